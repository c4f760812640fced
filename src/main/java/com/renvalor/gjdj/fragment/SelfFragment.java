/*
 * Builds the user tab: a name line, a set of entries that each open another screen, and a customer
 * service dialog. The name line shows the nickname, with the user id appended when
 * AppConfig.SHOW_USER_ID is set, or a login prompt when DataManager holds no user info. It is
 * refreshed on resume, whenever the tab becomes visible, and on a SelfInfoEvent. The withdraw and
 * orders entries are made visible when the app config's isChangeOpen returns true. The fragment
 * registers with EventBusHelper in initView and unregisters in onDestroy.
 */
package com.renvalor.gjdj.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalor.gjdj.R;
import com.renvalor.gjdj.activity.GuessHistroyActivity;
import com.renvalor.gjdj.activity.ModifyNickActivity;
import com.renvalor.gjdj.activity.RechargeActivity;
import com.renvalor.gjdj.activity.RedeemOrdersActivity;
import com.renvalor.gjdj.activity.SettingActivity;
import com.renvalor.gjdj.activity.WithdrawActivity;
import com.renvalor.gjdj.base.BaseFragment;
import com.renvalor.gjdj.base.DataManager;
import com.renvalor.gjdj.base.EventBusHelper;
import com.renvalor.gjdj.config.AppConfig;
import com.renvalor.gjdj.dialog.UserInfoBean;
import com.renvalor.gjdj.event.SelfInfoEvent;
import com.renvalor.gjdj.util.StringUtil;
import com.renvalor.gjdj.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class SelfFragment extends BaseFragment {
    private RelativeLayout rechargeBtn;
    private RelativeLayout withdrawBtn;
    private RelativeLayout infoBtn;
    private RelativeLayout historyBtn;
    private RelativeLayout ordersBtn;
    private RelativeLayout customerServiceBtn;
    private RelativeLayout settingBtn;
    private TextView nameText;
    /**
     * Created on the first customer service tap and reused after that.
     */
    private UserInfoBean serviceDialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.fragment_self);
    }

    @Override
    protected void initView() {
        // Registering here pairs with unregistering in onDestroy, so receiveSelfInfo can be called
        // for the rest of the fragment's life.
        EventBusHelper.register(this);
        // The views looked up with true are the ones onViewClick switches on; nameText is looked
        // up without it and is only written to.
        rechargeBtn = (RelativeLayout) findView(R.id.recharge_btn, true);
        withdrawBtn = (RelativeLayout) findView(R.id.withdraw_btn, true);
        infoBtn = (RelativeLayout) findView(R.id.info_btn, true);
        historyBtn = (RelativeLayout) findView(R.id.histroy_btn, true);
        ordersBtn = (RelativeLayout) findView(R.id.orders_btn, true);
        customerServiceBtn = (RelativeLayout) findView(R.id.customer_service_btn, true);
        settingBtn = (RelativeLayout) findView(R.id.setting_btn, true);
        nameText = (TextView) findView(R.id.name_txt);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With user info held, a nickname abc and user id 42 show as abc(id:42) when SHOW_USER_ID
        // is set, or just abc otherwise.
        if (DataManager.getInstance().getUserInfo() != null) {
            if (AppConfig.SHOW_USER_ID) {
                nameText.setText(DataManager.getInstance().getUserInfo().getNickName() + "(id:" + DataManager.getInstance()
                        .getUserInfo().getUserId() + ")");
            } else {
                nameText.setText(DataManager.getInstance().getUserInfo().getNickName());
            }
        } else {
            nameText.setText(R.string.login_or_register);
        }
        // This file only ever makes the two entries visible, so once the flag has been seen true
        // they stay shown while this view exists.
        if (DataManager.getInstance().getAppConfig().isChangeOpen()) {
            withdrawBtn.setVisibility(View.VISIBLE);
            ordersBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Repeats the resume refresh when the tab is shown, keeping the name and entries in step with
     * the data held by the data manager.
     */
    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Nothing is done when the tab is hidden.
        if (visible) {
            if (DataManager.getInstance().getUserInfo() != null) {
                if (AppConfig.SHOW_USER_ID) {
                    nameText.setText(DataManager.getInstance().getUserInfo().getNickName() + "(id:" + DataManager.getInstance()
                            .getUserInfo().getUserId() + ")");
                } else {
                    nameText.setText(DataManager.getInstance().getUserInfo().getNickName());
                }
            } else {
                nameText.setText(R.string.login_or_register);
            }
            if (DataManager.getInstance().getAppConfig().isChangeOpen()) {
                withdrawBtn.setVisibility(View.VISIBLE);
                ordersBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_btn:
                // Every entry except customer service is guarded by checkLogin(true), and its
                // screen opens only when that returns true.
                if (checkLogin(true)) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                }
                break;
            case R.id.withdraw_btn:
                if (checkLogin(true)) {
                    startActivity(new Intent(getActivity(), WithdrawActivity.class));
                }
                break;
            case R.id.info_btn:
                if (checkLogin(true)) {
                    startActivity(new Intent(getActivity(), ModifyNickActivity.class));
                }
                break;
            case R.id.histroy_btn:
                if (checkLogin(true)) {
                    startActivity(new Intent(getActivity(), GuessHistroyActivity.class));
                }
                break;
            case R.id.orders_btn:
                if (checkLogin(true)) {
                    startActivity(new Intent(getActivity(), RedeemOrdersActivity.class));
                }
                break;
            case R.id.customer_service_btn:
                // The dialog and its listener are set up once. The listener reads the QQ number
                // from the app config again each time it is confirmed.
                if (serviceDialog == null) {
                    serviceDialog = new UserInfoBean(getActivity());
                    serviceDialog.setCanceledOnTouchOutside(true);
                    serviceDialog.setShowTitle(true);
                    serviceDialog.setTitleText(getString(R.string.reminder));
                    serviceDialog.setMessage(StringUtil.getString(R.string
                            .customer_service_qq, DataManager.getInstance().getAppConfig().getCustomerQq()));
                    serviceDialog.setConfirmText(getString(R.string.copy));
                    serviceDialog.setDialogListener(new UserInfoBean.DialogListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // getSystemService may return null, which shows the failure toast
                            // instead of copying. The dialog is dismissed in both cases.
                            ClipboardManager clipboardManager = (ClipboardManager)
                                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            if (clipboardManager != null) {
                                // The clip is labelled customer_service_qq, and its text is the QQ
                                // number the app config holds at the moment of copying.
                                ClipData clipData = ClipData.newPlainText
                                        ("customer_service_qq", DataManager
                                                .getInstance().getAppConfig().getCustomerQq());
                                clipboardManager.setPrimaryClip(clipData);
                                ToastUtil.show(R.string.copy_suc);
                            } else {
                                ToastUtil.show(R.string.copy_fail);
                            }
                            serviceDialog.dismiss();
                        }
                    });
                }
                // The message is set again on every show, so a reused dialog shows the QQ number
                // the app config holds now, not the one from when it was built.
                serviceDialog.setMessage(StringUtil.getString(R.string
                        .customer_service_qq, DataManager.getInstance().getAppConfig().getCustomerQq()));
                serviceDialog.show();
                break;
            case R.id.setting_btn:
                if (checkLogin(true)) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                break;
        }
    }

    @Subscribe
    public void receiveSelfInfo(SelfInfoEvent event) {
        if (DataManager.getInstance().getUserInfo() != null) {
            nameText.setText(DataManager.getInstance().getUserInfo().getNickName() + "(id:" + DataManager.getInstance()
                    .getUserInfo().getUserId() + ")");
        }
    }
}
