/*
 * Stores the server configuration JSON in preferences through PrefsHelper and reads it back with
 * typed getters, each with its own default that applies until a save writes the key. saveConfig is
 * the main write path: it keeps the application context in mContext, passes the nested cut and
 * score objects to saveCut and saveScore, then writes the flat fields. Guide flags live apart in a
 * JSON file: a UserGuideLoader task loads it into the static userGuide, and UserGuideUpdater tasks
 * change it on disk, both run through MultipleExecutor.executeIoTask. dataReady and secondaryReady
 * are static flags reached only through their accessors.
 */
package com.obtatec.client.business.core;

import android.content.Context;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.operation.image.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ConfigManager.
 */
public class ConfigManager {

    /** The instance. */
    private static ConfigManager instance;
    /**
     * Application context captured by saveConfig; saveCut and saveScore write through it, so they
     * rely on saveConfig setting it first.
     */
    private Context mContext;
    
    private static final String TAG = "ConfigManager";

    private static final String KEY_ACTIVATE = "activate";
    private static final String KEY_CURRENT_VERSION = "current_version";
    public static final String KEY_TAOBAO_SEARCH_AUTOFILL_URL = "taobao_search_autofill_url";
    public static final String KEY_UPGRADE_DATA = "upgrate_data";
    public static final String KEY_RECOMMEND_PUSH_COUNT = "recommend_push_count";
    
    /**
     * Parsed guide flags, set only by UserGuideLoader once a readable file is found; while null,
     * isGuideEnabled reports false for every name.
     */
    static JSONObject userGuide;

    private static boolean dataReady = false;
    private static boolean secondaryReady = false;


    /**
     * Instantiates a new config manager.
     */
    private ConfigManager() {
    }

    /**
     * Gets the single instance of ConfigManager.
     * 
     * @return single instance of ConfigManager
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Gets the data ready.
     * 
     * @return the data ready
     */
    public static boolean getDataReady() {
        return dataReady;
    }

    /**
     * Sets the data ready.
     * 
     * @param ready
     *            the new data ready
     */
    public static void setDataReady(final boolean ready) {
        dataReady = ready;
    }


    /**
     * Gets the secondary ready.
     * 
     * @return the secondary ready
     */
    public static boolean getSecondaryReady() {
        return secondaryReady;
    }

    /**
     * Sets the secondary ready.
     * 
     * @param ready
     *            the new secondary ready
     */
    public static void setSecondaryReady(final boolean ready) {
        secondaryReady = ready;
    }

