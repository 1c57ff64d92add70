package mobile.framework.utils.volley.core;

import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.rennovex.matchup.activity.LoginChooseActivity;
import com.rennovex.matchup.bean.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import mobile.framework.utils.bitmap.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON request that carries the login session: the cookie the server sets is kept in the
 * preferences under "save_cookie" (as HttpClientHelper reads it) and sent with every request.
 * When the server answers 401 the session has expired: the user is logged out and sent to the
 * login choice screen.
 */
public class LoginAwareJsonRequest extends JsonRequest<JSONObject> {
	public static final String COOKIE_KEY = "save_cookie";

	private final Context context;

	public LoginAwareJsonRequest(Context context, String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		this(context, Request.Method.GET, url, null, listener, errorListener);
	}

	public LoginAwareJsonRequest(Context context, int method, String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		this(context, method, url, null, listener, errorListener);
	}

	public LoginAwareJsonRequest(Context context, int method, String url, String requestBody,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener, errorListener);
		this.context = context.getApplicationContext();
		// A reply depends on the session, not only on the url, so it is neither cached nor shared
		// with another request for the same url.
		setShouldCache(false);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		String cookie = PreferenceUtils.getString2(context, COOKIE_KEY);
		if (cookie.length() > 0) {
			headers.put("Cookie", cookie);
		}
		return headers;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		String setCookie = response.headers == null ? null : response.headers.get("Set-Cookie");
		if (setCookie != null) {
			// 只保存 name=value 部分
			PreferenceUtils.putString2(context, COOKIE_KEY, setCookie.split(";")[0]);
		}
		try {
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
			// 登录过期
			UserInfo.setLogin(context, false);
			PreferenceUtils.putString2(context, COOKIE_KEY, "");
			context.startActivity(LoginChooseActivity.createIntent(context, true)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		}
		super.deliverError(error);
	}
}
