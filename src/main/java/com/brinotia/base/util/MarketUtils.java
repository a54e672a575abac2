package com.brinotia.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the phone's app store.
 */
public class MarketUtils {

    public static void showMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the link, so startActivity threw; a short toast tells the user
            // instead.
            ToastUtil.showSystemShortToast(context, "没有找到应用市场");
        }
    }
}
