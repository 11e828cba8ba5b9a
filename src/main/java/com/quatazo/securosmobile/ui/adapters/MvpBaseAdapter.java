package com.quatazo.securosmobile.ui.adapters;

import android.widget.BaseAdapter;

import com.arellomobile.mvp.MvpDelegate;

/**
 * BaseAdapter with its own MVP delegate, attached as a child of the screen's delegate under
 * childId.
 */
public abstract class MvpBaseAdapter extends BaseAdapter {

    private MvpDelegate<MvpBaseAdapter> mMvpDelegate;

    public MvpBaseAdapter(MvpDelegate<?> parentDelegate, String childId) {
        mMvpDelegate = new MvpDelegate<>(this);
        mMvpDelegate.setParentDelegate(parentDelegate, childId);
        mMvpDelegate.onCreate();
    }

    public MvpDelegate<MvpBaseAdapter> getMvpDelegate() {
        return mMvpDelegate;
    }
}
