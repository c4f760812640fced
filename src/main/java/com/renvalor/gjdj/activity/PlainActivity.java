package com.renvalor.gjdj.activity;

import android.view.View;

import com.renvalor.gjdj.R;
import com.renvalor.gjdj.base.BaseActivity;
import com.renvalor.gjdj.views.TopBar;

/** A page of its own that shows only its title bar, titled with its label from the manifest. */
public abstract class PlainActivity extends BaseActivity {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_plain);
    }

    @Override
    protected void initViews() {
        TopBar topBar = (TopBar) findView(R.id.topbar);
        topBar.setAttachActiviy(this);
        // getTitle() is the activity's manifest label, or the application's label when the
        // activity has none.
        topBar.setTitleTxt(getTitle().toString());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClick(View v) {
    }
}
