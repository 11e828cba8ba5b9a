/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.lang.reflect.Field;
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

    /**
     * Removes the view; the commands it has had so far are not replayed into it when it attaches
     * again, only those that come while it is away. A new view gets them all.
     */
    @SuppressWarnings("unchecked")
    public void detachView(View view) {
        if (mViews.remove(view)) {
            for (Field field : getClass().getDeclaredFields()) {
                if (field.getType() == ViewCommands.class) {
                    try {
                        field.setAccessible(true);
                        ((ViewCommands<View>) field.get(this)).markSeen(view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
