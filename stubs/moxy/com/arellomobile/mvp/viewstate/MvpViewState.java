/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base of the View$$State classes: holds the attached views and replays the recorded commands
 * into each view as it attaches.
 */
public abstract class MvpViewState<View extends MvpView> {
    protected Set<View> mViews = new CopyOnWriteArraySet<>();

    protected abstract void restoreState(View view);

    /**
     * Adds the view and replays the recorded commands into it; a view already attached is left
     * as it is.
     */
    public void attachView(View view) {
        if (mViews.add(view)) {
            restoreState(view);
        }
    }

    public void detachView(View view) {
        mViews.remove(view);
    }
}
