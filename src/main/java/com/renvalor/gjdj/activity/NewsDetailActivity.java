/*
 * Shows a news article inside a WebView that hosts a bundled HTML page. On the remote path,
 * NewsDetailRequest fetches the article by the intent's "id" extra, stores the parsed result, then
 * loads the asset page. When that page finishes, the WebView client calls the page's JavaScript
 * callback with the escaped title and content. The other path loads the page first and passes the
 * id and the news-detail URL to its postData function. The chrome client and the WebView client
 * drive the progress bar, and the top bar's right button repeats whichever load applies.
 */
package com.renvalor.gjdj.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.b.a.b_2;
import com.b.a.k.a.e;
import com.google.gson.JsonObject;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.base.BaseActivity;
import com.renvalor.gjdj.base.BaseRequest;
import com.renvalor.gjdj.bean.NewsDetail;
import com.renvalor.gjdj.util.LogUtil;
import com.renvalor.gjdj.util.StringUtil;
import com.renvalor.gjdj.util.ToastUtil;
import com.renvalor.gjdj.views.TopBar;

public class NewsDetailActivity extends BaseActivity implements TopBar.ButtonClickListener {
    private TopBar topBar;
    private ProgressBar progressBar;
    private WebView webView;
    private NewsDetail newsDetail;
    /**
     * Selects between the two loading paths; nothing in this class reassigns it, so the remote
     * path is the one taken.
     */
    private boolean useRemoteData = true;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    protected void initViews() {
        topBar = (TopBar) findView(R.id.topbar);
        webView = (WebView) findView(R.id.webview);
        progressBar = (ProgressBar) findView(R.id.web_loading);

        // A max of 100 matches the 0–100 percentage that onProgressChanged reports.
        progressBar.setMax(100);
        topBar.getTitleTxt().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls while its TextView is selected, so long titles need
        // setSelected(true).
        topBar.getTitleTxt().setSelected(true);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, before trying the
        // network.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //禁止访问文件
        settings.setAllowFileAccess(false);
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new DetailWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void initData() {
        topBar.setTopbarButtonOnClickListener(this);
        topBar.setTitleTxt(getIntent().getStringExtra("title"));
        if (useRemoteData) {
            sendRequest(new NewsDetailRequest());
        } else {
            webView.loadUrl("file:///android_asset/web/newsDetail.html");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history and leaves the screen only when none
        // is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Blank content and cleared history come first, and the view is detached before destroy().
        // Nulling the field makes the callbacks' webView != null checks skip work afterwards.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        b_2.a().a(this);
        super.onDestroy();
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        if (useRemoteData) {
            sendRequest(new NewsDetailRequest());
        } else {
            webView.loadUrl("file:///android_asset/web/newsDetail.html");
        }
    }

    private class DetailWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // In the remote branch the callback runs only once newsDetail has been parsed; until
            // then nothing is pushed into the page.
            if (webView != null) {
                if (useRemoteData) {
                    if (newsDetail != null) {
                        // StringUtil.format fills {0} with the escaped title and {1} with the
                        // escaped content inside single-quoted JS strings.
                        String javascript = StringUtil.format("javascript:callback('{0}','{1}')", escapeJs(newsDetail.getData().getTitle()), escapeJs(newsDetail.getData().getContent()));
                        webView.loadUrl(javascript);
                    }
                } else {
                    String javascript = StringUtil.format("javascript:postData('{0}','{1}')", getIntent().getIntExtra("id", -1), ApiUrls.NEWS_DETAIL);
                    webView.loadUrl(javascript);
                }
            }
        }

        // 转义JS单引号字符串中的特殊字符
        private String escapeJs(String text) {
            // Null passes through unchanged. Backslashes are replaced first, so the ones added for
            // quotes and line breaks are not doubled again. For example, It's becomes It\'s, and a
            // newline becomes the two characters \n.
            if (text == null) {
                return null;
            }
            return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.log("error", errorCode + " " + description);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // WebResourceError's getErrorCode and getDescription exist only from API 23, hence the
            // version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtil.log("error", error.getErrorCode() + " " + error.getDescription());
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    private class NewsDetailRequest extends BaseRequest {

        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：newsId
            param.addProperty("newsId", getIntent().getIntExtra("id", -1));
            return request(ApiUrls.NEWS_DETAIL, NewsDetailActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            // The page is loaded only after newsDetail is set, so onPageFinished finds data for
            // the callback. The null check covers a response that arrives after onDestroy.
            newsDetail = NewsDetail.parseFromJson(response);
            if (webView != null) {
                webView.loadUrl("file:///android_asset/web/newsDetail.html");
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // On failure, newsDetail keeps any earlier value and the page is not reloaded.
            ToastUtil.show(errorMsg);
        }
    }
}
