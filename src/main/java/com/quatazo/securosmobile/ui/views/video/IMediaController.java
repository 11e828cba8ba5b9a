/*
 * Declares the controls a video view drives: attach a player and an anchor view, show with or
 * without a timeout, hide, query visibility and enable.
 */
package com.quatazo.securosmobile.ui.views.video;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController
{
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void show(int timeout);

    void show();

    void hide();

    boolean isShowing();

    void showOnce(View view);

    void setEnabled(boolean enabled);
}
