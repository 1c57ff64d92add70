package mobile.framework.utils.volley.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue. Requests added with addRequest are tagged "VolleyPatterns",
 * those added with addRequestWithContext carry the context as their tag, so a screen can cancel
 * its own requests.
 */
public class RequestManager {
	public static final String TAG = "VolleyPatterns";

	private static RequestManager instance;
	private final RequestQueue requestQueue;

	private RequestManager(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public <T> void addRequest(Request<T> request) {
		request.setTag(TAG);
		requestQueue.add(request);
	}

	public <T> void addRequestWithContext(Request<T> request, Context context) {
		request.setTag(context);
		requestQueue.add(request);
	}

	public void cancelAll(Object tag) {
		requestQueue.cancelAll(tag);
	}

	public void cancelAllWithContext(Context context) {
		requestQueue.cancelAll(context);
	}
}
