/*
 * Holds drawable ids for navigation icons in public static non-final fields that any code can
 * reassign.
 */
package com.quatazo.securosmobile.ui.views;

import com.quatazo.securosmobile.R;

public class NavigationIcons {
    public static int menu = R.drawable.ic_menu_black_24dp;
    public static int back = R.drawable.ic_arrow_back_white_24dp;
    public static int close = R.drawable.ic_close_white_24dp;
}
