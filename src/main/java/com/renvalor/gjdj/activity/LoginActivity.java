/*
 * Login screen with phone/password, WeChat and QQ entry points. Phone login validates both fields,
 * posts them, and on success records login type, token and credentials in UserSession before
 * closing. WeChat with a stored id logs in directly. Without one, it starts authorization through
 * WXEntryActivity and gets the auth code back as a WechatAuthEvent on the event bus. It then
 * trades the code for a token, fetches user info for the unionid, stores it, and logs in. QQ
 * results come in through onActivityResult and QqAuthListener, while the QQ button itself only
 * shows a toast.
 */
package com.renvalor.gjdj.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.b.a.b_2;
import com.b.a.j.f;
import com.b.a.k.a.e;
import com.google.gson.JsonObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.config.type.LoginType;
import com.renvalor.gjdj.base.BaseActivity;
import com.renvalor.gjdj.base.BaseRequest;
import com.renvalor.gjdj.base.EventBusHelper;
import com.renvalor.gjdj.base.UserSession;
import com.renvalor.gjdj.bean.tencent.QQTokenInfo;
import com.renvalor.gjdj.bean.tencent.WXTokenInfo;
import com.renvalor.gjdj.bean.tencent.WXUserInfo;
import com.renvalor.gjdj.event.WechatAuthEvent;
import com.renvalor.gjdj.util.JsonUtil;
import com.renvalor.gjdj.util.LogUtil;
import com.renvalor.gjdj.util.StringUtil;
import com.renvalor.gjdj.util.ToastUtil;
import com.renvalor.gjdj.util.ValidateUtil;
import com.renvalor.gjdj.views.TopBar;
import com.renvalor.gjdj.views.TranslateButton;
import com.renvalor.gjdj.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {
    private final String TAG = "LoginActivity";
    private TopBar topBar;
    private TextView findPwdBtn;
    private TextView registerBtn;
    private TextView protocolBtn;
    private TranslateButton loginBtn;
    private TranslateButton wxLoginBtn;
    private TranslateButton qqLoginBtn;
    private TextView accountTxt;
    private TextView pwdTxt;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        // Registering here lets onEvent receive the WeChat auth code; it must stay paired with the
        // unregister in onDestroy.
        EventBusHelper.register(this);
        topBar = (TopBar) findView(R.id.topbar);
        loginBtn = (TranslateButton) findClickableView(R.id.login_btn, true);
        wxLoginBtn = (TranslateButton) findClickableView(R.id.login_wx_btn, true);
        qqLoginBtn = (TranslateButton) findClickableView(R.id.login_qq_btn, true);
        registerBtn = (TextView) findClickableView(R.id.register_btn, true);
        findPwdBtn = (TextView) findClickableView(R.id.find_pwd_btn, true);
        accountTxt = (TextView) findView(R.id.account_txt);
        pwdTxt = (TextView) findView(R.id.pwd_txt);
        protocolBtn = (TextView) findClickableView(R.id.protocol_btn, true);
        // setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG rather than adding
        // it to the existing flags.
        protocolBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void initData() {
        topBar.setAttachActiviy(this);
    }

    /**
     * Each time the screen resumes, the saved phone credentials are put back into the form, but
     * only when both are present. Text typed before leaving, for example for RegisterActivity, is
     * then overwritten.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ValidateUtil.isNotEmpty(UserSession.getInstance().getPhone())
                && ValidateUtil.isNotEmpty(UserSession.getInstance().getPassword())) {
            accountTxt.setText(UserSession.getInstance().getPhone());
            pwdTxt.setText(UserSession.getInstance().getPassword());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        b_2.a().a(this);
    }

    /**
     * Starts the chain code, then token, then user info, then login, using the code carried by the
     * event.
     */
    @Subscribe
    public void onEvent(WechatAuthEvent event) {
        sendRequest(new WechatCodeRequest(event.getCode()));
    }

    @Override
    protected void onViewClick(View v) {
        // Handles every view registered through findClickableView in initViews.
        switch (v.getId()) {
            case R.id.register_btn:
                Intent registerStart = new Intent(this, RegisterActivity.class);
                startActivity(registerStart);
                break;
            case R.id.find_pwd_btn:
                Intent findPwdStart = new Intent(this, FindPwdActivity.class);
                startActivity(findPwdStart);
                break;
            case R.id.login_btn:
                // The fields are checked in order, and the first empty one stops the request with
                // its own toast.
                if (ValidateUtil.isEmpty(accountTxt.getText().toString())) {
                    ToastUtil.show(R.string.account_empty);
                    return;
                }
                if (ValidateUtil.isEmpty(pwdTxt.getText().toString())) {
                    ToastUtil.show(R.string.pwd_empty);
                    return;
                }
                sendRequest(new PhoneLoginRequest());
                break;
            case R.id.login_wx_btn:
                // A WeChat id saved from an earlier authorization skips the round trip through the
                // WeChat app. Authorization starts only when no id is stored and the WeChat app is
                // installed.
                if (ValidateUtil.isEmpty(UserSession.getInstance().getWechatId())) {
                    if (!WXEntryActivity.getApi().isWXAppInstalled()) {
                        ToastUtil.show(R.string.not_install_wechat);
                        return;
                    }
                    WXEntryActivity.sendLogin();
                } else {
                    sendRequest(new WechatLoginRequest(UserSession.getInstance().getWechatId()));
                }
                break;
            case R.id.login_qq_btn:
                //暂时不做QQ登录
                ToastUtil.show("暂不支持QQ登录\n请使用手机号码或微信登录");
                break;
            case R.id.protocol_btn:
                Intent protocolStart = new Intent(this, ProtocolActivity.class);
                startActivity(protocolStart);
                break;
        }
    }

    /**
     * A single listener instance receives every QQ result forwarded from onActivityResult.
     */
    private QqAuthListener qqAuthListener = new QqAuthListener();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ授权返回的请求码
        if (requestCode == 11101 ||
                requestCode == 10102) {
            // Only these two request codes go to the Tencent SDK; super still runs for every code,
            // so other results keep their normal handling.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private class QqAuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // A null result and one whose list form is empty are both rejected with the same
            // toast.
            if (o == null) {
                ToastUtil.show("返回为空,登录失败");
                return;
            }
            if (JsonUtil.toList(o).size() == 0) {
                ToastUtil.show("返回为空,登录失败");
                return;
            }
            QQTokenInfo qqTokenInfo = QQTokenInfo.parseFromJson(JsonUtil.toJson(o));
            // The openid must be saved before the request is sent, because QqLoginRequest reads it
            // back from the session when building its parameters.
            UserSession.getInstance().saveQqId(qqTokenInfo.getOpenid());
            sendRequest(new QqLoginRequest());
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtil.show("登录失败");
            LogUtil.log(TAG, "onError: " + uiError.c);
        }

        @Override
        public void onCancel() {
            ToastUtil.show("取消登录");
        }
    }


    //根据access_token和openid拉取微信用户信息
    private void fetchWechatUserInfo(final String accessToken, final String openId) {
        // The access token and openid fill the WECHAT_USER_INFO template in that order.
        String url = StringUtil.format(ApiUrls.WECHAT_USER_INFO, accessToken, openId);
        b_2.a(url).b(new com.b.a.c.e() {
            @Override
            public void c(f<String> stringResponse) {
                LogUtil.log(TAG, "用户信息获取结果：" + stringResponse.e());
                // Parses the response string as WXUserInfo. Its unionid is stored as the WeChat
                // id, so a later tap or LoadingActivity's WECHAT branch can log in without
                // authorizing again.
                WXUserInfo userInfo = WXUserInfo.parseFromJson(stringResponse.e());
                UserSession.getInstance().saveWechatId(userInfo.getUnionid());
                sendRequest(new WechatLoginRequest(userInfo.getUnionid()));
            }

            @Override
            public void b(f<String> response) {
                // On this path the message is formatted with the response detail, and the login
                // screen closes.
                ToastUtil.show(StringUtil.format(getString(R.string.get_wechat_userinfo_fail), response.b()));
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * The account is trimmed when sent, but the password is sent exactly as typed.
     */
    private class PhoneLoginRequest extends BaseRequest {
        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：{"clientId","phone","password"}
            param.addProperty("clientId", "YOUR_CLIENT_ID");
            param.addProperty("phone", accountTxt.getText().toString().trim());
            param.addProperty("password", pwdTxt.getText().toString());
            return request(ApiUrls.PHONE_LOGIN, LoginActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.log("登录成功");
            JsonObject result = JsonUtil.parseObject(response);
            // Saving PHONE as the login type lets LoadingActivity choose the phone branch on the
            // next start.
            UserSession.getInstance().saveLoginType(LoginType.PHONE.getValue());
            UserSession.getInstance().saveToken(result.get("access_token").getAsString(),
                    result.get("token_type").getAsString());
            // Credentials are saved as typed, so the account stored here is the untrimmed text.
            // finish() then returns to the previous activity instead of opening HomeActivity.
            UserSession.getInstance().savePhoneCredentials(accountTxt.getText().toString(), pwdTxt.getText().toString());
            finish();
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    }

    private class WechatLoginRequest extends BaseRequest {
        /**
         * Fixed at construction, either from the session or from the unionid fetched after
         * authorization.
         */
        private String wechatId;

        public WechatLoginRequest(String wechatId) {
            this.wechatId = wechatId;
        }

        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：clientId，wechat
            param.addProperty("clientId", "YOUR_CLIENT_ID");
            param.addProperty("wechat", wechatId);
            return request(ApiUrls.WECHAT_LOGIN, LoginActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.log(TAG, response);
            JsonObject result = JsonUtil.parseObject(response);
            UserSession.getInstance().saveLoginType(LoginType.WECHAT.getValue());
            UserSession.getInstance().saveToken(result.get("access_token").getAsString(), result.get("token_type").getAsString());
            // Unlike phone login, a successful WeChat login opens HomeActivity before closing this
            // screen.
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            ToastUtil.show(errorMsg);
            // A failed WeChat login also closes the screen, while the phone and QQ failures leave
            // it open.
            LoginActivity.this.finish();
        }
    }

    //用微信授权code换取access_token
    private class WechatCodeRequest extends BaseRequest {
        private String wxCode;

        public WechatCodeRequest(String wxCode) {
            this.wxCode = wxCode;
        }

        @Override
        public e buildRequest(JsonObject param) {
            // Only the auth code is sent here, with no clientId, to the app's WECHAT_TOKEN
            // endpoint.
            param.addProperty("code", wxCode);
            return request(ApiUrls.WECHAT_TOKEN, LoginActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.log(response);
            WXTokenInfo tokenInfo = WXTokenInfo.parseFromJson(response);
            // The token and openid from this response feed the user-info lookup that produces the
            // unionid.
            fetchWechatUserInfo(tokenInfo.getAccess_token(), tokenInfo.getOpenid());
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    }

    private class QqLoginRequest extends BaseRequest {

        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：clientId，qq
            param.addProperty("clientId", "YOUR_CLIENT_ID");
            param.addProperty("qq", UserSession.getInstance().getQqId());
            return request(ApiUrls.QQ_LOGIN, LoginActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.log(TAG, response);
            JsonObject result = JsonUtil.parseObject(response);
            // Only the token is stored on success, and the screen stays open.
            UserSession.getInstance().saveToken(result.get("access_token").getAsString(), result.get("token_type").getAsString());
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    }


}
