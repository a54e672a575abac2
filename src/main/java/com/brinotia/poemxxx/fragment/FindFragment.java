package com.brinotia.poemxxx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.base.fragment.BaseTabFragment;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.search.SearchPoemActivity;

/**
 * Find tab: the poem search entry.
 */
public class FindFragment extends BaseTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void readyToShow() {
        // The find tab shows nothing that changes while it is hidden.
    }

    public void showMainSearch(View view) {
        startActivity(new Intent(getActivity(), SearchPoemActivity.class));
    }
}
