package com.obtatec.account.sdk.core.manager;

import android.content.Context;
import android.content.Intent;

import com.obtatec.account.AccountService;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.factory.GnHttpTaskHandlerFactory;
import com.obtatec.account.sdk.core.utils.GnSDKCommonUtils;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.GetOneKeyRegisterResultHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.RefreshGVCHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.base64Verify.GSPLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.getSmsInfoParVo.OneKeyGetSMSInfoHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;

/**
 * Sends the screens' commands to AccountService, which runs them off the main thread; the results
 * come back to the screen named activityName through HandlerManager.
 */
public class CommandManager {

    public static void getToken(String activityName, GetTokenHttpParVo httpParVo) {
        send(activityName, GnHttpTaskHandlerFactory.GET_TOKEN, httpParVo, 0);
    }

    public static void gspAutoLogin(String activityName, GSPAutoLoginHttpParVo httpParVo) {
        send(activityName, GnHttpTaskHandlerFactory.GSP_AUTO_LOGIN, httpParVo, 0);
    }

    public static void gspLogin(String activityName, GSPLoginHttpParVo httpParVo) {
        send(activityName, GnHttpTaskHandlerFactory.GSP_LOGIN, httpParVo, 0);
    }

    public static void refreshGVC(String activityName, RefreshGVCHttpParVo httpParVo) {
        send(activityName, GnHttpTaskHandlerFactory.REFRESH_GVC, httpParVo, 0);
    }

    /**
     * One-key registration over the SIM in slotId: first the SMS info of the SIM's carrier; the
     * register result (httpParVo's kind) is queried once the SMS is sent.
     */
    public static void oneKeyRegister(String activityName, int slotId, GetOneKeyRegisterResultHttpParVo httpParVo) {
        OneKeyGetSMSInfoHttpParVo smsInfoHttpParVo = new OneKeyGetSMSInfoHttpParVo(GnSDKCommonUtils.getCarrier(slotId));
        smsInfoHttpParVo.setHost(httpParVo.isHost());
        AccountService.markRegistering();
        send(activityName, GnHttpTaskHandlerFactory.ONE_KEY_GET_SMS_INFO, smsInfoHttpParVo, slotId);
    }

    private static void send(String activityName, int commondId, BaseHttpParVo httpParVo, int simId) {
        HttpTaskCommand<String> command = new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>()
                .setActivityName(activityName).setCommondID(commondId).setRegisterSimId(simId), httpParVo);
        Context context = GNAccountSDKApplication.getInstance().getContext();
        Intent intent = new Intent(context, AccountService.class);
        intent.putExtra("commondVo", command);
        context.startService(intent);
    }
}
