/*
 * Shared string constants: status and error messages, and the method names that
 * HttpClientHelper.execute compares with RequestParams.getMethod() to choose how a request is
 * built.
 */
package mobile.framework.utils.config;

public class NetMessages
{
	public static final String PROGRESS_MESSAGE			= "progressing ......";
	public static final String ERROR					= "ERROR";
	public static final String OK						= "OK";
	public static final String SUCCESS					= "success";

	public static final String RECEIVE_FAILED			= "receive data failed";
	public static final String CONNECT_FAILED			= "connect failed!";
	public static final String DISCONNECT_FAILED		= "disconnect failed!";
	public static final String CONNECT_TIMED_OUT		= "connect timed out!";
	public static final String SEND_TIMED_OUT			= "send data timed out!";
	public static final String RECEIVE_TIMED_OUT		= "receive data timed out!";
	public static final String INVALID_ADDRESS			= "invalid address!";
	public static final String INVALID_PACKET			= "invalid packet!";
	public static final String NO_PACKET_DATA			= "no packet data!";
	public static final String WRONG_PROTOCOL			= "wrong protocol used!";
	public static final String CONNECTION_CLOSED		= "connect has been closed!";
	public static final String UNKNOWN_ERROR			= "unknow error!";

	public static final String METHOD_GET				= "GET";
	public static final String METHOD_POST				= "POST";
	public static final String METHOD_DELETE			= "DELETE";
	public static final String METHOD_PUT				= "PUT";
	/**
	 * Not an HTTP verb: it selects the branch that sends a prebuilt entity by POST and returns the
	 * body regardless of status.
	 */
	public static final String METHOD_POST_IMAGE		= "POST_IMAGE";

	/**
	 * Equal to the literal that RequestTask hands its listener when a request gives null.
	 */
	public static final String SOCKET_ERROR = "socket_error";
}
