/*
 * Declares the archive screen's view contract for a Moxy presenter. The interface-level
 * SkipStrategy applies to every method that is not annotated otherwise, so only selectDate and
 * showCameras are kept by ArchiveView$$State for replay to a view that attaches later.
 */
package com.quatazo.securosmobile.mvp.views;

import android.support.annotation.StringRes;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.ArchiveData;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * The default for all methods below: a call reaches only the views attached at that moment.
 */
@StateStrategyType(value = SkipStrategy.class)
public interface ArchiveView extends MvpView
{
    /**
     * Overrides the default so that the latest selectDate call is kept and replayed to a view that
     * attaches later.
     */
    @StateStrategyType(value = AddToEndSingleStrategy.class)
    void selectDate(ArrayList<ArchiveData> archiveData, DateTime selectedDate);
    void selectDateOnFirstAttach();
    void selectTime(DateTime initialTime);
    void showDatePicker();

    void showDatesWithRecords(ArrayList<DateTime> datesToPick);
    /**
     * Overrides the default the same way: only the latest camera list is replayed.
     */
    @StateStrategyType(value = AddToEndSingleStrategy.class)
    void showCameras(ArrayList<Camera> cameras);
    void openCameras(ArrayList<Camera> selectedCameras);
    void openAlarmsScreen(ArrayList<Camera> cameras);
    void showLoadingDialog();
    void hideLoadingDialog();
    void showScreenshotDoneDialog();
    void activateFavorites();
    void deactivateFavorites();
    void hideFavoritesIcon();
    void showFavoritesTogglePopup(@StringRes int messageRes);
    void activateFrameByFrameControl();
    void activateNextFrameButton();
    void activatePreviousFrameButton();
    void deactivateFrameByFrameControl();
    void activateSpeedControl();
    void deactivateSpeedControl();
    void showHud();
    void hideHud();
}
