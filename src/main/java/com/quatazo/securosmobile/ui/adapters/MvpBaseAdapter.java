package com.quatazo.securosmobile.ui.adapters;

import android.widget.BaseAdapter;

import com.arellomobile.mvp.MvpDelegate;

/**
 * BaseAdapter with its own MVP delegate, attached as a child of the screen's delegate under
 * childId.
 */
public abstract class MvpBaseAdapter extends BaseAdapter {

    public MvpBaseAdapter(MvpDelegate<?> parentDelegate, String childId) {
        MvpDelegate<MvpBaseAdapter> mvpDelegate = new MvpDelegate<>(this);
        // The parent delegate and childId are set before onCreate, which is the order the delegate
        // needs.
        mvpDelegate.setParentDelegate(parentDelegate, childId);
        mvpDelegate.onCreate();
    }
}
