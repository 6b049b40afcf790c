/*
 * Abstract base that keeps a ModelBase reference, set once in its constructor, and inherits PAGE
 * from PageParams. It also defines key strings for success data, list data and a default data
 * slot.
 */
package com.obtatec.framework.model.request;

import com.obtatec.framework.model.bean.PageParams;

public abstract class DataRequestBase extends PageParams {

    public static final String SUCCESS_DATA_KEY = "sucess_data";
    public static final String LIST_DATA_KEY = "list_ja";
    public static final String DEFAULT_DATA_KEY = "defualt_data_key";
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
    public DataRequestBase(ModelBase outerModel) {
        mModel = outerModel;
    }

}
