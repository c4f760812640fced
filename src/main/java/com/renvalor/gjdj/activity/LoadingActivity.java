/*
 * Splash screen that tries to log in again in the background using whatever the stored session
 * holds for its saved login type, then opens HomeActivity after a fixed delay. initData picks one
 * of three request tasks by login type. Each task's onSuccess stores the returned token in
 * UserSession and sets loginSucceeded, which the delayed runnable reads to decide whether to show
 * a success toast. The login request and the three-second timer run independently, so a response
 * that arrives after the timer has fired does not affect the toast. handleLaunchIntent stops a
 * repeated launch of this screen from running again.
 */
package com.renvalor.gjdj.activity;

import android.content.Intent;
import android.view.View;

import com.b.a.b_2;
import com.b.a.k.a.e;
import com.google.gson.JsonObject;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.config.AppConfig;
import com.renvalor.gjdj.config.type.LoginType;
import com.renvalor.gjdj.base.BaseActivity;
import com.renvalor.gjdj.base.BaseRequest;
import com.renvalor.gjdj.base.UserSession;
import com.renvalor.gjdj.util.JsonUtil;
import com.renvalor.gjdj.util.LogUtil;
import com.renvalor.gjdj.util.ToastUtil;
import com.renvalor.gjdj.util.ValidateUtil;

public class LoadingActivity extends BaseActivity {
    private final String TAG = "LoadingActivity";
    /**
     * Set only by the three tasks' onSuccess and read only by the delayed runnable. It stays false
     * when no stored credentials exist, when the request fails, or when the answer comes later
     * than the delay.
     */
    private boolean loginSucceeded;

    /**
     * Returns true when this launch should be dropped. AppConfig.launchChecked is a static flag,
     * so only the first check after the class loads skips inspection; every later launch has its
     * intent flags tested.
     */
    @Override
    protected boolean handleLaunchIntent() {
        // 首次启动直接放行
        if (!AppConfig.launchChecked) {
            AppConfig.launchChecked = true;
            return false;
        }
        // 被带到前台的重复启动页直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtil.log(TAG, "if install app and start by click start button when install complete , app will start by launcher when back from desktop");
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void initViews() {
        //延迟加载
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginSucceeded) {
                    ToastUtil.show(R.string.login_suc);
                }
                Intent intent = new Intent(LoadingActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void initData() {
        // Each branch sends its request only when every stored field that request will read is
        // non-empty. With no saved credentials, the screen just waits out the delay and goes home
        // without a toast.
        switch (LoginType.fromValue(UserSession.getInstance().getLoginType())) {
            case PHONE:
                if (ValidateUtil.isNotEmpty(UserSession.getInstance().getPhone())
                        && ValidateUtil.isNotEmpty(UserSession.getInstance().getPassword())) {
                    sendRequest(new PhoneLoginTask());
                }
                break;
            case WECHAT:
                if (ValidateUtil.isNotEmpty(UserSession.getInstance().getWechatId())) {
                    sendRequest(new WechatLoginTask());
                }
                break;
            case QQ:
                if (ValidateUtil.isNotEmpty(UserSession.getInstance().getQqId())) {
                    sendRequest(new QqLoginTask());
                }
                break;
        }
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b_2.a().a(this);
    }

    /**
     * Reads phone and password from the session at build time, the same fields initData already
     * checked as non-empty.
     */
    private class PhoneLoginTask extends BaseRequest {
        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：{"clientId","phone","password"}
            param.addProperty("clientId", "YOUR_CLIENT_ID");
            param.addProperty("phone", UserSession.getInstance().getPhone());
            param.addProperty("password", UserSession.getInstance().getPassword());
            return request(ApiUrls.PHONE_LOGIN, LoadingActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.log(TAG, response);
            // The response must hold both access_token and token_type; saveToken receives them in
            // that order.
            JsonObject result = JsonUtil.parseObject(response);
            UserSession.getInstance().saveToken(result.get("access_token").getAsString(), result.get("token_type").getAsString());
            loginSucceeded = true;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            // A failed login only shows the server message; the timer still moves the user on to
            // HomeActivity.
            ToastUtil.show(errorMsg);
        }
    }

    //微信登录
    private class WechatLoginTask extends BaseRequest {

        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：clientId，wechat
            param.addProperty("clientId", "YOUR_CLIENT_ID");
            // Sends only the stored WeChat id under the key "wechat"; the response is handled the
            // same way as the phone task's.
            param.addProperty("wechat", UserSession.getInstance().getWechatId());
            return request(ApiUrls.WECHAT_LOGIN, LoadingActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.log(TAG, response);
            JsonObject result = JsonUtil.parseObject(response);
            UserSession.getInstance().saveToken(result.get("access_token").getAsString(), result.get("token_type").getAsString());
            loginSucceeded = true;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    }
    //QQ登录
    private class QqLoginTask extends BaseRequest {

        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：clientId，qq
            param.addProperty("clientId", "YOUR_CLIENT_ID");
            // Sends the stored QQ id under "qq"; the token handling matches the other two tasks.
            param.addProperty("qq", UserSession.getInstance().getQqId());
            return request(ApiUrls.QQ_LOGIN, LoadingActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.log(TAG, response);
            JsonObject result = JsonUtil.parseObject(response);
            UserSession.getInstance().saveToken(result.get("access_token").getAsString(), result.get("token_type").getAsString());
            loginSucceeded = true;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    }

}
