package com.quatazo.securosmobile.ui.adapters;

/**
 * Click listener for adapters
 */
public interface ClickListener {
    /**
     * Receives the adapter position, which may be -1.
     */
    public abstract void itemClicked(final int position);
}
