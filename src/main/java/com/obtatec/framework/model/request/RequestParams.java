/*
 * Abstract base whose constants name common request parameter keys on top of those inherited from
 * CommonParams. Its constructor stores a ModelBase in a package-private final field.
 */
package com.obtatec.framework.model.request;

import com.obtatec.framework.model.bean.CommonParams;

public abstract class RequestParams extends CommonParams {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String LINK = "link";
    public static final String LINK_ID = "link_id";
    public static final String URL = "url";
    public static final String IMEI = "imei";
    /**
     * Same value as PageParams.PAGE, but this class does not extend PageParams, so it needs its
     * own constant.
     */
    public static final String PAGE = "page";
    public static final String CID = "cid";
    public static final String PER_PAGE = "perpage";
    /*****************
     * 缓存时间
     *****************************************************/
    public static final String CACHE_TIME = "cache_time";

    public static final String TOKEN = "token";
    public static final String VERSION = "version";
    public static final String APP_VERSION_CODE = "app_version_code";
    public static final String STYLE ="style";
    public static final String SOLVE = "solve";

    /**
     * Key for the request signature parameter.
     */
    public static final String SIGN = "sign";
    /**
     * 所持有的通用解析对象
     */
    final ModelBase mModel;

    /**
     * 构造通用解析对象
     * 
     * @param outerModel
     *            所持有的通用解析对象
     */
    public RequestParams(ModelBase outerModel) {
        // The reference is stored without a null check; classes in this package read it directly
        // through the field.
        mModel = outerModel;
    }

}
