/*
 * Hosts three tab fragments in one container and switches between them by hiding and showing, not
 * replacing, so each fragment instance stays in place. At start it asks the server for app
 * settings. On each resume, when a token is saved but no user is loaded, it fetches the user,
 * stores it in DataManager and posts SelfInfoEvent. The fragments and their button ids sit in
 * parallel arrays indexed by currentTab. BaseActivity calls initLayout, initViews and initData in
 * that order, so the tab views exist before the first request is sent.
 */
package com.renvalor.gjdj.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.b.a.b_2;
import com.b.a.k.a.e;
import com.google.gson.JsonObject;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.base.BaseActivity;
import com.renvalor.gjdj.base.BaseRequest;
import com.renvalor.gjdj.base.DataManager;
import com.renvalor.gjdj.base.EventBusHelper;
import com.renvalor.gjdj.base.UserSession;
import com.renvalor.gjdj.bean.AppSettings;
import com.renvalor.gjdj.bean.User;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.event.SelfInfoEvent;
import com.renvalor.gjdj.fragment.HotFragment;
import com.renvalor.gjdj.fragment.SelfFragment;
import com.renvalor.gjdj.fragment.VideoFragment;
import com.renvalor.gjdj.util.ToastUtil;

/** The three tabs: news, videos and the profile. */
public class HomeActivity extends BaseActivity {
    /**
     * Parallel to tabBtnIds: index i pairs a fragment with its tab button, so both arrays must
     * keep the same length and order.
     */
    private final Fragment[] tabs = {new HotFragment(), new VideoFragment(), new SelfFragment()};
    private final int[] tabBtnIds = {R.id.tab_hot, R.id.tab_video, R.id.tab_self};
    /**
     * Index into both arrays of the tab now shown; it starts at 0, so the first fragment is the
     * one shown first.
     */
    private int currentTab;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // Makes this activity the click listener of each tab button and marks only the current
            // one selected.
            findClickableView(tabBtnIds[i], true).setSelected(i == currentTab);
            // Every fragment is added once and all but the current one are hidden, so later
            // switches only toggle visibility; with currentTab 0, tabs 1 and 2 start hidden.
            transaction.add(R.id.tab_content, tabs[i]);
            if (i != currentTab) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
    }

    @Override
    protected void initData() {
        sendRequest(new AppSettingsRequest());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a token saved while another screen was in front leads to a
        // user load on return; once DataManager holds a user, no more requests are sent.
        if (UserSession.getInstance().getToken() != null && DataManager.getInstance().getUserInfo() == null) {
            sendRequest(new UserInfoRequest());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The argument is the same object that both requests below pass as their tag.
        b_2.a().a(this);
    }

    @Override
    protected void onViewClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // A click on the tab already shown does nothing. For any other tab, the old button is
            // deselected before currentTab moves, because it is found through currentTab.
            if (v.getId() == tabBtnIds[i] && i != currentTab) {
                findView(tabBtnIds[currentTab]).setSelected(false);
                v.setSelected(true);
                // Hide and show go in one transaction, so the two fragments switch together.
                getSupportFragmentManager().beginTransaction().hide(tabs[currentTab]).show(tabs[i]).commit();
                currentTab = i;
            }
        }
    }

    /**
     * Fetches app settings once per creation; a null parse result is turned into defaults by
     * DataManager.setAppConfig.
     */
    private class AppSettingsRequest extends BaseRequest {
        @Override
        public e buildRequest(JsonObject param) {
            return request(ApiUrls.APP_CONFIG, HomeActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            DataManager.getInstance().setAppConfig(AppSettings.parseFromJson(response));
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // Only shows the server's message; nothing is retried.
            ToastUtil.show(errorMsg);
        }
    }

    private class UserInfoRequest extends BaseRequest {
        @Override
        public e buildRequest(JsonObject param) {
            return request(ApiUrls.USER_INFO, HomeActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            // The user is stored before the event is posted, so SelfInfoEvent holds true by the
            // time subscribers receive it.
            DataManager.getInstance().setUserInfo(User.parseFromJson(response));
            EventBusHelper.post(new SelfInfoEvent());
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // Only shows the message; because no user is loaded yet, the request runs again on the
            // next resume.
            ToastUtil.show(errorMsg);
        }
    }
}
