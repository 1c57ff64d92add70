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
	/** The image store's upload host (setting "app.qiniu.upHost"). */
	public static final String QINIU_UP_HOST = AppConfig.getString("app.qiniu.upHost", "http://upload.qiniu.com");
	/** Where uploaded images are served by their key (setting "app.file.url"). */
	public static final String FILE_BASE_URL = AppConfig.getString("app.file.url", AppConfig.getProtocolPrefix() + "cdn.example/");
	/** Where the preset group avatars are served (setting "app.avatar.url"). */
	public static final String AVATAR_BASE_URL = AppConfig.getString("app.avatar.url", "http://avatars.example/");
	/** Where the invite link pages are served (setting "app.invite.url"); personal links default to app.example, group links to invite.example. */
	public static final String INVITE_PERSONAL_URL = AppConfig.getString("app.invite.url", AppConfig.getProtocolPrefix() + "app.example/");
	public static final String INVITE_GROUP_URL = AppConfig.getString("app.invite.url", AppConfig.getProtocolPrefix() + "invite.example/");


}
