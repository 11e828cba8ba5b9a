/*
 * Declares the commands a presenter can send to the archive video screen; the annotations set how
 * ArchiveVideoView$$State keeps each command for views that attach later.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quatazo.securosmobile.mvp.events.HideNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.events.ShowNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Default for every method without its own annotation: the command reaches only the views attached
 * at call time and is never replayed.
 */
@StateStrategyType(SkipStrategy.class)
public interface ArchiveVideoView extends MvpView {
    /**
     * Overrides the default so the latest camera list is kept and replayed to a view that attaches
     * later, with each new call replacing the earlier one.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setCameras(ArrayList<Camera> cameras);

    void playVideo();

    void firstPlayPress();

    void playVideo(ArrayList<Integer> cameraIds);

    void pauseVideo();

    void sendCommandsToServer(HashMap<Integer, String> commands);

    void openArchive(ArrayList<Camera> cameras);

    void showCameras(ArrayList<Camera> cameras);

    void removeView(Camera camera);

    void showNoRecordPlaceholder(ShowNoRecordPlaceholderEvent event);

    void hideNoRecordPlaceholder(HideNoRecordPlaceholderEvent event);

    void showNextFrame();

    void showPreviousFrame();

    void showPlayPauseButton();

    void hidePlayPauseButton();
}
