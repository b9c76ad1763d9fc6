/*
 * Lets MainAct hand a back press to a fragment laid over MainFragment, which this listener removes
 * through the activity's fragment manager.
 */
package com.synetec.tbn.ui;

import androidx.fragment.app.Fragment;

import com.synetec.tbn.MainAct;

/**
 * Back press on a fragment laid over MainFragment: removes that fragment, as its own back button
 * does.
 */
public class BaseBackPressedListener implements MainAct.OnBackPressedListener {
    private final MainAct activity;
    private final Fragment fragment;

    public BaseBackPressedListener(MainAct activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void doBack() {
        // commit is asynchronous, so the fragment is gone only once the main looper has run the
        // transaction.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
