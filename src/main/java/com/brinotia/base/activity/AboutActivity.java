package com.brinotia.base.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.poemxxx.R;

/**
 * About screen: the app's name and version, and a button (joinQQ) to join the players' QQ group.
 */
public abstract class AboutActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("关于我们");
        TextView tvName = findView(R.id.tv_app_name);
        tvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            TextView tvVersion = findView(R.id.tv_version);
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
    }

    public abstract void joinQQ(View view);

    /**
     * Opens the QQ group with this key in the QQ app; false (with a toast) when no QQ can open it.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtil.showSystemShortToast(this, "未安装手机QQ或当前版本不支持");
            return false;
        }
    }
}