    /**
     * Save config.
     * 
     * @param context
     *            the context
     * @param object
     *            the object
     */
    public void saveConfig(final Context context, final JSONObject object) {
    	// Set before the null check and before saveCut and saveScore run, because those helpers
    	// write through mContext rather than through the context argument.
    	mContext =context.getApplicationContext();
        if (object == null) {
            LogUtil.log(TAG, LogUtil.getThreadName()+" object == null "); 
            return;
        }
        try {
            // The opt getters do not throw on a missing key: an absent boolean is stored as false,
            // an int as 0 and a string as empty, so each save overwrites earlier values with these
            // defaults.
            boolean isOutOfData = object.optBoolean("is_out_of_data");
            String plugin = object.optString("plugin");
            PrefsHelper.putBooleanPref(mContext, "is_out_of_data", isOutOfData);
            
            
            
            final JSONObject cut = object.optJSONObject("cut");
            final JSONObject score = object.optJSONObject("score");

            // Both helpers return at once on null, so when the server leaves out cut or score, the
            // keys saved earlier for them stay as they were.
            saveCut(cut);
            saveScore(context, score);
            PrefsHelper.putStringPref(mContext, "plugin", plugin);
            String secretKey = object.optString("secret_key");
            PrefsHelper.putStringPref(mContext, "secret_key", secretKey);
            boolean activateTmp = object.optBoolean("is_nav_main_available");
            PrefsHelper.putBooleanPref(mContext, KEY_ACTIVATE, activateTmp);

            PrefsHelper.putStringPref(mContext, KEY_CURRENT_VERSION, object.optString("nav_main_version"));
            PrefsHelper.putIntPref(mContext, KEY_RECOMMEND_PUSH_COUNT, object.optInt("user_push_count"));
            boolean openGouWidget = object.optBoolean("open_gou_widget");
            PrefsHelper.putBooleanPref(mContext, "open_gou_widget", openGouWidget);
            String widgetIcon = object.optString("widget_icon");
            PrefsHelper.putStringPref(mContext, "widget_icon", widgetIcon); 
            
            PrefsHelper.putStringPref(context, "express_search_url", object.optString("express_search_url")); 
            
	        String convenien=object.optString("home_convenience_title_image");
            PrefsHelper.putStringPref(context, "home_convenience_title_image", convenien);
            
            String moreTitle=object.optString("home_sitenav_more_title");
	        PrefsHelper.putStringPref(context, "home_sitenav_more_title", moreTitle);
	        
	        String moreIcon=object.optString("home_sitenav_more_image");
	        PrefsHelper.putStringPref(context, "home_sitenav_more_image", moreIcon);
	        
	        int aliPay = object.optInt("ali_pay_status");
	        PrefsHelper.putIntPref(context, "ali_pay_status", aliPay);
	        
	        int paybc = object.optInt("baichuan_pay_status");
	        PrefsHelper.putIntPref(context, "baichuan_pay_status", paybc);
	        
	        // Unlike the other strings, an empty or missing autofill URL is not written, so the
	        // last non-empty value survives; a non-empty one has the literal callback fragment
	        // removed before it is saved.
	        String amendUrl=object.optString(KEY_TAOBAO_SEARCH_AUTOFILL_URL);
	        if (amendUrl != null && !"".equals(amendUrl)) {
	        	amendUrl= amendUrl.replace("&callback=jsonp1211212", "");
	        	PrefsHelper.putStringPref(mContext, KEY_TAOBAO_SEARCH_AUTOFILL_URL, amendUrl);
	        }
	        
	        String header=object.optString("mine_header_image");
	        PrefsHelper.putStringPref(context, "mine_header_image", header);
	        
			int isShow = object.optInt("show_index_recgoods");
			PrefsHelper.putIntPref(context, "show_index_recgoods", isShow);
			
			// Defaults to true when absent, matching the true default in isBaiduStatisticsOpen and
			// isZaltaviaStatisticsOpen.
			boolean baiduStatisticsStatus = object.optBoolean("open_baidu_statistics",true);
			PrefsHelper.putBooleanPref(mContext,"open_baidu_statistics",baiduStatisticsStatus);
			
			boolean zaltaviaStatisticsStatus = object.optBoolean("open_zaltavia_statistics",true);
            PrefsHelper.putBooleanPref(mContext,"open_zaltavia_statistics",zaltaviaStatisticsStatus);
			
			boolean launcherTipSwitch = object.optBoolean("desktop_tip_status");
			PrefsHelper.putBooleanPref(mContext, "launcher_tip_switch", launcherTipSwitch);
			
			boolean adsStatus = object.optBoolean("sdk_ads_status");
			PrefsHelper.putBooleanPref(mContext, "sdk_ads_status", adsStatus);
			
			// A missing second_tab passes null to PrefsHelper.putJsonObject; getSecondTab reads
			// this key back.
			JSONObject secondTab = object.optJSONObject("second_tab");
			PrefsHelper.putJsonObject(context, "second_tab", secondTab);

			String taoCartIcon = object.optString("tao_cart_icon");
			PrefsHelper.putStringPref(context, "tao_cart_icon", taoCartIcon);
			
			String taoCartUrl = object.optString("tao_cart_url");
			PrefsHelper.putStringPref(context, "tao_cart_url", taoCartUrl);
			
			boolean isHttps = object.optBoolean("https_status");
			PrefsHelper.putBooleanPref(mContext, "https_status", isHttps);
			
        } catch (final Exception e) {
        	// The exception is logged and swallowed, so keys written before the failing step keep
        	// their new values while keys after it keep their old ones.
        	LogUtil.log(TAG, LogUtil.getThreadName()+" exception: "+e); 
            e.printStackTrace();
        }
    }

    public static boolean isScore(final Context context) {
        return PrefsHelper.getBooleanPref(context, "is_score", false);
    }

