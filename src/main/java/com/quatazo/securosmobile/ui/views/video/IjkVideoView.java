package com.quatazo.securosmobile.ui.views.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatazo.securosmobile.R;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Shows one camera's RTSP stream: an IjkMediaPlayer drawing into a SurfaceView, with a text
 * placeholder (no signal / no record) laid over the video.
 * Playback does not start by itself: callers start() once the view reports prepared, and
 * start() before that is ignored. Tiles never given a URI have no player, and every playback call
 * on them does nothing.
 */
public class IjkVideoView extends FrameLayout {

    private Camera mCamera;
    private IjkMediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private boolean mPrepared;
    private TextView mPlaceholder;

    public IjkVideoView(Context context) {
        super(context);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The holder is kept so a player created or reset later is given this surface at
                // once.
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceHolder = null;
                if (mMediaPlayer != null) {
                    // The player is detached from a destroyed surface. surfaceCreated attaches it
                    // to the next one.
                    mMediaPlayer.setDisplay(null);
                }
            }
        });
        // The surface is added before the placeholder, so the placeholder draws on top of it.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Opaque, so the placeholder hides the video under it.
        mPlaceholder = new TextView(context);
        mPlaceholder.setGravity(Gravity.CENTER);
        mPlaceholder.setBackgroundColor(Color.DKGRAY);
        mPlaceholder.setTextColor(Color.WHITE);
        mPlaceholder.setVisibility(View.GONE);
        addView(mPlaceholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public void setVideoURI(Uri uri) {
        reset(uri, getContext());
    }

    /**
     * Points the player at the uri (creating it if it was released) and prepares it; the prepared
     * listener already set is kept.
     */
    public void reset(Uri uri, Context context) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new IjkMediaPlayer();
            // This listener is set only once, when the player is created. It reads
            // mOnPreparedListener when it fires, so a listener set after a reset is still called.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        // Cleared before the new prepare, so start and frame steps are ignored until the new
        // source is prepared.
        mPrepared = false;
        // The holder may be null before the surface exists. In that case surfaceCreated attaches
        // it later.
        mMediaPlayer.setDisplay(mSurfaceHolder);
        mMediaPlayer.setDataSource(context, uri);
        mMediaPlayer.prepareAsync();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public boolean isPrepared() {
        // Both checks are needed: mPrepared is cleared on release and stop, and the player is null
        // after release.
        return mMediaPlayer != null && mPrepared;
    }

    public void start() {
        if (isPrepared()) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // After stop, start does nothing until setVideoURI or reset prepares the player again.
            mPrepared = false;
        }
    }

    /**
     * This view keeps no player playing in the background, so there is nothing to stop here.
     */
    public void stopBackgroundPlay() {
    }

    /**
     * Frees the player; the next setVideoURI or reset creates a new one.
     *
     * @param clearListener also drop the prepared listener, so a later prepare does not call it
     */
    public void release(boolean clearListener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Nulled so the next reset builds a new player instead of using the released one.
            mMediaPlayer = null;
            mPrepared = false;
        }
        if (clearListener) {
            mOnPreparedListener = null;
        }
    }

    /**
     * Passes RTSP header lines (Range/Scale) on to the server through the player.
     */
    public void sendCommandToServer(String command) {
        if (mMediaPlayer != null) {
            mMediaPlayer.sendCommandToServer(command);
        }
    }

    public void showNextFrame() {
        if (isPrepared()) {
            mMediaPlayer.showNextFrame();
        }
    }

    public void showPreviousFrame() {
        if (isPrepared()) {
            mMediaPlayer.showPreviousFrame();
        }
    }

    public void showNoSignalPlaceholder() {
        showPlaceholder(R.string.video_no_signal);
    }

    public void showNoRecordPlaceholder() {
        showPlaceholder(R.string.video_no_record);
    }

    public void hidePlaceholder() {
        mPlaceholder.setVisibility(View.GONE);
    }

    private void showPlaceholder(int textResId) {
        mPlaceholder.setText(textResId);
        mPlaceholder.setVisibility(View.VISIBLE);
    }
}
