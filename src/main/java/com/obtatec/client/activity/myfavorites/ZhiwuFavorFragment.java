package com.obtatec.client.activity.myfavorites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtatec.client.R;
import com.obtatec.client.business.request.RequestAction;
import com.obtatec.client.business.util.LogUtil;
import com.obtatec.client.model.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 知物收藏：the favourite stories tab of MyFavoritesActivity. Rows open the story; in the edit
 * mode of the activity a tap selects the row, and the selected rows are deleted in one batch
 * (FavoriteZhiwuAdapter). A story unfavourited on its page leaves the list when the page returns.
 */
public class ZhiwuFavorFragment extends EditFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ZhiwuFavorFragment";
    private static final int REQUEST_STORY_DETAIL = 1001;
    private ListView listView;
    FavoriteZhiwuAdapter adapter;

    private final SelectionHandler selectionHandler = new SelectionHandler() {
        @Override
        public void selectAll() {
            enterEditState();
            adapter.setAllSelected();
        }

        @Override
        public void unselectAll() {
            adapter.clearAllSingleSelect();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(TAG, LogUtil.getThreadName());
        rootView = inflater.inflate(R.layout.fragment_zhiwu_favor, null);
        listView = (ListView) rootView.findViewById(R.id.zhiwu_favor_list);
        adapter = new FavoriteZhiwuAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadFavorites();
        return rootView;
    }

    private void loadFavorites() {
        showLoadingProgress();
        // The story list task takes its data key as the last argument (it swaps the two).
        new RequestAction().requestWithIntString(this, null, 1, "zhiwu_favor_list");
    }

    @Override
    public void onSucceed(String name, boolean fromCache, Object tag) {
        super.onSucceed(name, fromCache, tag);
        if (!ApiUrls.STORY_LIST_URL.equals(name) || adapter == null) {
            return;
        }
        hideLoadingProgress();
        JSONObject favorites = bean.getJSONObject("zhiwu_favor_list");
        JSONArray list = favorites == null ? null : favorites.optJSONArray("list");
        adapter.setData(list == null ? new JSONArray() : list);
        if (adapter.getCount() == 0) {
            showNoDataLayout();
        } else {
            hideNoDataView();
        }
    }

    @Override
    public void onErrorResult(String name, String code, String message, Object tag) {
        super.onErrorResult(name, code, message, tag);
        hideLoadingProgress();
        if (adapter != null && adapter.getCount() == 0) {
            showNoDataLayout();
        }
    }

    /** Page shown again (e.g. after a delete of the activity): the list is loaded anew. */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (adapter != null) {
            loadFavorites();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof MyFavoritesActivity && ((MyFavoritesActivity) getActivity()).isEditMode()) {
            enterEditState();
            adapter.setCheckStatus(position, view);
            return;
        }
        JSONObject story = (JSONObject) adapter.getItem(position);
        if (story == null) {
            return;
        }
        adapter.setClickId(story.optString("id"));
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), StoryDetailActivity.class);
        intent.putExtra("url", story.optString("url"));
        intent.putExtra("id", story.optInt("id"));
        intent.putExtra("is_favorite", true);
        intent.putExtra("fav_id", story.optInt("fav_id"));
        intent.putExtra("comment_count", story.optString("comment"));
        intent.putExtra("position", position);
        intent.putExtra("color", story.optInt("bgcolor"));
        startActivityForResult(intent, REQUEST_STORY_DETAIL);
    }

    /** The rows show their check boxes once the activity is in edit mode. */
    private void enterEditState() {
        if (!adapter.isEditState()) {
            adapter.setmIsEditState(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_STORY_DETAIL || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        int position = data.getIntExtra("position", -1);
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (!data.getBooleanExtra("isFavorite", true)) {
            adapter.removeFavor(position);
            if (adapter.getCount() == 0) {
                showNoDataLayout();
            }
        } else {
            adapter.changeItemCommentCount(position, data.getIntExtra("comments_count", 0));
        }
    }

    /** Deletes the selected stories (after the activity's confirm). */
    public void deleteSelected() {
        adapter.deleteChooseFavor();
    }

    public void showLoadingProgress() {
        showLoading();
    }

    public void hideLoadingProgress() {
        hideLoading();
    }

    public void showNoDataLayout() {
        showNoDataView(0, getString(R.string.favorite_story_no_data));
    }

    @Override
    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhiwu_favor;
    }

    @Override
    public View getTipAnchorView() {
        return rootView;
    }
}
