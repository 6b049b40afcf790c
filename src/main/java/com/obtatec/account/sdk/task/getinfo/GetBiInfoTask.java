package com.obtatec.account.sdk.task.getinfo;

import android.content.Context;
import android.os.AsyncTask;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.listener.GetInfoListener;
import com.obtatec.account.sdk.vo.AccountInfoMainRowEntity;
import com.obtatec.account.sdk.vo.BiInfo;

/**
 * BiInfo of the player last signed in for an app id (execute(appId)); the pass key only for the
 * package com.obtatec.gsp. onError(null) when there is none.
 */
public class GetBiInfoTask extends AsyncTask<String, Void, BiInfo> {
    private final GetInfoListener listener;
    private final Context context;
    private String packageName;

    public GetBiInfoTask(GetInfoListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    protected BiInfo doInBackground(String... params) {
        PlayerInfoRowEntity player = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(params[0]);
        if (player == null) {
            return null;
        }
        AccountInfoMainRowEntity account = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(player.getU());
        if (account == null || account.getU() == null) {
            return null;
        }
        BiInfo biInfo = new BiInfo();
        biInfo.setUid(player.getU());
        biInfo.setPlayerId(player.getPid());
        biInfo.setTn(account.getTn());
        biInfo.setPlayerNickName(player.getNa());
        String pkg = packageName == null ? context.getPackageName() : packageName;
        if ("com.obtatec.gsp".equals(pkg)) {
            biInfo.setPk(account.getPk());
        }
        return biInfo;
    }

    @Override
    protected void onPostExecute(BiInfo biInfo) {
        if (biInfo == null) {
            listener.onError(null);
        } else {
            listener.onSucess(biInfo);
        }
    }
}
