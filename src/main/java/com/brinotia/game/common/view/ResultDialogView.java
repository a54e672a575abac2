package com.brinotia.game.common.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.base.interfaces.ResultOnClickListener;
import com.brinotia.poemxxx.R;

/**
 * The result of a level, laid over the game screen: title, "+gold" when gold was won, content,
 * and the buttons next (click 1), share (click 3) and exit (click 2).
 */
public class ResultDialogView {

    private Activity activity;
    private View dialogView;

    public ResultDialogView(Activity activity) {
        this.activity = activity;
    }

    /**
     * videoReady and nextType are offered by the game screen itself (its free button, and next
     * being the only kind), so the dialog shows the same buttons for all.
     */
    public void showDialogView(String title, int gold, String content, boolean videoReady,
                               ResultOnClickListener.NextType nextType, final ResultOnClickListener listener) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (dialogView == null) {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.view_result_dialog, root, false);
        }
        ((TextView) dialogView.findViewById(R.id.tv_result_title)).setText(title);
        TextView tvGold = dialogView.findViewById(R.id.tv_result_gold);
        tvGold.setVisibility(gold > 0 ? View.VISIBLE : View.GONE);
        tvGold.setText("+" + gold + "金币");
        ((TextView) dialogView.findViewById(R.id.tv_result_content)).setText(content);
        setClick(R.id.btn_result_next, listener, 1);
        setClick(R.id.btn_result_share, listener, 3);
        setClick(R.id.btn_result_exit, listener, 2);
        if (!isShowing()) {
            root.addView(dialogView);
        }
    }

    private void setClick(int id, final ResultOnClickListener listener, final int flag) {
        dialogView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(flag);
            }
        });
    }

    public boolean isShowing() {
        return dialogView != null && dialogView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }
    }
}
