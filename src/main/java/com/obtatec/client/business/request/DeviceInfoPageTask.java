/*
 * Requests one page from a caller-supplied URL with perpage fixed at 6 and cache type noneCache.
 * It attaches device and app details read through PhoneInfoUtil and CommonUtils. The Android
 * Context is kept so those lookups can run inside run.
 */
package com.obtatec.client.business.request;

import android.content.Context;

import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.business.util.PhoneInfoUtil;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

class DeviceInfoPageTask implements Runnable {

    final RequestAction owner;
    final String url;
    final ContextHost listener;
    final String tag;
    final int page;
    /**
     * The app-version, network-type and encrypted-IMEI lookups need this context. The phone-info
     * and OS-version lookups do not.
     */
    final Context context;


    DeviceInfoPageTask(RequestAction owner, String url, ContextHost listener, String tag, int page, Context context){
        this.owner = owner;
        this.url = url;
        this.listener = listener;
        this.tag = tag;
        this.page = page;
        this.context = context;
    }

    @Override
    public void run(){
        try {
            JsonRequest request = new JsonRequest(url,
                    listener, tag);
            MyBean param = request.getParams();

            param.put("perpage", 6);
            param.put("page", page);
            // Device values are read afresh on each run rather than at construction.
            param.put("mn", PhoneInfoUtil.getPhoneInfo());
            param.put("osv", PhoneInfoUtil.getOsVersion());
            param.put("apvn", PhoneInfoUtil.getAppVersion(context, "1.1"));
            param.put("net", CommonUtils.getNetworkType(context));
            param.put("imei_enc", PhoneInfoUtil.getEncryptedImei(context));
            param.put("_@cacheType", CacheType.noneCache);
            param.put("_@method", "GET");
            OperationManager.getInstance().execute(request, 0);
        } catch (Exception e) {
            // An exception from any lookup aborts the whole request before execute is reached, and
            // it is only printed.
            e.printStackTrace();
        }
    }

}
