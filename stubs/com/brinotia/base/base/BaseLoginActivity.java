// Stand-in for the sign-in SDK's login screen (WeChat / QQ): signing in only asks for a name, and
// the same name always gives the same union id and open id.
package com.brinotia.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brinotia.base.component.InputDialog;
import com.brinotia.base.interfaces.CallbackListener;
import com.brinotia.poemxxx.R;
import com.brinotia.sns.model.LoginUser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class BaseLoginActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("登录");
        findViewById(R.id.btn_login_qq).setVisibility(isQQEnable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the sign-in also hands over the union id.
     */
    public boolean fetchUnionId() {
        return false;
    }

    protected boolean isQQEnable() {
        return false;
    }

    protected void loginDone() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    protected abstract void processLoginUser(LoginUser user);

    public abstract void showUnion(View v);

    public abstract void showDevice(View v);

    public void loginWeixin(View v) {
        signIn("微信登录");
    }

    public void loginQQ(View v) {
        signIn("QQ登录");
    }

    private void signIn(String title) {
        new InputDialog(this, title, "请输入昵称", new CallbackListener<String>() {
            @Override
            public void select(String name, int tag) {
                String unionId = fetchUnionId() ? idOf("union:" + name) : null;
                processLoginUser(new LoginUser(unionId, idOf("open:" + name), name));
            }
        }).show();
    }

    private static String idOf(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
