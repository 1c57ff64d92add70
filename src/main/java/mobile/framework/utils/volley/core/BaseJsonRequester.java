package mobile.framework.utils.volley.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads JSON with a LoginAwareJsonRequest bound to a context and hands the outcome to its
 * DataCallback: a reply whose result.errCode is 0 is parsed by the subclass into a list,
 * anything else is passed on as code and message.
 */
public abstract class BaseJsonRequester<T> implements Response.Listener<JSONObject>, Response.ErrorListener {
	protected final Context context;
	private DataCallback<T> callback;

	public BaseJsonRequester(Context context) {
		this.context = context;
	}

	public void setCallback(DataCallback<T> callback) {
		this.callback = callback;
	}

	public void loadWithContext(String url, Context tag) {
		RequestManager.getInstance(context).addRequestWithContext(
				new LoginAwareJsonRequest(context, Request.Method.GET, url, this, this), tag);
	}

	public void postWithContext(String url, String body, Context tag) {
		RequestManager.getInstance(context).addRequestWithContext(
				new LoginAwareJsonRequest(context, Request.Method.POST, url, body, this, this), tag);
	}

	/** Turns a successful reply into its items. */
	protected abstract List<T> parse(String json);

	@Override
	public void onResponse(JSONObject response) {
		if (callback == null) {
			return;
		}
		JSONObject result = response.optJSONObject("result");
		int errCode = result == null ? 0 : result.optInt("errCode");
		if (errCode == 0) {
			callback.onList(parse(response.toString()));
		} else {
			callback.onResult(String.valueOf(errCode), result.optString("errMsg"));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onResult("-1", error.toString());
		}
	}
}
