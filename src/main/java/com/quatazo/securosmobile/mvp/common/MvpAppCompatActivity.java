/*
 * Connects an AppCompat activity to the MVP library's delegate, which getMvpDelegate creates
 * lazily. Presenters attach in onStart and detach in onStop. They are destroyed only when the
 * activity is finishing, so they survive a rotation.
 */
package com.quatazo.securosmobile.mvp.common;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import com.arellomobile.mvp.MvpDelegate;

import butterknife.ButterKnife;

/**
 * Base of the screens: sets the layout, binds its views and injects the presenters before the
 * subclass's onCreate body runs, then drives the presenters through the screen's lifecycle.
 */
public abstract class MvpAppCompatActivity extends AppCompatActivity {

    /**
     * One delegate per activity instance, created on first use.
     */
    private MvpDelegate<? extends MvpAppCompatActivity> mMvpDelegate;

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        // Runs after setContentView and bind, so the subclass's bound views already exist when its
        // presenters are injected.
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every onDestroy detaches. A recreation after a configuration change stops there, so the
        // presenters outlive the old activity object.
        getMvpDelegate().onDetach();
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    public MvpDelegate getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }
        return mMvpDelegate;
    }
}
