/*
 * Sends one HTTP request described by a RequestParams and returns the response body as a string,
 * or null on failure. Callers get the shared instance from getInstance. execute holds a lock for
 * the whole exchange, so requests run one at a time over a single client that it creates on first
 * use. The method string decides how the URL and body are built, and addHeaders adds the cookie
 * and accept headers. openStream and readAll serve the image-upload path, which reads the body
 * itself instead of checking for status 200.
 */
package mobile.framework.utils.config;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;

import mobile.framework.utils.bitmap.Logger;
import mobile.framework.utils.bitmap.PreferenceUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpClientHelper
{
	private static HttpClientHelper	instance			= null;
	private String					lastResult			= "";
	private DefaultHttpClient		httpClient			= null;
	/**
	 * Guards the whole of execute, serializing every request made through this helper.
	 */
	private Object					lock				= new Object();
	/**
	 * These are set on the client once, when it is built, and later requests reuse them.
	 */
	private static final int		CONNECT_TIMEOUT_MS	= 5000;
	private static final int		SOCKET_TIMEOUT_MS	= 30000;

	/**
	 * Synchronized so that concurrent first calls can't create two helpers, each with its own lock
	 * and client.
	 */
	public static synchronized HttpClientHelper getInstance()
	{
		if (instance == null)
		{
			instance = new HttpClientHelper();
		}
		return instance;
	}

	public String execute(RequestParams params)
	{

		synchronized (lock)
		{
			// The client is built once and reused, so its connections and settings carry over
			// between requests.
			if (instance.httpClient == null)
			{
				instance.httpClient = new DefaultHttpClient();
				instance.httpClient.getParams().setParameter("http.connection.timeout", CONNECT_TIMEOUT_MS); // 请求超时
				instance.httpClient.getParams().setParameter("http.socket.timeout", SOCKET_TIMEOUT_MS); // 读取超时
			}

			String baseUrl="";
			// Any value other than 1, including the default 0, falls to MAIN_BASE_URL; getUrl() is
			// then appended to the chosen base.
			switch (params.getServerType())
			{
				case 1:
					baseUrl = ServerUrls.AMAP_BASE_URL;
					break;

				default:
					baseUrl = ServerUrls.MAIN_BASE_URL;
					break;
			}
			lastResult = "";
			// Only the two POST branches set httpRequest, so the finally block aborts POST
			// requests alone.
			HttpPost httpRequest = null;
			HttpResponse httpResponse = null;

			try
			{
				if (params.getMethod().equals(NetMessages.METHOD_GET))
				{
					// GET
					if (params.getParams() != null)
					{
						// Values are URL-encoded, pairs are joined with '&', and the trailing
						// separator is cut. For example, {a=1, b=2} gives "path?a=1&b=2". An empty
						// map leaves only "path" after the '?' is cut.
						String getUrl = params.getUrl() + "?";
						for (Map.Entry<String, String> entry : params.getParams().entrySet())
						{
							getUrl += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";
						}
						getUrl = getUrl.substring(0, getUrl.length() - 1);
						Logger.info("share", "http-------" + NetMessages.METHOD_GET + "-------url: " + baseUrl + getUrl);
						HttpGet httpGet = new HttpGet(baseUrl + getUrl);
						addHeaders(params.isUseCookie(), params.getContext(), httpGet);
						httpResponse = httpClient.execute(httpGet);
					}
					else
					{
						Logger.info("share", "getMap() is null");
					}
				}
				else if (params.getMethod().equals(NetMessages.METHOD_POST))
				{
					// POST
					String postUrl = params.getUrl();
				
					httpRequest = new HttpPost(baseUrl + postUrl);
					String jsonValue = "";
					addHeaders(params.isUseCookie(), params.getContext(), httpRequest);
					// A non-empty jsonBody is sent as is. Otherwise params become a flat JSON
					// object of string values, and null params send "{}".
					if (!"".equals(params.getJsonBody()))
					{
						jsonValue = params.getJsonBody();
						httpRequest.setEntity(new StringEntity(jsonValue, "UTF-8"));
					}
					else
					{
						JSONObject json = new JSONObject();
						if (params.getParams() != null)
						{
							for (Map.Entry<String, String> entry : params.getParams().entrySet())
							{
								json.put(entry.getKey(), entry.getValue());
							}
						}
						jsonValue = json.toString();
						httpRequest.setEntity(new StringEntity(jsonValue, "UTF-8"));
					}
					Logger.info("share", "http-------POST-------url: " + baseUrl + postUrl);
					Logger.info("share", "http-------POST-------jsonValue: " + jsonValue);
					// 发出HTTP请求
					httpResponse = httpClient.execute(httpRequest);
				}else if(params.getMethod().equals(NetMessages.METHOD_POST_IMAGE)){

					String postImageUrl = params.getUrl();
					Log.d("share", "http------POST-IAMGE-------url: " + postImageUrl);
					httpRequest = new HttpPost(baseUrl + postImageUrl);
					addHeaders(params.isUseCookie(), params.getContext(), httpRequest);
					// This branch returns the body whatever the status code, with each line
					// followed by "\n", or null when there is no stream, as when the request
					// fails. A null entity falls through to the status read, which throws.
					if(params.getEntity() == null){

						Logger.info("share", "httpEntity is null");
					}else{
						httpRequest.setEntity(params.getEntity());
						// openStream runs the request itself, so httpResponse stays null in this
						// branch, and the shared status check below is never reached when an
						// entity is set.
						InputStream inputStream = openStream(httpRequest);
						if(inputStream == null){

							Logger.info("share", "inputStream is null");
							return null;
						}else{

							// An InputStreamReader with no charset decodes with the platform
							// default, unlike the UTF-8 used by the other branches.
							InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
							String result = readAll(inputStreamReader);
							return result;

						}
					}
				}
				else if (params.getMethod().equals(NetMessages.METHOD_DELETE))
				{
					if (params.getParams() != null)
					{
						String deleteUrl = params.getUrl();
						// Only the values form the path, each followed by '/', in the map's
						// iteration order, and the keys are dropped. For example, url "item/" with
						// {id=5} gives "item/5/", keeping the trailing slash.
						for (Map.Entry<String, String> entry : params.getParams().entrySet())
						{
							deleteUrl += entry.getValue() + "/";
						}
						deleteUrl = deleteUrl.substring(0, deleteUrl.length());
						Logger.info("share", "http-------" + NetMessages.METHOD_DELETE + "-------url: " + baseUrl + deleteUrl);
						HttpDelete httpDelete = new HttpDelete(baseUrl + deleteUrl);
						addHeaders(params.isUseCookie(), params.getContext(), httpDelete);
						httpResponse = httpClient.execute(httpDelete);
					}
					else
					{
						Logger.info("share", "getMap() is null");
					}
				}else if (params.getMethod().equals(NetMessages.METHOD_PUT))
				{
					// PUT needs a non-null map even though the map only fills the JSON body; the
					// URL is sent unchanged.
					if (params.getParams() != null)
					{
						String putUrl = params.getUrl();
						putUrl = putUrl.substring(0, putUrl.length());
						Logger.info("share", "http-------" + NetMessages.METHOD_PUT + "-------url: " + baseUrl + putUrl);
						HttpPut httpPut = new HttpPut(baseUrl + putUrl);
						addHeaders(params.isUseCookie(), params.getContext(), httpPut);
						JSONObject json = new JSONObject();
						if (params.getParams() != null)
						{
							for (Map.Entry<String, String> entry : params.getParams().entrySet())
							{
								json.put(entry.getKey(), entry.getValue());
							}
						}
						String jsonValue = json.toString();
						httpPut.setEntity(new StringEntity(jsonValue, "UTF-8"));
						httpResponse = httpClient.execute(httpPut);
					}
					else
					{
						Logger.info("share", "getMap() is null");
					}
				}

				// Without a response this throws and is handled as an error below
				Logger.info("share", "http---------code: " + httpResponse.getStatusLine().getStatusCode());
				// 判断是否请求成功
				if (httpResponse.getStatusLine().getStatusCode() == 200)
				{
					// 获得响应信息
					String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					return result;
				}
				else
				{
					try{
						// Non-200 responses are drained so the client's connection can be reused,
						// and execute then falls through to return null.
						httpResponse.getEntity().consumeContent();
					}catch (Exception e){
						Logger.info("share", "resp.getEntity().consumeContent(); fail");
						e.printStackTrace();
					}
				}
			}
			catch (UnknownHostException e)
			{
				// An unknown host, a connect timeout and any other exception all end as null,
				// which RequestTask turns into "socket_error" for its listener.
				return null;
			}
			catch (ConnectTimeoutException e)
			{
				return null;
			}
			catch (Exception e)
			{
				String errorStr = e.toString();
				Log.d("share", "errorStr" + errorStr);
				return null;
			}	
			finally
			{
				if (httpRequest != null){
					try{
					// finally runs after a return value is computed, so for the image upload the
					// body has already been read before the abort releases the connection.
					httpRequest.abort();
					}catch (Exception e){
						Logger.info("share", "post.abort() fail");
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}
	
	
	/**
	 * 在请求头添加 cookie
	 *                                                      
	 * @param useCookie
	 * @param context
	 * @param httpRequest                                    
	 */
	private void addHeaders(boolean useCookie, Context context, HttpRequestBase httpRequest){
		// With useCookie, the stored "save_cookie" preference is sent as the cookie header; every
		// request asks for text/plain in UTF-8.
		if (useCookie)
		{
			httpRequest.addHeader("cookie", PreferenceUtils.getString2(context, "save_cookie"));
		}
		httpRequest.addHeader("Accept", "text/plain");
		httpRequest.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
	}
	
	/**
	 * Java picks this overload for HttpPost arguments because it is the more specific type; it
	 * adds the same headers as the general one.
	 */
	private void addHeaders(boolean useCookie, Context context, HttpPost httpRequest){
		if (useCookie)
		{
			httpRequest.addHeader("cookie", PreferenceUtils.getString2(context, "save_cookie"));
		}
		httpRequest.addHeader("Accept", "text/plain");
		httpRequest.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
	}
	
	

	/**
	 * Sends the POST and returns its body stream whatever the status, or null when the request
	 * throws or the response has no entity.
	 */
	private InputStream openStream(HttpPost httpPost)
	{

		InputStream inputStream = null;
		try
		{
			HttpResponse getResponse = httpClient.execute(httpPost);

			Logger.info("share", "post---value:" + getResponse.getStatusLine() + "");

			HttpEntity getEntity = getResponse.getEntity();

			if (getEntity != null)
			{
				inputStream = getEntity.getContent();
			}

		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Appends "\n" after every line, so "a\r\nb" comes back as "a\nb\n"; on an IOException it
	 * returns the text read so far.
	 */
	public String readAll(InputStreamReader in)
	{

		BufferedReader bufferedReader = new BufferedReader(in);
		String temp = "";
		String back = "";
		try
		{
			while ((temp = bufferedReader.readLine()) != null)
			{
				back += temp + "\n";
			}
			in.close();
			bufferedReader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return back;
	}

	public String getLastResult()
	{
		return lastResult;
	}
}
