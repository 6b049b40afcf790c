package com.obtatec.account.sdk.task.profile;

import android.content.Context;
import android.os.AsyncTask;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.SetUserPropertiesTaskHandler;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.SetUserPropertiesParVo;
import com.obtatec.account.sdk.listener.SetUserProfileListener;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.Md;

/**
 * Writes profile fields md for account uid in an app id (execute(appId, uid)): onComplete(true)
 * or onCancel(false).
 */
public class SetUserProfileTask extends AsyncTask<String, Void, Boolean> {
    private final SetUserProfileListener listener;
    private final Context context;
    private final Md md;

    public SetUserProfileTask(SetUserProfileListener listener, Context context, Md md) {
        this.listener = listener;
        this.context = context;
        this.md = md;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(params[1]);
        if (account == null) {
            return false;
        }
        SetUserPropertiesParVo httpParVo = new SetUserPropertiesParVo(params[0], account.getU(), PassKeyUtil.decodePasskey(account.getPk()));
        httpParVo.setMd(md);
        Object result = new SetUserPropertiesTaskHandler(new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>(),
                httpParVo)).excute();
        return Boolean.TRUE.equals(result);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            listener.onComplete(true);
        } else {
            listener.onCancel(false);
        }
    }
}
