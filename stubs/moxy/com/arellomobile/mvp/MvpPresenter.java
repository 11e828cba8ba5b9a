/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

/**
 * Base presenter. Its view state is the class named by the &lt;Presenter&gt;$$ViewStateClassNameProvider
 * of this class or the nearest superclass that has one; commands sent to getViewState() reach
 * the attached views and are replayed to views attached later, as the command strategies allow.
 */
public abstract class MvpPresenter<View extends MvpView> {
    private final MvpViewState<View> mViewState;
    private boolean mFirstLaunch = true;

    public MvpPresenter() {
        mViewState = createViewState();
    }

    /**
     * Attaches the view to the view state (which replays the recorded commands into it), then
     * calls onFirstViewAttach if this is the first view ever attached.
     */
    public void attachView(View view) {
        if (mViewState != null) {
            mViewState.attachView(view);
        }
        if (mFirstLaunch) {
            mFirstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        if (mViewState != null) {
            mViewState.detachView(view);
        }
    }

    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) mViewState;
    }

    protected void onFirstViewAttach() {
    }

    /**
     * Called once, when the last owner of this presenter is finished for good.
     */
    public void onDestroy() {
    }

    @SuppressWarnings("unchecked")
    private MvpViewState<View> createViewState() {
        for (Class<?> cls = getClass(); cls != null && cls != MvpPresenter.class; cls = cls.getSuperclass()) {
            Class<?> providerClass;
            try {
                providerClass = Class.forName(cls.getName() + "$$ViewStateClassNameProvider");
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ViewStateClassNameProvider provider =
                        (ViewStateClassNameProvider) providerClass.getDeclaredConstructor().newInstance();
                return (MvpViewState<View>) Class.forName(provider.getViewStateClassName())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to create the view state of " + getClass(), e);
            }
        }
        return null;
    }
}
