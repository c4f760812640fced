/*
 * Shows videos for one game in a two-column grid, loaded a page at a time through a single
 * callback. A refresh or a topbar selection resets page to 1, replaces the videos list and
 * requests again, and reaching the grid's end requests the next page for the same gameId. Each
 * successful response appends its items and advances page. Tapping a video opens LiveActivity with
 * the video as JSON, but only when its getSteam list is not empty.
 */
package com.renvalor.gjdj.fragment;

import a.a.a.a.k;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.b.a.b_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.activity.LiveActivity;
import com.renvalor.gjdj.adapter.VideoAdapter;
import com.renvalor.gjdj.base.BaseFragment;
import com.renvalor.gjdj.base.BaseHttpCallback;
import com.renvalor.gjdj.bean.Video;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.util.JsonUtil;
import com.renvalor.gjdj.util.LogUtil;
import com.renvalor.gjdj.util.ToastUtil;
import com.renvalor.gjdj.views.BaseRecycleView;
import com.renvalor.gjdj.views.EmptyView;
import com.renvalor.gjdj.views.HotTopbar;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseRecycleView.OnLoadMoreListener, BaseRecycleView.OnItemClickListener,
        HotTopbar.TopbarMenuListener {
    private HotTopbar topbar;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecycleView videoList;
    private EmptyView emptyView;
    private Dialog loadingDialog;
    private VideoAdapter videoAdapter;
    private k apiClient;
    private int gameId = 1;
    /**
     * Next page to request: 1 after a reset, plus one for each successful response.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<Video> videos = new ArrayList<>();
    private VideoCallback videoCallback = new VideoCallback();

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_video);
    }

    @Override
    protected void initView() {
        topbar = (HotTopbar) findView(R.id.topbar);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        videoList = (BaseRecycleView) findView(R.id.video_list);
        emptyView = new EmptyView(getContext());
        videoAdapter = new VideoAdapter(getContext());
        videoAdapter.setOnItemClickListener(this);
        // Two columns, so a page of ten items fills five rows.
        videoList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        videoList.setEmptyView(emptyView);
        videoList.setAdapter(videoAdapter);
        videoList.setLoadMoreListener(this);
        topbar.setTopbarMenuListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        request(videoCallback, false);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onItemClick(int position) {
        // Videos with an empty getSteam list are ignored. Otherwise the whole item goes to
        // LiveActivity as a JSON string under the key video.
        if (videoAdapter.getItem(position).getSteam().size() > 0) {
            Intent intent = new Intent(getContext(), LiveActivity.class);
            intent.putExtra("video", videoAdapter.getItem(position).toJsonString());
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onLoadMore() {
        // Sends the page left by the last success, so a failed load is retried with the same page
        // number.
        request(videoCallback, false);
    }

    @Override
    public void onTopbarMenuSelected(int index) {
        // This is the same reset as onRefresh plus the new gameId. The indicator is switched on
        // here because no swipe started it.
        refreshLayout.setRefreshing(true);
        b_2.a().a(this);
        page = 1;
        gameId = index;
        videos = new ArrayList<>();
        request(videoCallback, false);
    }

    @Override
    public void onRefresh() {
        b_2.a().a(this);
        page = 1;
        videos = new ArrayList<>();
        request(videoCallback, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b_2.a().a(this);
    }

    private class VideoCallback extends BaseHttpCallback {

        @Override
        public com.b.a.k.a.e buildRequest(JsonObject params) {
            params.addProperty("gameId", gameId);
            params.addProperty("page", page);
            params.addProperty("size", pageSize);
            return post(ApiUrls.VIDEO_LIST, VideoFragment.this, params);
        }

        @Override
        public void onSuccess(String body) {
            refreshLayout.setRefreshing(false);
            videoList.setLoadingMore(false);
            LogUtil.d(body);
            // Items are read from body.list, not data.data as in the news feed. Each one is passed
            // as a JSON string to Video.parseFromJson and appended.
            JsonArray items = JsonUtil.parse(body).get("body")
                    .getAsJsonObject().get("list").getAsJsonArray();
            for (JsonElement element : items) {
                videos.add(Video.parseFromJson(element.getAsJsonObject().toString()));
            }
            videoAdapter.setData(videos);
            videoList.notifyDataChanged();
            // page grows even when the list is empty.
            page++;
        }

        @Override
        public void onError(int code, String message) {
            // Clears both indicators and leaves page and videos unchanged.
            refreshLayout.setRefreshing(false);
            videoList.setLoadingMore(false);
            ToastUtil.show(message);
        }
    }
}
