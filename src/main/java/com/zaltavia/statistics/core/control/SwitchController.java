package com.zaltavia.statistics.core.control;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavia.statistics.core.Defaults;
import com.zaltavia.statistics.storage.DataStore;

/**
 * The SDK's on/off switch. While off nothing is recorded; switching off removes what is stored.
 */
public class SwitchController {

    private static final String KEY_SWITCH = "zaltavia_key_switch_on";
    private static volatile SwitchController instance;
    private final Context context;
    private final SharedPreferences prefs;

    private SwitchController(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(Defaults.PREFERENCE_NAME, Defaults.PREFERENCE_START);
    }

    public static synchronized SwitchController getInstance(Context context) {
        if (instance == null) {
            instance = new SwitchController(context);
        }
        return instance;
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_SWITCH, true);
    }

    public void enable() {
        prefs.edit().putBoolean(KEY_SWITCH, true).commit();
    }

    public void disable() {
        prefs.edit().putBoolean(KEY_SWITCH, false).commit();
        DataStore.getInstance(context).getStorage().clearAll();
    }
}
