/*
 * Request model that passes its ClientModel to DataRequestBase and keeps its own reference; the
 * Keys classes each take an instance as their owner.
 */
package com.obtatec.client.model;

import com.obtatec.framework.model.request.DataRequestBase;

/**
 * 在此为帮助应用添加业务模块分支：
 * 
 * 请在类中声明各业务模块的 Key 以及对应的业务类。
 */
public final class AppConfigModel extends DataRequestBase {
    public AppConfigModel(ClientModel model) {
        super(model);
        this.model = model;
    }
    
    final ClientModel model;
    
    public static final String LOADING_INFO = "loading_info";

	public static final String STATISTIC_CONFIG = "statistic_config";
       
}
