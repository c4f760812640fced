/*
 * A template for activities. onCreate runs handleLaunchIntent, then initLayout, initViews and
 * initData in that order, so the content view exists before views are looked up and views exist
 * before data fills them. The activity itself is the click listener for views registered through
 * findClickableView, and it routes their clicks to onViewClick.
 */
package com.renvalor.gjdj.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run, so an early return still leaves a valid activity, only
        // without its screen.
        if (handleLaunchIntent()) {
            return;
        }
        initLayout();
        initViews();
        initData();
    }

    /** Returns true when the launch is handled here and the screen is not built. */
    protected boolean handleLaunchIntent() {
        return false;
    }

    protected abstract void initLayout();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    protected View findClickableView(int id, boolean clickable) {
        // The id must be in the current content view, so this is only usable after initLayout.
        View view = findViewById(id);
        if (clickable) {
            view.setOnClickListener(this);
        }
        return view;
    }

    protected Handler getHandler() {
        return handler;
    }

    protected void sendRequest(BaseRequest request) {
        request.send();
    }
}
