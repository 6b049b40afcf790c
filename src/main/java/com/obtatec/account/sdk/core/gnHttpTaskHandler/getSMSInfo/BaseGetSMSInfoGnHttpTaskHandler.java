/*
 * Handles the server reply that starts an SMS-based registration. On success it parses the
 * WWW-Authenticate response header into resultMap and requires its s and sn entries. It then sends
 * the registration SMS and blocks on a one-shot latch until the SMS listener reports completion or
 * failure. Every outcome fills resultString and hands it to the subclass through setResult, and
 * failure paths also record statistics, broadcast a numeric reason and call registeEnd to stop the
 * service's registering state. Subclasses supply the registration type, the result delivery and
 * the follow-up lookup done with the session.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler.getSMSInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.AccountService;
import com.obtatec.account.sdk.core.DataStatisticsUtils;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.RegisteType;
import com.obtatec.account.sdk.core.inferface.GnAccountListenrInterface;
import com.obtatec.account.sdk.core.manager.SessonManager;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.utils.ResourceUtil;
import com.obtatec.account.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class BaseGetSMSInfoGnHttpTaskHandler extends GnHttpTaskBaseHandler{
    private static final String TAG = "GetSMSInfoGnHttpTaskHandler";
    /**
     * Filled by parseHeaderValue and read by the SMS sender and the callbacks; failure paths add a
     * fail entry to it.
     */
    protected Map<String, String> resultMap = new HashMap<String, String>();
    /**
     * Text handed to the subclass via setResult: either a localized error message or a small JSON
     * object with a fail or session key.
     */
    protected String resultString = null;
    /**
     * Reason codes sent to the statistics assistant: 9000 when the SMS could not be sent, 9001
     * when the header lacked s or sn.
     */
    private static final int SEND_SMS_FAIL = 9000;
    private static final int SEESION_OR_SN_IS_NULL = 9001;
    public BaseGetSMSInfoGnHttpTaskHandler(HttpTaskCommand commondVo) {
        super(commondVo);
    }

    @Override
    public void handleResponseSuccess() {
        LogUtil.i(TAG, "handleResponseSuccess");
        // Without this header nothing is parsed, and control falls through to the final setResult
        // with resultString unchanged, which is null on a fresh handler.
        if (responseMap.containsKey("WWW-Authenticate")) {
            String authenticate = responseMap.get("WWW-Authenticate");
            resultMap= parseHeaderValue(resultMap, authenticate);
            // Both the session and the SMS key are required; a header of s="abc", sn="" yields an
            // empty sn and takes this branch.
            if (TextUtils.isEmpty(resultMap.get("s")) || TextUtils.isEmpty(resultMap.get("sn"))) {
                StaticsAssistant.getInstance().submitOneKeyRegisteResult(false, SEESION_OR_SN_IS_NULL);
                resultMap.put("fail", "1");
                resultString = GNAccountSDKApplication.getInstance().getContext()
                        .getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
                registeEnd();
            }else{
                final String session = resultMap.get("s");
                if (TextUtils.isEmpty(session)) {
                    resultString = "{\"fail\":\""
                            + GNAccountSDKApplication.getInstance().getContext().getString(ResourceUtil.getStringId("gn_account_network_error")) + "\"}";
                    handleResponseIsEmpty();
                    return;
                }
                mNeedMsg = false;
                // One-count latch that keeps this method from returning until a listener callback
                // has run; each callback counts it down as its last step.
                final CountDownLatch latch = new CountDownLatch(1);
                GnSDKCommonUtils.sendRegisterSms(resultMap, commondVo.getHttpTaskCommondAssistInfo().getRegisterSimId(), getRegisteType(),
                        new GnAccountListenrInterface() {
                            @Override
                            public void onFail() {
                                StaticsAssistant.getInstance().submitOneKeyRegisteResult(false, SEND_SMS_FAIL);
                                GnSDKCommonUtils.sendRegisterFailBroadCast(5,commondVo.getHttpTaskCommondAssistInfo().getSource());
                                // The per-activity message with code 5 is sent only when the
                                // command carries no source; with a source, only the broadcast
                                // goes out.
                                if (TextUtils.isEmpty(commondVo.getHttpTaskCommondAssistInfo().getSource())) {
                                    GnSDKCommonUtils.sendRegisterMessage(activityName, 5);
                                }
                                resultString = "{\"fail\":\""
                                        + GNAccountSDKApplication.getInstance().getContext()
                                                .getString(ResourceUtil.getStringId("gn_account_register_fail_no_send_sms")) + "\"}";
                                registeEnd();
                                setOver(true);
                                setResult();
                                latch.countDown();
                            }

                            @Override
                            public void onComplete() {
                                // Success order: keep the session, delete the SMS identified by
                                // sn, broadcast success, post message code 10, then let the
                                // subclass fetch the registration result with the session before
                                // resultString becomes the session JSON.
                                SessonManager.saveSesson(resultMap.get("s"));
                                GnSDKCommonUtils.deleteSMS(resultMap.get("sn"));
                                GnSDKCommonUtils.sendSmsOKorFailBroadCast(true,commondVo.getHttpTaskCommondAssistInfo().getSource());
                                GnSDKCommonUtils.sendRegisterMessage(activityName, 10);
                                getRegisterResult(session);
                                resultString = "{\"session\":\"" + session + "\"}";
                                setOver(true);
                                setResult();
                                latch.countDown();
                            }
                        });
                try {
                    // Blocks the calling thread until countDown runs in onFail or onComplete; the
                    // method then reaches the final setResult below, so setResult runs twice on
                    // this path.
                    latch.await();
                    LogUtil.d("latch.await()");
                } catch (InterruptedException e) {
                }
            }
        }
        setResult();
    }

    // Splits the WWW-Authenticate header value into key/value pairs
    private Map<String, String> parseHeaderValue(Map<String, String> resultMap, String authenticate) {
        String[] s = authenticate.split(",");
        int l = s.length;
        for (int i = 0; i < l; i++) {
            // Each comma-separated part must contain '='; the text before it becomes the trimmed
            // key and the text after it the trimmed value with double quotes removed, so s="abc",
            // sn="12" gives s to abc and sn to 12, added into the same map that is returned.
            String[] ss = s[i].split("=");
            resultMap.put(ss[0].trim(), ss[1].trim().replace("\"", ""));
        }

        return resultMap;
    }

    @Override
    protected void doSomeThingWhenHasR(int r, Bundle bundle, String location) {
        resultMap.put("fail", "8");
        bundle.putInt("r", 8);
        resultString = GNAccountSDKApplication.getInstance().getContext()
                .getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
        setResult();
        GnSDKCommonUtils.sendRegisterFailBroadCast(8,commondVo.getHttpTaskCommondAssistInfo().getSource());
        registeEnd();
    }

    @Override
    protected void handleContentTypeIsWrong() {
        resultMap.put("fail", "1");
        mBundle.putInt("r", 6);
        resultString = GNAccountSDKApplication.getInstance().getContext()
                .getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
        setResult();
        GnSDKCommonUtils.sendRegisterFailBroadCast(4,commondVo.getHttpTaskCommondAssistInfo().getSource());
        registeEnd();
    }

    @Override
    protected void handleResponseIsEmpty() {
        mBundle.putInt("r", 4);
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("fail", "4");
        resultString = GNAccountSDKApplication.getInstance().getContext()
                .getString(ResourceUtil.getStringId("gn_account_register_fail_network_error"));
        setResult();
        DataStatisticsUtils.record(GNAccountSDKApplication.getInstance().getContext()
                .getSharedPreferences(GNAccountSDKApplication.getSpName(), Context.MODE_PRIVATE), "stat_register_fail_network_error");
        GnSDKCommonUtils.sendRegisterFailBroadCast(4,commondVo.getHttpTaskCommondAssistInfo().getSource());
        registeEnd();
    }

    @Override
    public int getSuccessCode() {
        return 100;
    }

    @Override
    public int getFailCode() {
        return 0;
    }
    
    /**
     * Registration type passed to sendRegisterSms.
     */
    protected abstract RegisteType getRegisteType();
    
    /**
     * Delivers the outcome to the caller; on the SMS path it can run more than once per response,
     * from a callback and again at the end of handleResponseSuccess.
     */
    protected abstract void setResult();
    
    /**
     * Called from onComplete with the session taken from the header, before resultString is set.
     */
    protected abstract void getRegisterResult(String session);
    
    @Override
    protected void onResponsenNotSuccess(int statusCode) {
        StaticsAssistant.getInstance().submitOneKeyRegisteResult(false, statusCode);
    }
	
	/**
	 * Final, so subclasses cannot change it; it does nothing when the account service has no
	 * instance.
	 */
	final void registeEnd() {
		if (AccountService.getInstance() != null) {
			AccountService.stopRegistering();
			AccountService.getInstance().removeForeground();
		}
	}
}
