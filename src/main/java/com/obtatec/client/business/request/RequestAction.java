/*
 * Exposes the client's server calls as one method per request, each taking a ContextHost and
 * usually a key that goes along with the request. A method takes one of three routes. It may wrap
 * its arguments in a Runnable task and hand it to MultipleExecutor.executeIoTask. It may call an
 * inherited RequestSender helper (sendRequest, sendRequestCached or sendRequestWithBean) with a
 * URL and a flag. Or it may build a JsonRequest itself, fill _@-prefixed control entries and named
 * parameters, and pass it to OperationManager.execute. The class declares no instance fields of
 * its own, every method returns void, and each task gets this as its first argument.
 */
package com.obtatec.client.business.request;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.client.GNApplication;
import com.obtatec.client.business.core.ConfigManager;
import com.obtatec.client.business.statistics.util.ClientUtil;
import com.obtatec.client.business.statistics.crypto.Md5Helper;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.business.util.MultipleExecutor;
import com.obtatec.client.model.ActionNames;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.framework.cache.ContextHost;
import com.obtatec.framework.model.bean.BeanFactory;
import com.obtatec.framework.model.bean.MyBean;
import com.obtatec.framework.model.config.ControlKey.request.control.CacheType;
import com.obtatec.framework.operation.local.JsonRequest;
import com.obtatec.framework.operation.local.OperationManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RequestAction extends RequestSender {
    /**
     * Log tag for the messages written by submitScore and the logging request methods.
     */
    private static final String TAG = "RequestAction";

    /**
     * The start-page request is the only one built in LoadStartPageTask, which fixes the channel
     * and sets noneCache.
     */
    public void loadStartPage(ContextHost holder, String key, int width, boolean isFullscreen) {
        MultipleExecutor.executeIoTask(new LoadStartPageTask(this, holder, key, width, isFullscreen));
    }

    /**
     * Accepts a holder and sends nothing; no request is made and no callback happens.
     */
    public void doNothing(ContextHost holder) {
        // nothing to do
    }

    /**
     * Fixed ApiUrls address plus the caller's key; the cache handling of sendRequestCached lives
     * in RequestSender, as for every sendRequestCached caller below.
     */
    public void requestAdvertiseBanner(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.ADVERTISE_BANNER_URL, holder, key);
    }

    public void requestAttentionList(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.ATTENTION_LIST_URL, holder, key);
    }

    /**
     * Like most task-based methods here, this only forwards its arguments, in the same order, to
     * the task's constructor; the request parameters are filled in inside the task.
     */
    public void requestBargainPriceList(ContextHost holder, String key, int s, int count, int offset) {
        MultipleExecutor.executeIoTask(new FetchCategoryListTask2(this, holder, key, s, count, offset));
    }

    public void requestChannelList(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.CHANNEL_LIST_URL, holder, key);
    }

    public void requestAppList(ContextHost holder, String key, int s, int count) {
        MultipleExecutor.executeIoTask(new FetchListTask(this, holder, key, s, count));
    }

    public void requestSpeedService(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new FetchVersionTask(this, holder, key));
    }

    public void requestWithTag(ContextHost holder, String key, int s, int offset, String id) {
        MultipleExecutor.executeIoTask(new PagedListCachedTask(this, holder, key, s, offset, id));
    }

    public void requestSearchHotKeywords(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.SEARCH_HOT_KEYWORD_URL, holder, key);
    }

    public void requestFifth(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.FIFTH_URL, holder, key);
    }

    public void requestMessagesFirstLevel(ContextHost holder, String key, int count) {
        MultipleExecutor.executeIoTask(new TypedFetchTask(this, holder, key, count));
    }

    public void requestSearchDefaultKeyword(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedGetTask(this, holder, key));
    }

    public void requestRanged(ContextHost holder, String key, int p, int s) {
        MultipleExecutor.executeIoTask(new IdTypeTask(this, holder, key, p, s));
    }

    public void requestCounted(ContextHost holder, String key, int count) {
        MultipleExecutor.executeIoTask(new IdFetchTask2(this, holder, key, count));
    }

    public void requestPagedAlt(ContextHost holder, String key, int id, int type) {
        MultipleExecutor.executeIoTask(new ItemFetchTask(this, holder, key, id, type));
    }

    public void requestTriple(ContextHost holder, String key, int id, int s, int offset) {
        MultipleExecutor.executeIoTask(new FetchItemDetailTask(this, holder, key, id, s, offset));
    }

    /**
     * key serves as both the request URL and the result key, so it must be a full address rather
     * than a short tag.
     */
    public void requestSeventh(ContextHost holder, String key) {
        sendRequestCached(key, holder, key);
    }

    public void requestEighth(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.EIGHTH_URL, holder, key);
    }

    /**
     * method goes straight to sendRequestWithBean as its flag; the other callers in this class fix
     * that flag to true, false or page == 1.
     */
    public void requestWithBean(ContextHost holder, String key, boolean method, MyBean bean) {
        sendRequestWithBean(ApiUrls.BEAN_REQUEST_URL, holder, key, method, bean);
    }

    public void requestWithArray(ContextHost holder, JSONArray array) {
        MultipleExecutor.executeIoTask(new SubmitBatchTask(this, holder, array));
    }

    public void requestNinth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new FetchUrlTask(this, holder, key));
    }

    /**
     * The task receives type before selectType, the reverse of this method's parameters; keep the
     * swap if either signature changes.
     */
    public void submitPraise(ContextHost holder, String key, String pid, String selectType, String type) {
        MultipleExecutor.executeIoTask(new SubmitPraiseTask(this, holder, key, pid, type, selectType));
    }

    /**
     * Same reordering as submitPraise: type is passed before selectType.
     */
    public void submitQuestionReply(ContextHost holder, String key, String pid, String selectType, String type) {
        MultipleExecutor.executeIoTask(new SubmitQuestionTask(this, holder, key, pid, type, selectType));
    }

    /**
     * The task's argument order is (holder, url, page, key): url takes the place key has
     * elsewhere, and key comes last.
     */
    public void requestWithIntString(ContextHost holder, String key, int page, String url) {
        MultipleExecutor.executeIoTask(new FetchStoryListTask(this, holder, url, page, key));
    }

    /**
     * id comes before key in this signature but after it in the task call; requestCutPrice and
     * requestWithIntFirstAltTwo reorder the same way.
     */
    public void requestCutList(ContextHost holder, int id, String key) {
        MultipleExecutor.executeIoTask(new FetchPageListTask(this, holder, key, id));
    }

    public void requestCutPrice(ContextHost holder, int id, String key) {
        MultipleExecutor.executeIoTask(new FetchByIdTask(this, holder, key, id));
    }

    public void requestWithIntFirstAltTwo(ContextHost holder, int id, String key) {
        MultipleExecutor.executeIoTask(new FetchDetailTask(this, holder, key, id));
    }

    public void requestLoadingInfo(ContextHost holder, String key, String p, String s) {
        MultipleExecutor.executeIoTask(new FetchUniPidTask(this, holder, key, p, s));
    }

    public void requestTenth(ContextHost holder, String key) {
        sendRequest(ApiUrls.TENTH_URL, holder, key, false);
    }

    /**
     * An empty string is passed as the key; requestWithEmptyIdAlt and requestWithEmptyIdD do the
     * same for their URLs.
     */
    public void requestWithEmptyId(ContextHost holder) {
        sendRequest(ApiUrls.EMPTY_ID_URL, holder, "", false);
    }

    public void submitScore(ContextHost holder, String key) {
        // With selectType null, the overload below leaves share_channel out of the request.
        submitScore(holder, key, (String) null);
    }

    /**
     * Logs and returns without sending when ConfigManager.isScore is false for holder's context.
     * Otherwise it sends id = key, an optional share_channel and a sign through
     * sendRequestWithBean, with a null result key.
     */
    public void submitScore(ContextHost holder, String key, String selectType) {
        if (!ConfigManager.isScore(holder.getContext2())) {
            LogUtil.logd(TAG, LogUtil.getThreadName() + " cumulate score is close");
            return;
        }
        MyBean bean = BeanFactory.createBasicBean();
        bean.put("id", key);
        // TextUtils.isEmpty is true for null and for "", so both leave share_channel out.
        if (!TextUtils.isEmpty(selectType)) {
            bean.put("share_channel", selectType);
        }
        String secret = ConfigManager.getSecretKey(holder.getContext2());
        // The sign is the MD5 of key followed by the configured secret: for key "42" and secret
        // "s1" the hashed input is "42s1", and swapping the order would change the sign.
        String sign = Md5Helper.getMD5String(key + secret);
        bean.putString("sign", sign);
        // key travels as the id parameter here, not as the result key, which is null.
        sendRequestWithBean(ApiUrls.CUMULATE_SCORE_URL, holder, null, false, bean);
    }

    public void requestTwelfth(ContextHost holder, String key) {
        sendRequest(ApiUrls.TWELFTH_URL, holder, key, false);
    }

    public void requestUserInfo(ContextHost holder, String key) {
        sendRequest(ApiUrls.SCORE_USER_INFO_URL, holder, key, false);
    }

    public void requestWithSecondString(ContextHost holder, String key, String refer) {
        MultipleExecutor.executeIoTask(new FetchTokenTask(this, holder, key, refer));
    }

    /**
     * The task takes (key, sourceId, type, context, comment, pid), not this method's order of pid,
     * comment, sourceId, type, context.
     */
    public void submitComment(ContextHost holder, String key, String pid, String comment, String sourceId, String type, Context context) {
        MultipleExecutor.executeIoTask(new SubmitCommentTask(this, holder, key, sourceId, type, context, comment, pid));
    }

    public void submitStoryFavorite(ContextHost holder, String key, String from, String id) {
        MyBean bean = BeanFactory.createBasicBean();
        // id is sent as id and from as oid, with a false flag to sendRequestWithBean.
        bean.put("id", id);
        bean.put("oid", from);
        sendRequestWithBean(ApiUrls.STORY_FAVORITE_URL, holder, key, false, bean);
    }

    /**
     * Builds the request and calls execute on the calling thread instead of going through
     * MultipleExecutor, with type fixed to the string "1". There is no try/catch, so an exception
     * from JsonRequest or execute reaches the caller.
     */
    public void requestSameStyleList(ContextHost holder, String key, String itemId) {
        JsonRequest jsonRequest = new JsonRequest(ApiUrls.SAME_STYLE_LIST_URL, holder, key);
        MyBean params = jsonRequest.getParams();
        params.put("_@cacheType", CacheType.noneCache);
        params.put("type", "1");
        params.put("item_id", itemId);

        OperationManager.getInstance().execute(jsonRequest, 0);
    }

    public void requestSearchQuestion(ContextHost holder, String key, String url) {
        MyBean bean = BeanFactory.createBasicBean();
        // url is sent under the name s, together with _@isShowLoading set to true.
        bean.put("s", url);
        bean.put("_@isShowLoading", true);
        sendRequestWithBean(ApiUrls.S_PARAM_URL, holder, key, false, bean);
    }

    public void logAndRequestPage(ContextHost holder, String key, int page) {
        // Only logs the page before scheduling; the request parameters are set in
        // FetchPagedListTask.
        LogUtil.log(TAG, LogUtil.getThreadName() + " page = " + page);
        MultipleExecutor.executeIoTask(new FetchPagedListTask(this, holder, key, page));
    }

    public void logAndRequestQuestion(ContextHost holder, String key, int page, String questionId) {
        // Logs page and questionId before scheduling FetchIdPagedListTask, which gets them in the
        // same order.
        LogUtil.log(TAG, LogUtil.getThreadName() + " page = " + page + " questionId = " + questionId);
        MultipleExecutor.executeIoTask(new FetchIdPagedListTask(this, holder, key, page, questionId));
    }

    public void requestHomeIconConfig(ContextHost holder, String key) {
        // Logs only the thread name, then reads HOME_ICON_URL through the cached path.
        LogUtil.log(TAG, LogUtil.getThreadName());
        sendRequestCached(ApiUrls.HOME_ICON_URL, holder, key);
    }

    /**
     * POSTs uncached to POST_CONTENT_URL on the calling thread, mapping city to title and callname
     * to content. images must not be null, since its size is read. With no try/catch, any
     * exception reaches the caller.
     */
    public void postNickname(ContextHost holder, String key, String nickName, String flagUrl, String city,
                             String callname, List<String> images, String images2, Context context) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        JsonRequest jsonRequest = new JsonRequest(ApiUrls.POST_CONTENT_URL, holder, key);
        MyBean params = jsonRequest.getParams();
        params.put("_@cacheType", CacheType.noneCache);
        params.put("_@method", "POST");
        params.put("nickname", nickName);
        params.put("title", city);
        params.put("content", callname);
        // The sign is the MD5 of the device code from ClientUtil followed by a fixed string
        // literal, so a change to either part changes the sign.
        String clientId = ClientUtil.getUniqueCode(context);
        StringBuilder sb = new StringBuilder();
        sb.append(clientId);
        sb.append("NTQzY2JmMzJhYTg2N2RvY3Mva2V5");
        String sign = sb.toString();
        params.put("sign", Md5Helper.getMD5String(sign));
        // img_avatar is added only when flagUrl is neither null nor empty.
        if (!TextUtils.isEmpty(flagUrl)) {
            params.put("img_avatar", flagUrl);
        }
        // Each image becomes img_<index>: ["a.jpg", "b.jpg"] gives img_0 = a.jpg and img_1 =
        // b.jpg, and an empty list adds nothing.
        for (int i = 0; i < images.size(); i++) {
            params.put("img_" + i, images.get(i));
        }

        OperationManager.getInstance().execute(jsonRequest, 0);
    }

    public void submitAnswerSupport(ContextHost holder, String key, String id) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        MyBean bean = BeanFactory.createBasicBean();
        bean.put("id", id);
        sendRequestWithBean(ApiUrls.ANSWER_SUPPORT_URL, holder, key, false, bean);
    }

    public void requestMessagesList(ContextHost holder, String key, int page) {
        MultipleExecutor.executeIoTask(new FetchSmallPagedListTask(this, holder, key, page));
    }

    public void requestWithStringInt(ContextHost holder, String key, String url, int count) {
        // FetchUrlPagedListTask takes key before holder, unlike most tasks here, so the arguments
        // are not in this method's order.
        MultipleExecutor.executeIoTask(new FetchUrlPagedListTask(this, key, holder, url, count));
    }

    public void requestWithThreeAlt(ContextHost holder, String key, String p, String s) {
        // UpdateProfileTask takes (s, key, p): s moves ahead of key.
        MultipleExecutor.executeIoTask(new UpdateProfileTask(this, holder, s, key, p));
    }

    public void requestWithContextOnly(ContextHost holder, String key, Context context) {
        MultipleExecutor.executeIoTask(new FetchCachedTask2(this, holder, key));
    }

    public void requestCommonQuestions(ContextHost holder, String key, int p, int s, Context context) {
        MultipleExecutor.executeIoTask(new FetchByCidTask(this, holder, key, p, s));
    }

    public void submitStatistics(ContextHost holder, String key, Context context, String pid, String appid, String p) {
        MultipleExecutor.executeIoTask(new SubmitEventsTask(this, holder, key, pid, appid, p, context));
    }

    public void sendFeedbackQuestion(ContextHost holder, String key, String p, String s) {
        MultipleExecutor.executeIoTask(new SendContentTask(this, holder, key, p, s));
    }

    /**
     * The only sendRequest call in this class whose flag comes from the caller; every other one
     * passes false.
     */
    public void requestWithFlag(ContextHost holder, String key, boolean flag) {
        sendRequest(ApiUrls.FLAG_URL, holder, key, flag);
    }

    public void requestWithEmptyIdAlt(ContextHost holder) {
        sendRequest(ApiUrls.EMPTY_ID_ALT_URL, holder, "", false);
    }

    public void requestCommonQuestionCategories(ContextHost holder, String key, Context context) {
        MultipleExecutor.executeIoTask(new FetchSimpleTask(this, holder, key));
    }

    public void requestOrderHistory(ContextHost holder, String key, Context context, int id, int storyId) {
        MultipleExecutor.executeIoTask(new FetchClearableListTask(this, holder, key, id, storyId, context));
    }

    public void deleteOrderHistory(ContextHost holder, JSONArray array) {
        // Like requestWithArray, this takes no key; only holder and the array reach SubmitIdsTask.
        MultipleExecutor.executeIoTask(new SubmitIdsTask(this, holder, array));
    }

    public void requestWithPair(ContextHost holder, String key, String space) {
        MultipleExecutor.executeIoTask(new SubmitIdTask(this, holder, key, space));
    }

    public void submitSolve(ContextHost holder, int id, String key, String questionId, int type) {
        // SubmitSolveTask takes (questionId, key, id, type), so id and questionId trade places
        // relative to this signature.
        MultipleExecutor.executeIoTask(new SubmitSolveTask(this, holder, questionId, key, id, type));
    }

    public void requestWithRangeD(ContextHost holder, String key, int s, int offset) {
        MultipleExecutor.executeIoTask(new FetchCachedListTask(this, holder, key, s, offset));
    }

    public void requestWithIntStringC(ContextHost holder, String key, int s, String id) {
        MultipleExecutor.executeIoTask(new FetchCategoryListTask(this, holder, key, s, id));
    }

    public void requestWithPairG(ContextHost holder, String key, String id) {
        MultipleExecutor.executeIoTask(new FetchCategoryTask(this, holder, key, id));
    }

    public void requestWithPairH(ContextHost holder, String key, String channel) {
        MultipleExecutor.executeIoTask(new SubmitChannelTask(this, holder, key, channel));
    }

    public void requestCheckUpgrade(ContextHost holder, String key, Context context) {
        // context is handed to FetchProductInfoTask along with holder and key.
        MultipleExecutor.executeIoTask(new FetchProductInfoTask(this, holder, key, context));
    }

    public void requestFifteenth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new FetchCachedTask(this, holder, key));
    }

    public void requestWithRangeE(ContextHost holder, String key, int s, int offset) {
        MultipleExecutor.executeIoTask(new FetchUserListTask(this, holder, key, s, offset));
    }

    public void requestComparePrice(ContextHost holder, String key, String title, int count, String sourceUrl, String type) {
        // SubmitGoodsTask takes type before sourceUrl, the reverse of this method's parameters.
        MultipleExecutor.executeIoTask(new SubmitGoodsTask(this, holder, key, title, count, type, sourceUrl));
    }

    public void requestSixteenth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new FetchOptionTask(this, holder, key));
    }

    /**
     * Same shape as requestSameStyleList: an uncached GET whose execute is called on the calling
     * thread, with no try/catch around it.
     */
    public void requestWithDetail(ContextHost holder, String key, String itemId) {
        JsonRequest jsonRequest = new JsonRequest(ApiUrls.DETAIL_URL, holder, key);
        MyBean params = jsonRequest.getParams();
        params.put("_@cacheType", CacheType.noneCache);
        params.put("item_id", itemId);
        params.put("_@method", "GET");

        OperationManager.getInstance().execute(jsonRequest, 0);
    }

    public void requestWithEmptyIdD(ContextHost holder) {
        sendRequest(ApiUrls.EMPTY_ID_D_URL, holder, "", false);
    }

    public void requestSeventeenth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new FetchCachedOptionTask(this, holder, key));
    }

    public void requestEighteenth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedFetchTask(this, holder, key));
    }

    public void requestWithPairJ(ContextHost holder, String key, String sort) {
        MultipleExecutor.executeIoTask(new ChannelNoCacheTask(this, holder, key, sort));
    }

    public void requestQueryAd(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedRefreshTask(this, holder, key));
    }

    public void requestTwentieth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedLoadTask(this, holder, key));
    }

    public void requestWithIntStringD(ContextHost holder, String key, int s, String id) {
        MultipleExecutor.executeIoTask(new DatedPagedListTask(this, holder, key, s, id));
    }

    public void requestScoreTaskList(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new UncachedFetchTask(this, holder, key));
    }

    public void requestWithPairK(ContextHost holder, String key, String id) {
        MultipleExecutor.executeIoTask(new IdFetchTask(this, holder, key, id));
    }

    public void requestScoreTaskFinish(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new UncachedLoadTask(this, holder, key));
    }

    public void requestScoreUseActivity(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new UncachedRefreshTask(this, holder, key));
    }

    public void requestTwentyFourth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedStatusTask(this, holder, key));
    }

    public void requestTwentyFifth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new UncachedStatusTask(this, holder, key));
    }

    public void requestWithPairL(ContextHost holder, String key, String id) {
        MultipleExecutor.executeIoTask(new VersionFetchTask(this, holder, key, id));
    }

    public void requestRecommendTitle(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new UncachedRequestTask(this, holder, key));
    }

    public void requestWithMixedThree(ContextHost holder, String key, String id, int page, String url) {
        // CommentPageTask takes (id, holder, key, url, page), putting id ahead of holder.
        MultipleExecutor.executeIoTask(new CommentPageTask(this, id, holder, key, url, page));
    }

    public void requestActiveOperationList(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedListTask(this, holder, key));
    }

    public void requestHotText(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedDetailTask(this, holder, key));
    }

    public void requestWithIntStringContext(ContextHost holder, String key, int page, String url, Context context) {

        // A null context drops the request silently: no task is scheduled and holder hears
        // nothing.
        if (context == null) {
            return;
        }

        MultipleExecutor.executeIoTask(new DeviceInfoPageTask(this, url, holder, key, page, context));
    }

    public void requestWithPairM(ContextHost holder, String key, String id) {
        MultipleExecutor.executeIoTask(new TokenFetchTask(this, holder, key, id));
    }

    public void requestAccountLogin(ContextHost holder, String key, String id) {
        MultipleExecutor.executeIoTask(new TokenStatusTask(this, holder, key, id));
    }

    public void requestTwentyNinth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new GetTask(this, holder, key));
    }

    public void requestWithPairO(ContextHost holder, String key, String id) {
        MultipleExecutor.executeIoTask(new TokenGetTask(this, holder, key, id));
    }

    public void requestWithPairP(ContextHost holder, String key, String id) {
        MultipleExecutor.executeIoTask(new TokenFetchTask2(this, holder, key, id));
    }

    public void submitPersonalInfo(ContextHost holder, String key, String nickName, String city, String age) {
        // ProfileUpdateTask takes (city, key, nickName, age), so city moves ahead of key.
        MultipleExecutor.executeIoTask(new ProfileUpdateTask(this, holder, city, key, nickName, age));
    }

    public void requestWithPairQ(ContextHost holder, String key, String l) {
        MultipleExecutor.executeIoTask(new TokenLoadTask(this, holder, key, l));
    }

    public void requestThirtieth(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new PlainGetTask(this, holder, key));
    }

    public void requestThirtyFirst(ContextHost holder, String key) {
        sendRequest(ApiUrls.THIRTY_FIRST_URL, holder, key, false);
    }

    public void requestSubCategoryTitle(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new CachedFetchTask2(this, holder, key));
    }

    public void requestWithThreeE(ContextHost holder, String key, String id, String status) {
        // IdGetTask takes id ahead of holder: (id, holder, key, status).
        MultipleExecutor.executeIoTask(new IdGetTask(this, id, holder, key, status));
    }

    public void requestWithIntStringE(ContextHost holder, String key, int s, String id) {
        MultipleExecutor.executeIoTask(new PagedListTask(this, holder, key, s, id));
    }

    public void requestThirtyThird(ContextHost holder, String key) {
        MultipleExecutor.executeIoTask(new FetchTask(this, holder, key));
    }

    public void reportOperationItemClick(ContextHost holder, String key, String id, String status) {
        MultipleExecutor.executeIoTask(new GoodsTask(this, holder, key, id, status));
    }

    public void requestCodeRid(ContextHost holder, String key, String rId) {
        // An uncached POST of rid plus a sign; any exception, including one from
        // ClientUtil.getSign, is printed and swallowed.
        try {
            JsonRequest jsonRequest = new JsonRequest(ApiUrls.RID_URL, holder, key);
            MyBean params = jsonRequest.getParams();
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "POST");
            params.put("rid", rId);
            // The sign comes from ClientUtil.getSign with the application context, not the
            // holder's context.
            params.put("sign", ClientUtil.getSign(GNApplication.getAppContext()));
            OperationManager.getInstance().execute(jsonRequest, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- requests named by the screens: plain GETs (with their parameters) to the named URLs ----

    private static MyBean params(Object... pairs) {
        // Turns alternating name/value arguments into a MyBean; each name must be a String or the
        // cast throws ClassCastException. The constructor gets half the argument count plus one,
        // e.g. 3 for four arguments.
        MyBean bean = new MyBean(pairs.length / 2 + 1);
        // The test i + 1 < pairs.length stops before an unpaired trailing name, so params("cid")
        // returns an empty bean.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // Null values are skipped, so params("cid", null, "page", 2) holds only page = 2;
            // callers can pass optional values such as date without checking them.
            if (pairs[i + 1] != null) {
                bean.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return bean;
    }

    /** The title list of a sub-category, from url (the result comes back under url). */
    public void requestTitleList(ContextHost holder, String key, String url, String categoryId) {
        // categoryId is sent as cid and dropped when null; the flag to sendRequestWithBean is
        // true.
        sendRequestWithBean(url, holder, key, true, params("cid", categoryId));
    }

    public void requestRecommendGoods(ContextHost holder, String key, int page, String categoryId) {
        // The flag is true only for page 1 and false from page 2 on. page is an int boxed to
        // Integer, so params never drops it, while categoryId is dropped when null.
        sendRequestWithBean(ApiUrls.RECOMMEND_GOODS_URL, holder, key, page == 1, params("cid", categoryId, "page", page));
    }

    public void requestCategoryTabs(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.TAB_LIST_URL, holder, key);
    }

    /** The category page of link; the link is also the key of its result. */
    public void requestCategoryList(ContextHost holder, String link) {
        sendRequestCached(link, holder, link);
    }

    public void requestTaleList(ContextHost holder, String key, int page, String channelId) {
        // Same paging rule as requestRecommendGoods: the flag is true only on page 1, and
        // channel_id is omitted when null.
        sendRequestWithBean(ApiUrls.TALE_LIST_TYPE, holder, key, page == 1, params("channel_id", channelId, "page", page));
    }

    public void requestNewsBanner(ContextHost holder, String key, String channelId) {
        sendRequestWithBean(ApiUrls.BANNER_LIST_TYPE, holder, key, true, params("channel_id", channelId));
    }

    public void getForceUpdateConfig(ContextHost holder, String key) {
        sendRequest(ApiUrls.FORCE_UPDATE_CONFIG, holder, key, false);
    }

    public void getIntegralRecordList(ContextHost holder, String key, int page, String date) {
        // uid is looked up through ClientUtil for holder's context on each call; params omits date
        // or uid when either is null.
        sendRequestWithBean(ApiUrls.INTEGRAL_RECORD_LIST, holder, key, false,
                params("page", page, "date", date, "uid", ClientUtil.getUid(holder.getContext2())));
    }

    public void getUserInfo(ContextHost holder, String key) {
        // Sends only uid; with a null uid the bean is empty.
        sendRequestWithBean(ApiUrls.USER_INFO, holder, key, false, params("uid", ClientUtil.getUid(holder.getContext2())));
    }

    /** Reports an order page: url is the order address the URL rules matched. */
    public void requestAddOrder(ContextHost holder, String key, String url) {
        // url is the request address, no parameters are added, and the flag is false.
        sendRequest(url, holder, key, false);
    }

    public void requestMatchRegular(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.MATCH_REGULAR_URL, holder, key);
    }

    public void requestByType(ContextHost holder, String key) {
        sendRequestCached(ApiUrls.RECOMMEND_TITLE_URL, holder, key);
    }

    public void requestShopCartList(ContextHost holder, String key) {
        // Uses the same SHOP_CART_URL that requestShopCartAdd posts to, but goes through
        // sendRequestWithBean with uid and a false flag.
        sendRequestWithBean(ApiUrls.SHOP_CART_URL, holder, key, false, params("uid", ClientUtil.getUid(holder.getContext2())));
    }

    public void requestShopCartTips(ContextHost holder, String key) {
        sendRequest(ApiUrls.SHOP_CART_TIPS_URL, holder, key, false);
    }

    /** Puts goodsId into the user's shop cart (a POST to the cart). */
    public void requestShopCartAdd(ContextHost holder, String key, String goodsId) {
        // extras carries only id; postUncached puts the uncached and POST entries into the
        // request's own params before merging extras in.
        MyBean extras = BeanFactory.createSimpleBean();
        extras.put("id", goodsId);
        postUncached(ApiUrls.SHOP_CART_URL, holder, key, extras);
    }

    /** Collects (favourites) the goods at url for the user: a POST to the shopping favourites. */
    public void requestCollect(ContextHost holder, String url) {
        MyBean extras = BeanFactory.createSimpleBean();
        extras.put("url", url);
        // The result key is always "collect_goods", whichever screen calls this.
        postUncached(ActionNames.FAVORITE_SHOPPING_URL, holder, "collect_goods", extras);
    }

    /** Removes the favourites described by infos ({id, item_id, type} each) in one POST. */
    public void deleteFavorites(ContextHost holder, JSONArray infos) {
        MyBean extras = BeanFactory.createSimpleBean();
        // infos is serialized to a single JSON string. A null infos throws here, outside
        // postUncached's try block, so that exception reaches the caller.
        extras.put("infos", infos.toString());
        postUncached(ActionNames.BATCH_DELETE_FAVOR, holder, "favorite_delete", extras);
    }

    /** Posts params to the action's URL (a setting the user changed). */
    public void postRequest(ContextHost holder, String key, Map<String, Object> params, String action) {
        // action is used as the request URL itself.
        postUncached(action, holder, key, params);
    }

    /** Posts extras to url on the caller's thread, never from or into the cache; the user bean adds uid. */
    private static void postUncached(String url, ContextHost holder, String key, Map<String, Object> extras) {
        try {
            // The try block covers construction, the merge and execution, so an exception from any
            // of them is printed and not rethrown; holder gets no error from this method.
            JsonRequest jsonRequest = new JsonRequest(url, holder, key);
            MyBean params = jsonRequest.getParams();
            params.put("_@cacheType", CacheType.noneCache);
            params.put("_@method", "POST");
            // putAll runs after the control entries, so an extras key named _@cacheType or
            // _@method would replace them.
            params.putAll(extras);
            OperationManager.getInstance().execute(jsonRequest, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestWidgetAd(ContextHost holder, String key) {
        sendRequest(ApiUrls.WIDGET_AD_URL, holder, key, false);
    }
}
