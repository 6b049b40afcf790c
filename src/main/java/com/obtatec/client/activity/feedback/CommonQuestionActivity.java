/*
 * Shows common questions as a category list beside a question list. onCreate builds both lists and
 * requests the categories. The base activity reports each response through logFlag: a categories
 * reply fills the categories, selects the first one and requests its questions, and a questions
 * reply is shown only while its flag matches selectedIndex. Fields left package-visible are read
 * and changed by the two item-click listeners.
 */
package com.obtatec.client.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.client.GNApplication;
import com.obtatec.client.R;
import com.obtatec.client.activity.base.BaseFragmentActivity;
import com.obtatec.client.business.prefs.PrefsHelper;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.CommonUtils;
import com.obtatec.client.model.ApiUrls;
import com.obtatec.client.view.adapter.CommonQuestionCategoryAdapter;
import com.obtatec.client.view.adapter.QuestionListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题界面。
 */
public class CommonQuestionActivity extends BaseFragmentActivity {
    private ListView categoryList;
    private ListView questionList;
    JSONArray categoryData;
    JSONArray questionData;
    CommonQuestionCategoryAdapter categoryAdapter;
    QuestionListAdapter questionAdapter;
    /**
     * Position of the highlighted category, starting at 0; questions replies whose flag differs
     * from it are not shown.
     */
    int selectedIndex = 0;
    private RequestAction dataLoader;
    TextView titleView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_quesiton_activity);
        initView();
        initData();
    }

    private void initView() {
        categoryList = (ListView) findViewById(R.id.question_category_list);
        questionList = (ListView) findViewById(R.id.question_answer_list);

        categoryAdapter = new CommonQuestionCategoryAdapter(this);
        questionAdapter = new QuestionListAdapter(this);
        categoryList.setAdapter(categoryAdapter);
        questionList.setAdapter(questionAdapter);

        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

        questionList.setOnItemClickListener(new QuestionItemClickListener(this));
        titleView = (TextView) findViewById(R.id.question_category_title);

        setBackButtonVisible(true);
        setTitleBarVisible(true);
        getTitleBar().setTitle(R.string.questions_common_title);
        getTitleBar().getRightButton().setVisibility(View.GONE);
    }

    /**
     * The request helper is created only once, so a refresh reuses it. The loading view is shown
     * only when hasDataBase() is false and no categories are listed yet.
     */
    private void initData() {
        if (dataLoader == null) {
            dataLoader = new RequestAction();
        }
        loadCategories();
        if (shouldLoadCategories()) {
            hideNoDataView();
            showPageLoading();
        }
    }

    private void loadCategories() {
        dataLoader.requestCommonQuestionCategories(this, "CommonQuestion_Catagory_jo", this);
    }

    final void loadQuestions(final int categoryId, final int categoryIndex) {
        dataLoader.requestCommonQuestions(this, "CommonQuestion_jo", categoryId,
                categoryIndex, this);
    }

    /**
     * With no category rows, it stores hasDataBase() in the base state, which the refresh button
     * later checks, and shows the no-data text.
     */
    private void refreshNoDataState() {
        if (!isCategoryEmpty()) {
            hideNoDataView();
        } else {
            setIsHasDataBase(hasDataBase());
            showBaseActiviyNoDataView(false, GNApplication.getAppContext().getResources()
                    .getString(R.string.gn_no_data));
        }
    }

    private void hideNoDataView() {
        // 隐藏无数据提示
        hideBaseActiviyNoDataView();
    }

    @Override
    public void logFlag(final String viewTag, final boolean status, final Object flag) {
        super.logFlag(viewTag, status, flag);
        // Categories are applied before refreshNoDataState so that the empty check sees the new
        // adapter contents.
        if (viewTag.equals(ApiUrls.ACTION_CATEGORIES)) {
            onCategoriesLoaded();
            refreshNoDataState();
        } else if (viewTag.equals(ApiUrls.ACTION_QUESTIONS)) {
            // The flag is cast to Integer, so it must hold one. A reply for index 2 that arrives
            // after the user moved to index 3 is dropped, yet the preference below is still
            // written.
            if ((Integer) flag == selectedIndex) {
                onQuestionsLoaded();
            }
            // 存入数据库
            PrefsHelper.putBooleanPref(this, getClass().getName(), true);
        }
    }

    @Override
    public void logEvent(final String viewTag, final String eventTag, final String status,
            final Object flag) {
        // Every event reported here only hides the loading view.
        hidePageLoading();
    }

    /**
     * Only a non-empty "list" selects index 0, requests its questions and sets the title label,
     * which is hidden for an empty title. A missing or empty list leaves the questions as they
     * were.
     */
    private void onCategoriesLoaded() {
        final JSONObject data = dataBean.getJSONObject("CommonQuestion_Catagory_jo");
        if (data != null) {
            categoryData = data.optJSONArray("list");
            categoryAdapter.setCategories(categoryData);

            if (categoryData != null && categoryData.length() > 0) {
                selectedIndex = 0;
                loadQuestions(categoryData.optJSONObject(0).optInt("id"), 0);
                final String title = categoryData.optJSONObject(0).optString("title");
                if (title != null && !"".equals(title)) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            }
        }
        hidePageLoading();
    }

    private boolean isCategoryEmpty() {
        return categoryAdapter.getCount() == 0;
    }

    private boolean shouldLoadCategories() {
        return !hasDataBase() && isCategoryEmpty();
    }

    /**
     * A missing response keeps the previous questions, and loading is hidden either way.
     */
    private void onQuestionsLoaded() {
        final JSONObject data = dataBean.getJSONObject("CommonQuestion_jo");
        if (data != null) {
            questionData = data.optJSONArray("list");
            questionAdapter.setQuestions(questionData);
        }
        hidePageLoading();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.gn_title_back_btn:
            finish();
            CommonUtils.playExitAnimation(this);
            break;
        // When the stored-data state is set, the refresh button reloads. Otherwise it closes the
        // screen unless isFastDoubleClick() reports a repeated tap.
        case R.id.gn_title_refresh_btn:
            if (getIsHasDataBase()) {
                initData();
            } else {
                if (!isFastDoubleClick()) {
                    CommonUtils.finishActivity(this);
                }
            }
            break;

        default:
            break;
        }
    }
}
