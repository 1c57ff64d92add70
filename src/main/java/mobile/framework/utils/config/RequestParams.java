/*
 * Holds the settings that HttpClientHelper.execute reads for one request: method, path, body
 * source, target server, cookie use, and the context used for the cookie lookup.
 */
package mobile.framework.utils.config;

import android.content.Context;

import java.util.Map;

import org.apache.http.HttpEntity;

public class RequestParams
{

	/**
	 * Must match one of the NetMessages method names, or execute gets no response and returns
	 * null.
	 */
	private String					method		= "";
	private String					url			= "";
	/**
	 * Empty means a POST builds its body from params instead.
	 */
	private String    jsonBody="";
	private int						timeout		= 0;
	private boolean useCookie=false;

	private Map<String, String>		params		= null;
	private int						serverType	= 0;							// 1--高德API;其余---默认服务器
	/**
	 * Read only by the POST_IMAGE branch, as the request body.
	 */
	private HttpEntity				entity		= null;
	private Context context;
	public String getMethod()
	{
		return method;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public Map<String, String> getParams()
	{
		return params;
	}

	public void setParams(Map<String, String> params)
	{
		this.params = params;
	}

	public int getServerType()
	{
		return serverType;
	}

	public void setServerType(int serverType)
	{
		this.serverType = serverType;
	}

	public HttpEntity getEntity()
	{
		return entity;
	}

	public void setContext(Context context){
		this.context=context;
	}
	
	public Context getContext(){
		return context;
	}
	
	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public int getTimeout()
	{
		return timeout;
	}

	

	public boolean isUseCookie() {
		return useCookie;
	}

	public String getJsonBody() {
		return jsonBody;
	}

	public void setJsonBody(String jsonBody) {
		this.jsonBody = jsonBody;
	}

	/**
	 * The context matters only when useCookie is true, since it is where the stored cookie is read
	 * from.
	 */
	public void setContextAndCookie(Context context,boolean useCookie){
		this.context=context;
		this.useCookie=useCookie;
	}
	
	public void setEntity(HttpEntity entity)
	{
		this.entity = entity;
	}
}
