/*
 * Callback pair telling the caller whether a MyBean item was loaded or failed.
 */
package com.obtatec.client.business.download;

import com.obtatec.framework.model.bean.MyBean;

public interface BeanCallback {
    public void onBeanLoaded(MyBean aItemInfo);
    
    public void onBeanFailed(MyBean aItemInfo);
}
