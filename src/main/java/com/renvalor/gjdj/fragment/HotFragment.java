/*
 * Shows a news feed for one game in a vertical list, with an image carousel added as the list's
 * header. Two inner callbacks share the fragment's fields. The banner callback rebuilds the
 * carousel lists from each response, and the news callback sends gameId, page and pageSize and
 * appends the returned items to news. A pull to refresh or a topbar selection resets page to 1,
 * replaces news and requests both again, while reaching the list's end requests only the next news
 * page. Tapping a news item or a banner opens NewsDetailActivity with that entry's id and title.
 */
package com.renvalor.gjdj.fragment;

import a.a.a.a.k;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.b.a.b_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.activity.NewsDetailActivity;
import com.renvalor.gjdj.adapter.NewsAdapter;
import com.renvalor.gjdj.base.BaseFragment;
import com.renvalor.gjdj.base.BaseHttpCallback;
import com.renvalor.gjdj.bean.Banners;
import com.renvalor.gjdj.bean.News;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.util.BannerImageLoader;
import com.renvalor.gjdj.util.JsonUtil;
import com.renvalor.gjdj.util.ToastUtil;
import com.renvalor.gjdj.views.BaseRecycleView;
import com.renvalor.gjdj.views.EmptyView;
import com.renvalor.gjdj.views.HotTopbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecycleView.OnItemClickListener, BaseRecycleView.OnLoadMoreListener, HotTopbar.TopbarMenuListener {
    private HotTopbar topbar;
    private k apiClient;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecycleView newsList;
    private View bannerView;
    private Banner banner;
    private EmptyView emptyView;
    private NewsAdapter newsAdapter;
    /**
     * Items accumulated across pages. Refresh and game change assign a new empty list, so the next
     * response's items are appended to it instead of to the old items.
     */
    private List<News> news = new ArrayList<>();
    /**
     * Filled together in one loop, so index i in banners, bannerImages and bannerTitles refers to
     * the same banner; the banner click listener depends on this.
     */
    private List<Banners> banners = new ArrayList<>();
    private List<String> bannerImages = new ArrayList<>();
    private List<String> bannerTitles = new ArrayList<>();
    /**
     * Game whose banners and news are requested; it starts at 1 and is replaced by the index
     * passed to onTopbarMenuSelected.
     */
    private int gameId = 1;
    /**
     * The next page to ask for, not the last page loaded. It starts at 1, goes back to 1 on
     * refresh or game change, and rises by one after each successful news response, so three loads
     * leave it at 4.
     */
    private int page = 1;
    private int pageSize = 10;
    private HotNewsCallback newsCallback = new HotNewsCallback();
    private BannerCallback bannerCallback = new BannerCallback();

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_hot);
    }

    @Override
    protected void initView() {
        topbar = (HotTopbar) findView(R.id.topbar);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        newsList = (BaseRecycleView) findView(R.id.news_list);
        emptyView = new EmptyView(getContext());
        // The banner layout is inflated on its own and the carousel is looked up inside it,
        // because it is added as a list header and not found in the fragment's layout.
        bannerView = inflateView(R.layout.view_banner);
        banner = (Banner) findView(bannerView, R.id.banner);
        banner.a(new BannerImageLoader());
        banner.f(5);
        banner.d(6);
        banner.a(new BannerClickListener());
        newsAdapter = new NewsAdapter(getContext());
        newsAdapter.setOnItemClickListener(this);
        newsList.setLayoutManager(new LinearLayoutManager(getContext()));
        newsList.addHeaderView(bannerView);
        newsList.setEmptyView(emptyView);
        newsList.setAdapter(newsAdapter);
        newsList.setLoadMoreListener(this);
        topbar.setTopbarMenuListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first load asks for the banners and for page 1 of the news, each handled by its own
        // callback.
        request(bannerCallback, false);
        request(newsCallback, false);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
    }

    @Override
    public void onTopbarMenuSelected(int index) {
        // A topbar change does not come from a swipe, so the refresh indicator is switched on
        // here; the news callback switches it off on success or error.
        refreshLayout.setRefreshing(true);
        b_2.a().a(this);
        // Resetting page and swapping in an empty news list before requesting makes the response
        // fill page 1 of the new game. On page 3 of game 1, choosing index 2 sends gameId 2, page
        // 1, size 10.
        page = 1;
        gameId = index;
        news = new ArrayList<>();
        request(bannerCallback, false);
        request(newsCallback, false);
    }

    @Override
    public void onRefresh() {
        // This is the same reset as a game change, but it keeps the current gameId; the swipe
        // gesture has already shown the indicator.
        b_2.a().a(this);
        page = 1;
        news = new ArrayList<>();
        request(bannerCallback, false);
        request(newsCallback, false);
    }

    @Override
    public void onLoadMore() {
        // Uses page as the last success left it, so after a failed load the same page is asked for
        // again.
        request(newsCallback, false);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        // Position indexes the shown list; the banner header is not counted here, so this
        // relies on the list reporting positions without it.
        intent.putExtra("id", newsAdapter.getItem(position).getId());
        intent.putExtra("title", newsAdapter.getItem(position).getTitle());
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(int position) {

    }

    private class HotNewsCallback extends BaseHttpCallback {

        @Override
        public com.b.a.k.a.e buildRequest(JsonObject params) {
            // The fields are read when this builds the request, for example gameId 1, page 2, size
            // 10 for the second page.
            params.addProperty("gameId", gameId);
            params.addProperty("page", page);
            params.addProperty("size", pageSize);
            return post(ApiUrls.NEWS_LIST, HotFragment.this, params);
        }

        @Override
        public void onSuccess(String body) {
            // Both indicators are cleared before parsing, so they stop even if reading the body
            // below throws.
            refreshLayout.setRefreshing(false);
            newsList.setLoadingMore(false);
            // Items sit under data.data in the response, and each element is turned back into a
            // string for News.parseFromJson.
            JsonArray items = JsonUtil.parse(body).get("data")
                    .getAsJsonObject().get("data").getAsJsonArray();
            for (JsonElement element : items) {
                news.add(News.parseFromJson(element.getAsJsonObject().toString()));
            }
            // The whole accumulated list goes to the adapter, so after two pages of 10 it holds
            // items 1 to 20.
            newsAdapter.setData(news);
            newsList.notifyDataChanged();
            // page advances even when the array is empty, so an empty page still moves the next
            // request forward.
            page++;
        }

        @Override
        public void onError(int code, String message) {
            // On error page stays unchanged and nothing is appended, so the next load-more asks
            // for the same page.
            refreshLayout.setRefreshing(false);
            newsList.setLoadingMore(false);
            ToastUtil.show(message);
        }
    }

    private class BannerCallback extends BaseHttpCallback {

        @Override
        public com.b.a.k.a.e buildRequest(JsonObject params) {
            params.addProperty("gameId", gameId);
            return post(ApiUrls.BANNER, HotFragment.this, params);
        }

        @Override
        public void onSuccess(String body) {
            // Each response gets fresh lists, so a refresh or game change replaces the carousel
            // contents instead of adding to them.
            banners = new ArrayList<>();
            bannerImages = new ArrayList<>();
            bannerTitles = new ArrayList<>();
            JsonObject obj = JsonUtil.parse(body).get("data")
                    .getAsJsonObject().get("data").getAsJsonObject();
            // Each entry holds either a single banner or an array of banners
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                // An object value yields one banner and an array value yields one banner per
                // element, in the order the entries are iterated. Values that are neither, such as
                // strings or null, are skipped.
                if (entry.getValue().isJsonObject()) {
                    Banners banner = Banners.parseFromJson(entry.getValue()
                            .getAsJsonObject().toString());
                    banners.add(banner);
                    bannerImages.add(banner.getThumb());
                    bannerTitles.add(banner.getTitle());
                } else if (entry.getValue().isJsonArray()) {
                    for (JsonElement element : entry.getValue().getAsJsonArray()) {
                        Banners banner = Banners.parseFromJson(element.getAsJsonObject().toString());
                        banners.add(banner);
                        bannerImages.add(banner.getThumb());
                        bannerTitles.add(banner.getTitle());
                    }
                }
            }
            // Titles and images both come from the same loop, so their counts match, and both are
            // set before the last call on the carousel.
            banner.a(bannerTitles);
            banner.b(bannerImages);
            banner.a();
        }

        @Override
        public void onError(int code, String message) {
            // Only a toast here; the refresh indicator is left to the news callback.
            ToastUtil.show(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b_2.a().a(this);
    }

    private class BannerClickListener implements com.youth.banner.a.b {

        @Override
        public void a(int i) {
            Intent intent = new Intent(getContext(), NewsDetailActivity.class);
            intent.putExtra("id", banners.get(i).getId());
            intent.putExtra("title", banners.get(i).getTitle());
            HotFragment.this.startActivity(intent);
        }
    }
}
