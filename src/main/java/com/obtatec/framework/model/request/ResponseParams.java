package com.obtatec.framework.model.request;

import com.obtatec.framework.model.bean.ResultKeys;

public abstract class ResponseParams extends ResultKeys {

    /**
     * ID and VERSION share values with RequestParams, and MSG is the key "msg".
     */
    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String TYPE = "type";
    public static final String MSG = "msg";
    public static final String VERSION = "version";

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
    public ResponseParams(ModelBase outerModel) {
        // The model is stored unchecked, so it may be null.
        mModel = outerModel;
    }

}
