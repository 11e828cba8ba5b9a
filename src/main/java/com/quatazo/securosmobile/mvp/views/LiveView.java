/*
 * Declares what the presenter can ask the live screen to do: show cameras and per-camera menus,
 * toggle favorites, quality and HUD, and open the archive or events screens. The StateStrategyType
 * annotations fix which calls a recreated view gets again.
 */
package com.quatazo.securosmobile.mvp.views;

import android.support.annotation.StringRes;
import android.view.View;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;

/**
 * Every method without its own annotation uses SkipStrategy, so it reaches only views attached at
 * the time of the call and is never replayed.
 */
@StateStrategyType(SkipStrategy.class)
public interface LiveView extends MvpView {
    /**
     * These AddToEndSingleStrategy methods are the ones kept for replay, and only the latest call
     * of each is kept.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showCameras(ArrayList<Camera> cams);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideFavoritesIcon();

    /**
     * No annotation, so the interface's SkipStrategy applies and a new view does not receive the
     * quality value again.
     */
    void setupQuality(String quality);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideQualityLayoutButton();

    void showControllableCameraControls();

    void hideControllableCameraControls();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showFabAndMenuItemsForControllableCamera();

    void openArchive(ArrayList<Camera> selectedCams);

    void showPrepositionsMenu(View anchor, Camera cam);

    void showToursMenu(View anchor, Camera cam);

    void showQualityMenu(View anchor, Camera currentItem);

    void activateFavorites();

    void deactivateFavorites();

    void showFavoritesTogglePopup(@StringRes int title);

    void openEventsScreen(ArrayList<Camera> selectedCams);

    void showHud();

    void hideHud();
}
