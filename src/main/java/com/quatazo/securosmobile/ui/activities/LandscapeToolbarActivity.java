package com.quatazo.securosmobile.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Base for the video screens. Menu items may be shown as toolbar icons or, where the menu gives
 * them an action layout, as custom action views; both kinds of tap end in menuItemClicked.
 */
public abstract class LandscapeToolbarActivity extends ToolbarActivity {

    /**
     * Subclasses inflate their menu and then call this, so the action views present at that moment
     * get a click listener. Action views swapped in later need their own listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getActionView() != null) {
                // Each lambda captures its own item, so every action view reports its own id.
                item.getActionView().setOnClickListener(v -> menuItemClicked(item.getItemId()));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item is sent to menuItemClicked and reported as handled, so none reaches
        // the superclass's handling.
        menuItemClicked(item.getItemId());
        return true;
    }

    /**
     * Handles a menu item by its id, whether it came from the menu or from an action view.
     */
    public abstract void menuItemClicked(int id);
}
