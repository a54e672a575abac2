package com.brinotia.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page of a tab screen.
 */
public abstract class BaseTabFragment extends Fragment {

    /**
     * Called when the tab is selected, also before the page's view may exist.
     */
    public abstract void readyToShow();
}
