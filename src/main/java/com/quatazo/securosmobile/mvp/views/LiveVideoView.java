/*
 * Declares the live-video screen's calls: set, show or remove cameras, open the archive for a
 * list, and show a no-signal placeholder at an index.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.MvpView;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;

public interface LiveVideoView extends MvpView {
    void setCameras(ArrayList<Camera> selectedCams);

    void showCameras(ArrayList<Camera> selectedCams);

    void openArchive(ArrayList<Camera> cams);

    void removeView(Camera cam);

    void showNoSignalPlaceholder(int position);
}
