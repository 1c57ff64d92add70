package mobile.framework.utils.config;

public class ServerUrls {
	
	/**
	 * The prefix is fixed when this class first loads, so later property changes do not affect
	 * these URLs.
	 */
	public static final String MAIN_BASE_URL =AppConfig.getProtocolPrefix()+"app-server.example:80/";
	public static final String AMAP_BASE_URL =AppConfig.getProtocolPrefix()+"yuntuapi.amap.com/";


}
