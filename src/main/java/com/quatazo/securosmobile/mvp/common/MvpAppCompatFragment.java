/*
 * Connects support fragments to the MVP delegate in the same way as MvpAppCompatActivity.
 * Presenters are destroyed only when the fragment is being removed or its activity is finishing. A
 * plain recreation keeps them.
 */
package com.quatazo.securosmobile.mvp.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.arellomobile.mvp.MvpDelegate;

/**
 * Base of the fragments: injects the presenters in onCreate, before the views are made, and
 * drives them through the fragment's lifecycle.
 */
public class MvpAppCompatFragment extends Fragment {

    private MvpDelegate<? extends MvpAppCompatFragment> mMvpDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDetach();
        // isRemoving covers a fragment dropped from a live activity, and isFinishing covers the
        // whole screen closing. Neither holds on a rotation, so the presenters are kept then.
        if (isRemoving() || getActivity().isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    public MvpDelegate getMvpDelegate() {
        // Created on first use, one per fragment instance.
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }
        return mMvpDelegate;
    }
}
