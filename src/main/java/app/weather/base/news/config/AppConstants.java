package app.weather.base.news.config;

import com.selritro.weather.news.mvp.model.bean.InfoBean;

import java.util.List;

/** The news partner's settings and the news pages' shared state. */
public class AppConstants {
    /** The app's partner name at the news partner. */
    public static String partner = "local";
    /** SpUtils key of the partner's access token. */
    public static final String accessTokenKey = "news_access_token";
    /** SpUtils key the news list reads its access token under: the key the token is stored under. */
    public static final String locationKey = accessTokenKey;
    /** SpUtils key of the source that the article page asks related items for. */
    public static final String INFO_DETAIL_KEY = "news_info_detail_source";
    /** The channel now shown, sent with reports. */
    public static String category = "";
    /** The category sent for the local channel. */
    public static String localCategory = "local";
    /** The items of the list now shown. */
    public static List<InfoBean.DataBean> infoList;
    /** The article page's related items. */
    public static List<InfoBean.DataBean> newsDetailList;
    /** The code of the news tab set last. */
    public static String currentTabCode = "";
}
