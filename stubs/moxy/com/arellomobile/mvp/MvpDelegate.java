/*
 * Small replacement for the Moxy MVP library API used by this app's checked-in generated classes
 * ($$PresentersBinder, $$State, $$ViewStateClassNameProvider).
 */
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Gives an object (activity, fragment, adapter) its presenters and ties them to its lifecycle.
 *
 * <p>onCreate fills the @InjectPresenter fields through every &lt;Class&gt;$$PresentersBinder up the
 * delegated object's class hierarchy. Presenters live in a static store keyed by the delegate's
 * tag (a unique id kept in the saved Bundle, so a recreated owner gets the same presenters back)
 * plus the field's tag; GLOBAL presenters are keyed by their tag alone and shared. onDestroy drops
 * this owner, and a presenter left with no owner gets onDestroy.
 *
 * <p>A child delegate (setParentDelegate) takes its tag from its parent's tag and its child id, and
 * attaches, detaches and is destroyed together with its parent.
 */
public class MvpDelegate<Delegated> {
    private static final String KEY_TAG = "com.arellomobile.mvp.MvpDelegate.KEY_TAG";

    private static final Map<String, StoredPresenter> sPresenters = new HashMap<>();

    private final Delegated mDelegated;
    private final List<MvpDelegate<?>> mChildDelegates = new ArrayList<>();
    private final List<String> mPresenterKeys = new ArrayList<>();
    private final List<MvpPresenter<?>> mPresenters = new ArrayList<>();
    private MvpDelegate<?> mParentDelegate;
    private String mChildId;
    private String mDelegateTag;
    private boolean mIsAttached;

    public MvpDelegate(Delegated delegated) {
        mDelegated = delegated;
    }

    public void setParentDelegate(MvpDelegate<?> delegate, String childId) {
        mParentDelegate = delegate;
        mChildId = childId;
        delegate.mChildDelegates.add(this);
    }

    public void onCreate() {
        onCreate(null);
    }

    /**
     * Binds the presenters; bundle is the owner's saved state (null on a fresh start).
     */
    public void onCreate(Bundle bundle) {
        if (mParentDelegate != null) {
            if (mParentDelegate.mDelegateTag == null) {
                // The parent's own onCreate creates its children.
                return;
            }
            mDelegateTag = mParentDelegate.mDelegateTag + "$" + mChildId;
        } else if (bundle != null && bundle.getString(KEY_TAG) != null) {
            mDelegateTag = bundle.getString(KEY_TAG);
        } else if (mDelegateTag == null) {
            mDelegateTag = UUID.randomUUID().toString();
        }

        mPresenterKeys.clear();
        mPresenters.clear();
        for (Class<?> cls = mDelegated.getClass(); cls != null; cls = cls.getSuperclass()) {
            bindPresenters(cls);
        }

        for (MvpDelegate<?> childDelegate : mChildDelegates) {
            childDelegate.onCreate(null);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttach() {
        if (!mIsAttached) {
            mIsAttached = true;
            for (MvpPresenter presenter : mPresenters) {
                presenter.attachView((MvpView) mDelegated);
            }
        }
        for (MvpDelegate<?> childDelegate : mChildDelegates) {
            childDelegate.onAttach();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDetach() {
        if (mIsAttached) {
            mIsAttached = false;
            for (MvpPresenter presenter : mPresenters) {
                presenter.detachView((MvpView) mDelegated);
            }
        }
        for (MvpDelegate<?> childDelegate : mChildDelegates) {
            childDelegate.onDetach();
        }
    }

    /**
     * The owner is finished for good: its presenters that no other owner holds get onDestroy.
     */
    public void onDestroy() {
        for (String key : mPresenterKeys) {
            StoredPresenter stored = sPresenters.get(key);
            if (stored != null && stored.owners.remove(mDelegateTag) && stored.owners.isEmpty()) {
                sPresenters.remove(key);
                stored.presenter.onDestroy();
            }
        }
        mPresenterKeys.clear();
        mPresenters.clear();
        for (MvpDelegate<?> childDelegate : mChildDelegates) {
            childDelegate.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mParentDelegate == null) {
            outState.putString(KEY_TAG, mDelegateTag);
        }
    }

    @SuppressWarnings("unchecked")
    private void bindPresenters(Class<?> cls) {
        PresenterBinder<Object> binder;
        try {
            binder = (PresenterBinder<Object>) Class.forName(cls.getName() + "$$PresentersBinder")
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create the presenters binder of " + cls, e);
        }
        binder.setTarget(mDelegated);

        for (PresenterField<? super Object> field : binder.getPresenterFields()) {
            String key = field.getTag() != null ? field.getTag() : field.getClass().getName();
            if (field.getPresenterId() != null) {
                key += "$" + field.getPresenterId();
            }
            if (field.getPresenterType() == PresenterType.LOCAL) {
                key = mDelegateTag + "$" + key;
            }

            StoredPresenter stored = sPresenters.get(key);
            if (stored == null) {
                stored = new StoredPresenter(field.getDefaultInstance());
                sPresenters.put(key, stored);
            }
            stored.owners.add(mDelegateTag);
            field.setValue(stored.presenter);
            mPresenterKeys.add(key);
            mPresenters.add(stored.presenter);
        }
    }

    /**
     * A live presenter and the tags of the delegates that hold it.
     */
    private static class StoredPresenter {
        final MvpPresenter<?> presenter;
        final Set<String> owners = new HashSet<>();

        StoredPresenter(MvpPresenter<?> presenter) {
            this.presenter = presenter;
        }
    }
}
