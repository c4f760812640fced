/*
 * Each endpoint is HOST with a path appended, so HOST must end in a slash; the property is read
 * once, when the class loads.
 */
package com.renvalor.gjdj.config;

/** The API server's URLs, all on one host: the system property gjdj.host, by default this machine. */
public class ApiUrls {
    public static final String HOST = System.getProperty("gjdj.host", "http://localhost:8765/");
    public static final String PHONE_LOGIN = HOST + "login/phone";
    public static final String WECHAT_LOGIN = HOST + "login/wechat";
    public static final String QQ_LOGIN = HOST + "login/qq";
    public static final String WECHAT_TOKEN = HOST + "wechat/token";
    /**
     * The {0} and {1} placeholders are filled by position, as StringUtil.format does, with the
     * access token and the openid.
     */
    public static final String WECHAT_USER_INFO = HOST + "wechat/userinfo?access_token={0}&openid={1}";
    public static final String USER_INFO = HOST + "user/info";
    public static final String MODIFY_NICK = HOST + "user/nick";
    public static final String APP_CONFIG = HOST + "app/config";
    public static final String NEWS_LIST = HOST + "news/list";
    public static final String BANNER = HOST + "news/banner";
    public static final String NEWS_DETAIL = HOST + "news/detail";
    public static final String VIDEO_LIST = HOST + "video/list";
}
