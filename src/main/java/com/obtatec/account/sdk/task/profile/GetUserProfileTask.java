package com.obtatec.account.sdk.task.profile;

import android.content.Context;
import android.os.AsyncTask;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.profile.GetUserProfileParTaskHandler;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.profile.GetUserProfileParVo;
import com.obtatec.account.sdk.listener.GetUserProfileListener;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;

/**
 * Profile JSON of account uid in an app id (execute(appId, uid)): onComplete(json), or
 * onCancel(null) when the account is unknown or the server gave none.
 */
public class GetUserProfileTask extends AsyncTask<String, Void, String> {
    private final GetUserProfileListener listener;
    private final Context context;

    public GetUserProfileTask(GetUserProfileListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(params[1]);
        if (account == null) {
            return null;
        }
        GetUserProfileParVo httpParVo = new GetUserProfileParVo(params[0], account.getU(), PassKeyUtil.decodePasskey(account.getPk()));
        return (String) new GetUserProfileParTaskHandler(new HttpTaskCommand<String>(new HttpTaskCommandAssistInfo<String>(),
                httpParVo)).excute();
    }

    @Override
    protected void onPostExecute(String profile) {
        if (profile == null) {
            listener.onCancel(null);
        } else {
            listener.onComplete(profile);
        }
    }
}
