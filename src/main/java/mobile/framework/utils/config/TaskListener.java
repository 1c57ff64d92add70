/*
 * Callbacks that a RequestTask makes on the UI thread around one request.
 */
package mobile.framework.utils.config;

public interface TaskListener
{
	void onStart();

	void onResult(Object obj,int n);

	void onProgress(Integer... progress);
}
