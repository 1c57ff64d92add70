/*
 * Runs one request in the background through the shared HttpClientHelper and passes the result to
 * its TaskListener on the UI thread. It tracks a coarse state that moves from idle through running
 * to finished.
 */
package mobile.framework.utils.config;

import android.os.AsyncTask;

public class RequestTask extends AsyncTask<RequestParams, Integer, String>
{
	public static final int	STATE_IDLE		= 0;
	public static final int	STATE_RUNNING	= 1;
	public static final int	STATE_FINISHED	= 2;

	private TaskListener	listener		= null;
	private int callbackCode = 0;
	private int state;

	@Override
	protected String doInBackground(RequestParams... params)
	{
		return request(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		notifyResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progres)
	{
		notifyProgress(progres);
	}

	public RequestTask(TaskListener listener, int callbackCode)
	{
		this.listener = listener;
		this.callbackCode = callbackCode;
	}

	public void setListener(TaskListener listener)
	{
		this.listener = listener;
	}

	public int getState()
	{
		return state;
	}

	/**
	 * 网络请求方法
	 * 
	 * @param params 封装的参数
	 * @return 服务器返回的字符串
	 */
	protected String request(RequestParams... params)
	{
		state = STATE_RUNNING;
		HttpClientHelper client = HttpClientHelper.getInstance();
		String result = "";
		// Without a usable first argument the result stays "", and that is delivered to the
		// listener as a normal result.
		if (params != null && params.length > 0 && params[0] != null)
			result = client.execute(params[0]);
		return result;
	}

	@Override
	protected void onPreExecute()
	{
		// The state stays IDLE until doInBackground starts on the worker thread.
		state = STATE_IDLE;
		if (listener != null)
			listener.onStart();
		super.onPreExecute();
	}

	protected void notifyProgress(Integer... progress)
	{
		if (listener != null)
			listener.onProgress(progress);
		super.onProgressUpdate(progress);
	}

	protected void notifyResult(String result)
	{
		state = STATE_FINISHED;
		// A callbackCode of 0 means onResult is never called; otherwise a null result is reported
		// as "socket_error".
		if (listener != null && callbackCode != 0 && result == null)
		{
			listener.onResult("socket_error",callbackCode);
		}
		else if (listener != null && callbackCode != 0 && result != null)
		{
			listener.onResult(result, callbackCode);
		}
		super.onPostExecute(result);
	}
}