    /**
     * Writes the values read back by isScore and getImgUrl, plus score_url; does nothing when
     * score is null.
     */
    private void saveScore(final Context context, final JSONObject score) {
        if (score == null) {
            return;
        }
        try {
            String scoreUrl = score.optString("score_url");
            boolean isScore = score.optBoolean("is_score");
            String imgUrl = score.optString("img_url");
            LogUtil.log(TAG, LogUtil.getThreadName()+"scoreUrl="+scoreUrl); 
            PrefsHelper.putStringPref(mContext, "score_url", scoreUrl);
            PrefsHelper.putBooleanPref(context, "is_score", isScore);
            PrefsHelper.putStringPref(context, "img_url", imgUrl);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public void saveUpgradeData(final Context context, final JSONObject data) {
        // Serialises the whole object to one string under KEY_UPGRADE_DATA; getUpgradeData parses
        // it back.
        PrefsHelper.putStringPref(context.getApplicationContext(), KEY_UPGRADE_DATA, data.toString());
    }
    
    public JSONObject getUpgradeData(final Context context) {
        // Stays null when nothing is stored or when the stored text is not valid JSON.
        JSONObject json = null;
        String data = PrefsHelper
                .getStringPref(context.getApplicationContext(), KEY_UPGRADE_DATA, "");
        if (!StringUtils.isEmpty(data)) {
            try {
                json = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * A null context yields the same empty string as an unset key; the URL and title getters below
     * follow this pattern.
     */
    public String getImgUrl(final Context context) {
        if (context == null) {
            return "";
        }
        String imgUrl = PrefsHelper.getStringPref(context.getApplicationContext(),
                "img_url", "");
        return imgUrl;
    }


    public static String getExpressSearchUrl(final Context context) {
        if (context == null) {
            return "";
        }
        String imgUrl = PrefsHelper.getStringPref(context.getApplicationContext(),
                "express_search_url", "");
        return imgUrl;
    }

    public static String getSitenavMoreTitle(final Context context) {
        if (context == null) {
            return "";
        }
        String imgUrl = PrefsHelper.getStringPref(context.getApplicationContext(),
                "home_sitenav_more_title", "");
        return imgUrl;
    }

    public static String getSitenavMoreImage(final Context context) {
        if (context == null) {
            return "";
        }
        String imgUrl = PrefsHelper.getStringPref(context.getApplicationContext(),
                "home_sitenav_more_image", "");
        return imgUrl;
    }

    public static String getConvenienceTitleImage(final Context context) {
        if (context == null) {
            return "";
        }
        String imgUrl = PrefsHelper.getStringPref(context.getApplicationContext(),
                "home_convenience_title_image", "");
        return imgUrl;
    }
    
    public static int getAliPayStatus(final Context context) {
        // Defaults to -1 before any save, while saveConfig writes 0 when its key is absent, so -1
        // appears only if nothing was ever saved.
        int ef = PrefsHelper.getIntPref(context.getApplicationContext(),
                "ali_pay_status", -1);
        return ef;
    }
    
    public boolean isBaichuanPayOn(final Context context) {
        int ef = PrefsHelper.getIntPref(context.getApplicationContext(),
                "baichuan_pay_status", 0);
        // Only a stored value of exactly 1 counts as on; 0, 2 or an unset key all give false.
        return ef == 1;
    }
    
    public static Boolean getOpenGouWidget(final Context context){
    	return PrefsHelper.getBooleanPref(context.getApplicationContext(), "open_gou_widget", false);
    }
    
    public boolean isLauncherTipSwitch(final Context context){
    	return PrefsHelper.getBooleanPref(context, "launcher_tip_switch", false);
    }
    
    
    public boolean isSdkAdsStatus(final Context context){
    	return PrefsHelper.getBooleanPref(context, "sdk_ads_status", false);
    }
    
    public String getWidgetIcon(final Context context){
    	 return PrefsHelper.getStringPref(context.getApplicationContext(), "widget_icon", "");
    }

    public String getOrderList(final Context context) {
        // The ApiUrls default applies only when the key was never written; saveCut stores an empty
        // string when order_list is missing, and that empty string is returned.
        return PrefsHelper.getStringPref(context.getApplicationContext(), "order_list", ApiUrls.DEFAULT_ORDER_LIST);
    }

    public String getCutRule(final Context context) {
    	return PrefsHelper.getStringPref(context.getApplicationContext(), "cut_rule", ApiUrls.DEFAULT_CUT_RULE);
    }
    private void saveCut(final JSONObject cut) {
        if (cut == null) {
            return;
        }
        try {
            String orderList = cut.optString("order_list");
            String cutRule = cut.optString("cut_rule");

            PrefsHelper.putStringPref(mContext, "order_list", orderList);
            PrefsHelper.putStringPref(mContext, "cut_rule", cutRule);

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFeatureDisabled(final Context context) {
    	LogUtil.log(TAG, LogUtil.getThreadName());
        // Always returns false; the call only logs the thread name.
        return false;
    }

    public String getPlugin(final Context context) {
        String plugin = PrefsHelper.getStringPref(context.getApplicationContext(), "plugin",
                "");
        return plugin;
    }

    /**
     * 获取密钥
     */
    public static String getSecretKey(final Context context) {
    	String secret_key = PrefsHelper.getStringPref(context.getApplicationContext(), "secret_key",
                "");
        return secret_key;
    }

    public boolean isActivated(final Context context) {
        if (context != null) {
            return PrefsHelper.getBooleanPref(context, KEY_ACTIVATE,
                    false);
        }
        return false;
    }
    public boolean isBaiduStatisticsOpen(final Context context) {
        // A null context also yields true, the same as an unset key.
        if (context != null) {
            return PrefsHelper.getBooleanPref(context, "open_baidu_statistics",
                    true);
        }
        return true;
    }
    public boolean isZaltaviaStatisticsOpen(final Context context) {
        if (context != null) {
            return PrefsHelper.getBooleanPref(context, "open_zaltavia_statistics",
                    true);
        }
        return true;
    }

    public String getCurrentVersion(final Context context) {
        return PrefsHelper.getStringPref(context, KEY_CURRENT_VERSION, "");
    }
    
    public int getRecommendPushCount(final Context context) {
        return PrefsHelper.getIntPref(context, KEY_RECOMMEND_PUSH_COUNT, 0);
    }
    
    public String getMineHeaderImage(final Context context){
    	  return PrefsHelper.getStringPref(context, "mine_header_image", "");
    }
    
    public static int getShowIndexRecgoods(final Context context){
    	if (context != null) {
    		 // Defaults to 1 for a null context or an unset key, while saveConfig stores 0 when
    		 // the server omits show_index_recgoods.
    		 int ef = PrefsHelper.getIntPref(context.getApplicationContext(),
    	                "show_index_recgoods", 1);
    	        return ef;
    	}
    	return 1;
    }
    
    public static JSONObject getSecondTab(final Context context){
    	if (context != null) {
    		Context applicationContext = context.getApplicationContext();
    		JSONObject json;
    		// Returns null for a null context or when the stored text fails to parse.
    		try {
    			json = PrefsHelper.getJsonObject(applicationContext, "second_tab");
    			return json;
    		} catch (JSONException e) {
    			e.printStackTrace();
			}
    	}
    	return null;
    }
    
    public void loadUserGuide(){
    	// userGuide is filled in on the IO executor, so isGuideEnabled may report false until that
    	// task has finished.
    	MultipleExecutor.executeIoTask(new UserGuideLoader(this));
    }
    
    public boolean isGuideEnabled(String guideName) {
    	boolean b = false;
    	// A guide name missing from userGuide gives false, the same as a null userGuide.
    	if(userGuide != null) {
    		Boolean o = userGuide.optBoolean(guideName);
    		if(o != null) {
    			b = o.booleanValue();
    		}
    	}
		return b;
	}
    
    public void markGuideDone(String guideName) {
    	// Marks the guide true in the file only; userGuide in memory keeps its old value until
    	// loadUserGuide runs again.
    	MultipleExecutor.executeIoTask(new UserGuideUpdater(this, guideName));
	}
    
    public String getTaoCartIcon() {
    	// Reads through GNApplication.getAppContext instead of a context parameter, so it needs
    	// the application to be set up first.
    	String iconUrl = PrefsHelper.getStringPref(GNApplication.getAppContext(), "tao_cart_icon", "");
    	return iconUrl;
    }
    
    public String getTaoCartUrl() {
    	// Unlike the other string getters, this defaults to null rather than an empty string.
    	String cartUrl = PrefsHelper.getStringPref(GNApplication.getAppContext(), "tao_cart_url", null);
    	return cartUrl;
    }
    
}
