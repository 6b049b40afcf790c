package com.obtatec.framework.model.bean;

import com.obtatec.framework.model.config.ControlKey.request.control;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;

/**
 * Parameters of the favourites requests: always read fresh from the network.
 */
public class FavoriteParamsBean {

    public static MyBean create() {
        MyBean bean = BeanFactory.createSimpleBean();
        bean.put(control.CACHE_TYPE, CacheType.noneCache);
        return bean;
    }
}
