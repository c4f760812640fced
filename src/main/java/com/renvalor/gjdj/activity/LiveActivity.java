/*
 * Reads the video JSON from the launching intent, puts its title in the top bar and starts the
 * video view on its first stream URL. initViews must run before initData, since initData uses both
 * views.
 */
package com.renvalor.gjdj.activity;

import android.view.View;
import android.widget.VideoView;

import com.renvalor.gjdj.R;
import com.renvalor.gjdj.base.BaseActivity;
import com.renvalor.gjdj.bean.Video;
import com.renvalor.gjdj.views.TopBar;

/** Plays the first stream of the video passed as JSON in "video". */
public class LiveActivity extends BaseActivity {
    private TopBar topBar;
    private VideoView videoView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_live);
    }

    @Override
    protected void initViews() {
        topBar = (TopBar) findView(R.id.topbar);
        videoView = (VideoView) findView(R.id.video_view);
    }

    @Override
    protected void initData() {
        topBar.setAttachActiviy(this);
        Video video = Video.parseFromJson(getIntent().getStringExtra("video"));
        topBar.setTitleTxt(video.getTitle());
        // get(0) expects the stream list to hold at least one URL.
        videoView.setVideoPath(video.getSteam().get(0));
        videoView.start();
    }

    @Override
    protected void onViewClick(View v) {
    }
}
