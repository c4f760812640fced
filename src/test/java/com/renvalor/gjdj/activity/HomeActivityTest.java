/*
 * Exercises HomeActivity and the screens it opens against the local ApiServer. It covers paging
 * and game switching in the news list, the banner, the news detail page's JavaScript callback, and
 * the video grid and live player. It also covers the profile tab's login gating, its
 * customer-service dialog and the nickname edit. Lists are awaited by adapter item count, and a
 * tap returns the intent it started. The expected counts and texts are therefore tied to the
 * server's data.
 */
package com.renvalor.gjdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.b.a.b_2;
import com.renvalor.gjdj.AppTestBase;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.base.DataManager;
import com.renvalor.gjdj.config.ApiUrls;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeActivityTest extends AppTestBase {

    /**
     * Waits for an exact count, so the test times out rather than passes if the data gives a
     * different number of rows.
     */
    private static RecyclerView loaded(Activity home, int id, int count) throws InterruptedException {
        RecyclerView list = home.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static Intent tap(RecyclerView list, int position) {
        // A holder exists only for positions already laid out; an off-screen position gives null
        // and a NullPointerException here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Null when the tap started no activity.
        return nextStarted();
    }

    private static View child(Activity activity, int id, int index) {
        return ((ViewGroup) activity.findViewById(id)).getChildAt(index);
    }

    @Test
    public void newsPagesSwitchGameAndOpenItem() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        RecyclerView list = loaded(home, R.id.news_list, 11);
        // Scrolling far past the end makes the list ask for its next page, which is how the count
        // goes from 11 to 14 at the end of this test.
        list.scrollBy(0, 50000);
        // Switches to the second game tab, with tag 2, while that page request may still be
        // pending.
        child(home, R.id.topbar, 1).performClick();
        // The tap lands before the new game's rows arrive, so position 10 still opens the first
        // game's item with id 10.
        assertEquals(10, tap(list, 10).getIntExtra("id", 0));
        // The client's call list empties once each call is answered or dropped after cancelling,
        // so the second game's rows are in place after this wait.
        waitFor(b_2.a().calls::isEmpty);
        Intent detail = tap(list, 2);
        assertStarted(NewsDetailActivity.class, detail);
        assertEquals(15, detail.getIntExtra("id", 0));
        assertEquals("AG超玩会夺冠", detail.getStringExtra("title"));
        // Four rows show that the page requested by the earlier scroll was not appended to the
        // second game's list.
        assertEquals(4, list.getAdapter().getItemCount());
        // Returning to the first tab reloads it to 11 rows, and a new scroll pages it to 14.
        child(home, R.id.topbar, 0).performClick();
        loaded(home, R.id.news_list, 11).scrollBy(0, 50000);
        loaded(home, R.id.news_list, 14);
    }

    @Test
    public void bannerTapOpensItemShown() throws Exception {
        Banner banner = launch(HomeActivity.class, null).findViewById(R.id.banner);
        // Child 1 of the banner is its title view, and child 0 its image; an empty title means no
        // banner data has been shown yet.
        waitFor(() -> !text(banner.getChildAt(1)).isEmpty());
        // 3000 ms is the banner's switch delay, so the second item is shown, and a tap on it must
        // open id 2.
        idleFor(3000);
        assertEquals("LPL春季赛开幕", text(banner.getChildAt(1)));
        banner.performClick();
        assertEquals(2, nextStarted().getIntExtra("id", 0));
    }

    @Test
    public void newsPageCallsCallbackWithEscapedItem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", 1);
        WebView web = launch(NewsDetailActivity.class, intent).findViewById(R.id.webview);
        String page = "file:///android_asset/web/newsDetail.html";
        // Waits until the detail page has been loaded from the app's assets.
        waitFor(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
        // The shadow WebView does not run page loading, so onPageFinished is called by hand to
        // make the activity send its callback.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // Inside the single-quoted JavaScript arguments, the apostrophe arrives as \' and the line
        // break as \n.
        assertEquals("javascript:callback('Faker\\'s 第五座奖杯','T1再夺冠军。\\nFaker第五次捧杯。')",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void videosPageAndOnlyStreamsOpen() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        click(home, R.id.tab_video);
        RecyclerView grid = loaded(home, R.id.video_list, 10);
        idleFor(100);
        // Position 3 is not a stream, so tapping it starts nothing.
        assertNull(tap(grid, 3));
        // Position 0 is a stream; its live screen shows the title in topbar child 1 and plays a
        // path built on ApiUrls.HOST.
        LiveActivity live = launch(LiveActivity.class, tap(grid, 0));
        assertEquals("BLG对JDG", text(child(live, R.id.topbar, 1)));
        assertEquals(ApiUrls.HOST + "live/1.m3u8", shadowOf((VideoView) live.findViewById(R.id.video_view)).getVideoPath());
        // Scrolling the grid past its end pages it from 10 to 12 items.
        grid.scrollBy(0, 50000);
        loaded(home, R.id.video_list, 12);
    }

    @Test
    public void profileEntriesNeedLoginThenFollowSettings() throws Exception {
        HomeActivity guest = launch(HomeActivity.class, null);
        // The profile tab is opened only after the config with isChangeOpen true has arrived,
        // because the withdraw button is checked next.
        waitFor(() -> DataManager.getInstance().getAppConfig().isChangeOpen());
        click(guest, R.id.tab_self);
        assertEquals(guest.getString(R.string.login_or_register), text(guest.findViewById(R.id.name_txt)));
        assertEquals(View.VISIBLE, guest.findViewById(R.id.withdraw_btn).getVisibility());
        // As a guest, tapping withdraw opens login instead.
        click(guest, R.id.withdraw_btn);
        assertStarted(LoginActivity.class, nextStarted());
        // A new home launched from the intent the phone login started; its user info arrives
        // asynchronously and is awaited next.
        HomeActivity home = launch(HomeActivity.class, loginByPhone());
        waitFor(() -> DataManager.getInstance().getUserInfo() != null);
        click(home, R.id.tab_self);
        // The profile name shows as the nickname followed by (id:N).
        assertEquals("峡谷小王子(id:1001)", text(home.findViewById(R.id.name_txt)));
        click(home, R.id.withdraw_btn);
        assertStarted(WithdrawActivity.class, nextStarted());
    }

    @Test
    public void customerServiceDialogCopiesQq() throws Exception {
        HomeActivity home = launch(HomeActivity.class, null);
        waitFor(() -> DataManager.getInstance().getAppConfig().getCustomerQq() != null);
        click(home, R.id.tab_self);
        click(home, R.id.customer_service_btn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("客服QQ：800012345", text(dialog.findViewById(android.R.id.message)));
        // The positive button copies the number, shows copy_suc and closes the dialog; idleFor(0)
        // runs what the click posted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals("800012345", home.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertToast(R.string.copy_suc);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nicknameChangeShowsOnProfile() throws Exception {
        // Kept as a controller so that the activity can be paused and resumed after the edit,
        // which is when the profile is expected to show the new name.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, loginByPhone()).setup();
        waitFor(() -> DataManager.getInstance().getUserInfo() != null);
        click(home.get(), R.id.tab_self);
        click(home.get(), R.id.info_btn);
        ModifyNickActivity edit = launch(ModifyNickActivity.class, nextStarted());
        TextView nick = edit.findViewById(R.id.nick_txt);
        assertEquals("峡谷小王子", text(nick));
        // After the field is cleared, saving shows nick_empty and the edit screen stays open.
        click(edit, R.id.clear_input_btn);
        // The save action is topbar child 2, the right button.
        View save = child(edit, R.id.topbar, 2);
        save.performClick();
        assertToast(R.string.nick_empty);
        nick.setText("野区霸主");
        save.performClick();
        // Waits for the edit screen to finish, which happens after the save succeeds.
        waitFor(edit::isFinishing);
        assertToast(R.string.modify_nick_suc);
        home.pause().resume();
        assertEquals("野区霸主(id:1001)", text(home.get().findViewById(R.id.name_txt)));
    }
}
