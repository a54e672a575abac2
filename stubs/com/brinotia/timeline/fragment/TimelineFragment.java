// Stand-in for the maker's timeline module's poem circle tab: it only shows its title.
package com.brinotia.timeline.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.base.fragment.BaseTabFragment;

public class TimelineFragment extends BaseTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setText("诗友圈");
        return title;
    }

    @Override
    public void readyToShow() {
        // The stand-in shows only its title.
    }
}
