package com.quatazo.securosmobile.ui.adapters;

import android.support.v7.widget.RecyclerView;

import com.arellomobile.mvp.MvpDelegate;

/**
 * RecyclerView adapter with its own MVP delegate, attached as a child of the screen's delegate
 * under childId. Subclasses bind RecyclerView.ViewHolder and cast it to their VH.
 */
public abstract class MvpBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by subclasses, read by their view holders on click.
     */
    protected ClickListener clickListener;

    public MvpBaseRecyclerAdapter(MvpDelegate<?> parentDelegate, String childId) {
        // Only a local reference to the delegate is kept. The parent delegate and childId are set
        // before onCreate.
        MvpDelegate<MvpBaseRecyclerAdapter<VH>> mvpDelegate = new MvpDelegate<>(this);
        mvpDelegate.setParentDelegate(parentDelegate, childId);
        mvpDelegate.onCreate();
    }
}
