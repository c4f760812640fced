/*
 * A template for fragments. onCreateView stores the inflater and container, then runs initLayout,
 * initView and initData and returns the view that initLayout built through setContentView. Each
 * subclass's initLayout must call setContentView, because findView and the return value both read
 * contentView. Hide and show changes from the host become onVisibilityChanged with the opposite
 * flag, and clicks on views registered through findView(id, true) reach onViewClick.
 */
package com.renvalor.gjdj.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvalor.gjdj.activity.LoginActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept after onCreateView so that setContentView and inflateView can inflate later.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        initLayout();
        initView();
        initData();
        return contentView;
    }

    protected void setContentView(int layout) {
        // attachToRoot is false because the fragment system adds the view that onCreateView
        // returns.
        contentView = inflater.inflate(layout, container, false);
    }

    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected void onViewClick(View v) {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Turns hidden into visible, so a show from HomeActivity's transaction arrives as
        // onVisibilityChanged(true).
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected View findView(int id) {
        return contentView.findViewById(id);
    }

    protected View findView(int id, boolean clickable) {
        View view = findView(id);
        if (clickable) {
            view.setOnClickListener(this);
        }
        return view;
    }

    protected View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    protected View inflateView(int layout) {
        // Inflates with no parent, so layout params set on the root in the layout file are not
        // applied.
        return inflater.inflate(layout, null);
    }

    /** True when a user is loaded; otherwise opens the login screen when asked to. */
    protected boolean checkLogin(boolean openLogin) {
        // A user counts as logged in only once loaded into DataManager; a saved token alone is not
        // enough.
        if (DataManager.getInstance().getUserInfo() != null) {
            return true;
        }
        if (openLogin) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        return false;
    }

    protected void request(BaseHttpCallback callback, boolean showLoading) {
        // Sends the callback directly through BaseRequest.send.
        callback.send();
    }
}
