/*
 * Declares the calls a presenter makes on the cameras-list fragment: setting, searching, adding to
 * and removing from the camera list, switching the displayed view, and selection mode.
 * SkipStrategy is the default, but both selection-mode calls and selectCameras are queued, so a
 * reattached view gets their latest state.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;
import java.util.List;

@StateStrategyType(SkipStrategy.class)
public interface CamerasListFragmentView extends MvpView {
    public static final int MODE_SINLE_CHECK = 0;

    public static final int MODE_MULTIPLE_CHECK = 1;

    /**
     * The VIEW_ codes run from 0 to 5 and share the values 0 and 1 with the MODE_ constants, so an
     * int alone does not say which set it came from.
     */
    public static final int VIEW_PROGRESS = 0;

    public static final int VIEW_SCREENSHOT = 1;

    public static final int VIEW_LIST = 2;

    public static final int VIEW_ERROR = 3;

    public static final int VIEW_NO_FAVORITES = 4;

    public static final int VIEW_NOT_FOUND = 5;

    public void setCameras(List<Camera> cameras);

    public void showView(int viewCode);

    public void search(String query);

    @StateStrategyType(AddToEndSingleStrategy.class)
    public void startSelectionMode();

    @StateStrategyType(AddToEndSingleStrategy.class)
    public void closeSelectionMode();

    @StateStrategyType(AddToEndSingleStrategy.class)
    public void selectCameras(ArrayList<Integer> ids);

    public void removeFromList(int id);

    public void addToList(Camera camera);
}
