/*
 * Adapts the shared SyncDataService user bean to the BaseProcessor interface, so activities
 * outside this package can show, check and change gold, open the earning screen and report game
 * scores. Gold changes go through changeGold, which saves the bean locally and then sends the new
 * total to the server.
 */
package com.brinotia.poemxxx.service;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.interfaces.BaseProcessor;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.game.common.activity.MakeMoneyActivity;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.InfoBean;

public class DataProcessor implements BaseProcessor {
    @Override
    public void refreshGold(BaseActivity activity) {
        InfoBean bean = SyncDataService.getInstance().getInfoBean(activity);
        TextView textView = activity.findViewById(R.id.tv_gold);
        if (bean != null && textView != null) {
            textView.setText(String.valueOf(bean.getGold()));
        }
    }

    @Override
    public void addGold(BaseActivity activity, int gold) {
        SyncDataService.getInstance().changeGold(gold);
    }

    @Override
    public void subGold(BaseActivity activity, int gold) {
        // Negates the amount so one clamped changeGold path handles both directions; spending 8
        // with 5 held leaves 0, not -3.
        SyncDataService.getInstance().changeGold(-gold);
    }

    @Override
    public boolean isGoldEnough(BaseActivity activity, int gold) {
        // Compares against the cached total. No gold is reserved, so a later subGold can still
        // drop the balance to the zero floor.
        return SyncDataService.getInstance().getInfoBean(activity).getGold() >= gold;
    }

    @Override
    public void startMakeMoney(Context context) {
        Intent intent = new Intent(context, MakeMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public UserMetaData getUserMetaData(Context context) {
        InfoBean bean = SyncDataService.getInstance().getInfoBean(context);
        if (bean == null) {
            return null;
        } else {
            return bean;
        }
    }

    @Override
    public void onGameScore(BaseActivity activity, String key, int value, int gold) {
        // Forwards straight to the server sync; the local gold balance is not changed here.
        SyncDataService.getInstance().syncGameData(key, value, gold);
    }
}
