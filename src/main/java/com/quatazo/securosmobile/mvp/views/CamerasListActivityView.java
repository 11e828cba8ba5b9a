/*
 * Declares the calls a presenter can make on the cameras-list activity screen. The class-level
 * SkipStrategy keeps these calls from being replayed, except selectCameras, whose
 * AddToEndSingleStrategy keeps its latest ids for a view that attaches later.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;

@StateStrategyType(SkipStrategy.class)
public interface CamerasListActivityView extends MvpView {
    public void openDrawer();

    public void prepareSearchView(String savedQuery);

    public void showGrid();

    public void showList();

    @StateStrategyType(AddToEndSingleStrategy.class)
    public void selectCameras(ArrayList<Integer> ids);

    public void showCameras(ArrayList<Camera> cameras);

    public void startSelectionMode();

    public void closeSelectionMode();
}
