/*
 * Edits the user's nickname. initData fills the input from the cached session user, and the top
 * bar's right button checks for empty text and posts it. On success, the same text is written into
 * the session user before the screen closes.
 */
package com.renvalor.gjdj.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.b.a.b_2;
import com.b.a.k.a.e;
import com.google.gson.JsonObject;
import com.renvalor.gjdj.R;
import com.renvalor.gjdj.config.ApiUrls;
import com.renvalor.gjdj.base.BaseActivity;
import com.renvalor.gjdj.base.BaseRequest;
import com.renvalor.gjdj.base.UserSession;
import com.renvalor.gjdj.util.ToastUtil;
import com.renvalor.gjdj.util.ValidateUtil;
import com.renvalor.gjdj.views.TopBar;

public class ModifyNickActivity extends BaseActivity implements TopBar.ButtonClickListener {

    private TopBar topBar;
    private EditText nickInput;
    private ImageButton clearBtn;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_modify_nick);
    }

    @Override
    protected void initViews() {
        topBar = (TopBar) findView(R.id.topbar);
        nickInput = (EditText) findView(R.id.nick_txt);
        clearBtn = (ImageButton) findClickableView(R.id.clear_input_btn, true);
    }

    @Override
    protected void initData() {
        topBar.setTopbarButtonOnClickListener(this);
        nickInput.setText(UserSession.getInstance().getUser().getNickName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        b_2.a().a(this);
    }

    @Override
    protected void onViewClick(View v) {
        // clear_input_btn is the only view registered through findClickableView, so every click
        // here empties the input.
        nickInput.setText("");
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        if(ValidateUtil.isEmpty(nickInput.getText().toString())){
            ToastUtil.show(R.string.nick_empty);
            return;
        }
        sendRequest(new NickUpdateRequest());
    }

    private class NickUpdateRequest extends BaseRequest {

        @Override
        public e buildRequest(JsonObject param) {
            //请求参数：nickName
            param.addProperty("nickName", nickInput.getText().toString());
            return request(ApiUrls.MODIFY_NICK, ModifyNickActivity.this, param);
        }

        @Override
        public void onSuccess(String response) {
            //修改用户信息
            UserSession.getInstance().getUser().setNickName(nickInput.getText().toString());
            ToastUtil.show(R.string.modify_nick_suc);
            finish();
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            ToastUtil.show(errorMsg);
        }
    }
}
