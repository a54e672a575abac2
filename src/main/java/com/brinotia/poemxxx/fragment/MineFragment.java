/*
 * Shows the user held by SyncDataService on the mine tab, and reads it again whenever the view is
 * created or the tab is ready to show. refreshUser returns early while tvGold is null, which holds
 * until onCreateView has found the views.
 */
package com.brinotia.poemxxx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.fragment.BaseTabFragment;
import com.brinotia.base.util.GlideUtils;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;

/**
 * Mine tab: the stored user's avatar, nickname and gold, and the rows whose onClick handlers
 * MainTabActivity holds.
 */
public class MineFragment extends BaseTabFragment {
    private ImageView ivAvatar;
    private TextView tvNickName;
    private TextView tvGold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ivAvatar = view.findViewById(R.id.iv_mine_avatar);
        tvNickName = view.findViewById(R.id.tv_mine_name);
        tvGold = view.findViewById(R.id.tv_mine_gold);
        refreshUser();
        return view;
    }

    @Override
    public void readyToShow() {
        refreshUser();
    }

    /**
     * Before the view exists nothing is shown yet; onCreateView reads the user then.
     */
    public void refreshUser() {
        if (tvGold == null) return;

        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(getActivity());
        // The avatar is drawn as a circle, with image_holder as the placeholder.
        GlideUtils.setCircleImage(getActivity(), ivAvatar, infoBean.getAvatar(), R.drawable.image_holder);
        tvNickName.setText(infoBean.getNickName());
        // For example, 120 gold shows as 金币：120.
        tvGold.setText("金币：" + infoBean.getGold());
    }
}
