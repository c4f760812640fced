/*
 * Handles WeChat sign-in through its open SDK. sendLogin sends an auth request for the
 * snsapi_userinfo scope. WeChat later starts this activity, and onCreate hands the intent to the
 * SDK so that onResp is called with the answer. Only an auth response with ERR_OK posts a
 * WechatAuthEvent carrying the code on the event bus. Every response closes the activity.
 */
package com.renvalor.gjdj.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.renvalor.gjdj.App;
import com.renvalor.gjdj.base.EventBusHelper;
import com.renvalor.gjdj.event.WechatAuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** The screen that WeChat answers a sign-in request with; a granted sign-in posts its code. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Creates and registers a new API object on each call using the application context, so no
     * instance is kept between calls.
     */
    public static IWXAPI getApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(App.getContext(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static void sendLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "gjdj_login";
        getApi().sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both the type check and ERR_OK must hold; cancels, denials and other response types post
        // nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusHelper.post(new WechatAuthEvent(((SendAuth.Resp) resp).code));
        }
        // Called on every path through onResp, so any answer closes this screen.
        finish();
    }
}
