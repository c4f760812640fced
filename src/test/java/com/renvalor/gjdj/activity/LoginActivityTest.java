/*
 * Checks the three sign-in routes of LoginActivity. Phone login covers its empty-field and
 * wrong-password toasts and the saved credentials. WeChat follows a response from the entry screen
 * through to home. QQ feeds results through onActivityResult. Each route writes its login type and
 * ids into the UserSession singleton, which the assertions read.
 */
package com.renvalor.gjdj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvalor.gjdj.AppTestBase;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.base.UserSession;
import com.renvalor.gjdj.config.type.LoginType;
import com.renvalor.gjdj.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {
    private final UserSession session = UserSession.getInstance();

    @Test
    public void phoneLogin() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        TextView pwd = login.findViewById(R.id.pwd_txt);
        click(login, R.id.login_btn);
        assertToast(R.string.account_empty);
        ((TextView) login.findViewById(R.id.account_txt)).setText("13800000001");
        click(login, R.id.login_btn);
        assertToast(R.string.pwd_empty);
        pwd.setText("bad");
        click(login, R.id.login_btn);
        // The wrong-password text comes from the server reply, so it is awaited rather than
        // asserted at once.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pwd.setText("123456");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(LoginType.PHONE.getValue(), session.getLoginType());
        assertEquals("123456", session.getPassword());
        // A second launch prefills the account that the successful login saved.
        LoginActivity again = launch(LoginActivity.class, null);
        assertEquals("13800000001", text(again.findViewById(R.id.account_txt)));
    }

    @Test
    public void wechatCodeLogsInAndOpensHome() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.login_wx_btn);
        // This toast shows the app found no WeChat installed, so the answer is instead fed
        // straight to WXEntryActivity.
        assertToast(R.string.not_install_wechat);
        WXEntryActivity entry = launch(WXEntryActivity.class, null);
        // A new SendAuth.Resp has errCode 0, which is ERR_OK, so onResp posts the code and
        // finishes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode1";
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        waitFor(login::isFinishing);
        assertStarted(HomeActivity.class, nextStarted());
        // union1 is the WeChat id that the server returns for code wxcode1.
        assertEquals("union1", session.getWechatId());
        assertEquals(LoginType.WECHAT.getValue(), session.getLoginType());
    }

    @Test
    public void qqResultLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        // Tencent.onActivityResultData maps these results to listener calls: a cancelled result
        // gives onCancel, an OK result with no response gives an empty JSON object, and an
        // error_code extra gives onError.
        login.onActivityResult(11101, Activity.RESULT_CANCELED, null);
        assertToast("取消登录");
        login.onActivityResult(11101, Activity.RESULT_OK, new Intent());
        assertToast("返回为空,登录失败");
        login.onActivityResult(10102, Activity.RESULT_OK, new Intent().putExtra("error_code", -6));
        assertToast("登录失败");
        login.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("response", "{\"openid\":\"qqopenid1\"}"));
        // The open id is sent to the server, and the saved token marks the login as complete.
        waitFor(() -> session.getToken() != null);
        assertEquals("qqopenid1", session.getQqId());
    }
}
