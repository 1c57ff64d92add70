package mobile.framework.utils.config;

public class ServerUrls {
	
	/**
	 * The prefix is fixed when this class first loads, so later property changes do not affect
	 * these URLs.
	 */
	public static final String MAIN_BASE_URL =AppConfig.getProtocolPrefix()+"app-server.example:80/";
	public static final String AMAP_BASE_URL =AppConfig.getProtocolPrefix()+"yuntuapi.amap.com/";
	/**
	 * The app server's address is a setting: the system property "app.server.url" (for example
	 * http://127.0.0.1:8080/) overrides the built-in one.
	 */
	public static final String BASE_URL = AppConfig.getString("app.server.url", MAIN_BASE_URL);
	public static final String API_BASE_URL = BASE_URL;
	public static final String DUISHANG_BASE_URL = BASE_URL;
	/** Where uploaded images are served by their key (setting "app.file.url"). */
	public static final String FILE_BASE_URL = AppConfig.getString("app.file.url", AppConfig.getProtocolPrefix() + "cdn.example/");
	/** The card-scan service (setting "app.bcr.url"); ends in "size=", the caller appends the image size. */
	public static final String BCR_URL = AppConfig.getString("app.bcr.url", "http://bcr2.intsig.net/BCRService/BCR_VCF2?user=scanner@company.example&pass=YOUR_BCR_PASSWORD&lang=15&json=1&size=");
	/** The Qiniu upload host (setting "app.qiniu.upHost"), by default Qiniu's own. */
	public static final String QINIU_UP_HOST = AppConfig.getString("app.qiniu.upHost", "http://upload.qiniu.com");


}
