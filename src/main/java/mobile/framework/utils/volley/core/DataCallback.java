package mobile.framework.utils.volley.core;

import java.util.List;

/**
 * Receives what a BaseJsonRequester loaded: the parsed list, or the error code and message of a
 * failed request.
 */
public interface DataCallback<T> {
	void onList(List<T> list);

	void onResult(String code, String message);
}
