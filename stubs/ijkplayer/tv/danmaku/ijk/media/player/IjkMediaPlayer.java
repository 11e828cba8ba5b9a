/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer, the native RTSP player (not
 * served by any registry). It decodes and renders nothing: it keeps the data source and the
 * commands it is given, reports prepared on the main looper after prepareAsync, and tracks
 * whether it is playing.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    // Every command sent, in order; kept across reset so it is a record of what the player was given.
    private final List<String> mSentCommands = new ArrayList<>();
    private String mDataSource;
    private OnPreparedListener mOnPreparedListener;
    private boolean mPreparing;
    private boolean mPlaying;
    // Frames stepped by showNextFrame (+1) and showPreviousFrame (-1).
    private int mFrameStep;

    /**
     * No native libraries exist in the stand-in, so there is nothing to load.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Native profiling is not available in the stand-in; does nothing.
     */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Nothing is decoded, so nothing is drawn on the surface.
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        mDataSource = uri.toString();
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    /**
     * Posts the prepared report to the main looper; a stop, reset or release before it runs
     * cancels the report.
     */
    @Override
    public void prepareAsync() {
        mPreparing = true;
        // Reports prepared without opening the source, so preparing never fails here, unlike
        // ijkplayer, which connects first and can report an error instead.
        mMainHandler.post(() -> {
            if (mPreparing) {
                mPreparing = false;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }
            }
        });
    }

    @Override
    public void start() {
        mPlaying = true;
    }

    @Override
    public void pause() {
        mPlaying = false;
    }

    @Override
    public void stop() {
        mPreparing = false;
        mPlaying = false;
    }

    @Override
    public void release() {
        stop();
        mOnPreparedListener = null;
    }

    @Override
    public void reset() {
        stop();
        mDataSource = null;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Takes RTSP header lines (e.g. "Range: clock=...\r\nScale: 2\r\n") for the server; the
     * stand-in only records them.
     */
    public void sendCommandToServer(String command) {
        mSentCommands.add(command);
    }

    public List<String> getSentCommands() {
        return mSentCommands;
    }

    public void showNextFrame() {
        mFrameStep++;
    }

    public void showPreviousFrame() {
        mFrameStep--;
    }

    public int getFrameStep() {
        return mFrameStep;
    }
}
