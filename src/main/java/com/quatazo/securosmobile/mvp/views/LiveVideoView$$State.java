/*
 * Records every call made on the live-video view as a command, so a view that attaches later can
 * be brought to the same state, and forwards each call at once to any view already attached. Each
 * public method wraps its arguments in a small holder, queues a LocalViewCommand entry with it
 * through mViewCommands, and then calls the same method on each view in mViews. restoreState
 * replays the queue on a view in recording order. Every command uses AddToEndStrategy, so calls
 * pile up rather than replace one another.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;

public class LiveVideoView$$State extends MvpViewState<LiveVideoView>
        implements LiveVideoView {
    /**
     * The one queue that all the forwarding methods write to and that restoreState reads; it
     * stores the command together with its holder of arguments.
     */
    private ViewCommands<LiveVideoView> mViewCommands = new ViewCommands<LiveVideoView>();

    /**
     * Does nothing when no call was ever recorded; otherwise it runs each stored command on the
     * given view in the order the calls were made.
     */
    public void restoreState(LiveVideoView view) {
        if (mViewCommands.isEmpty()) {
            return;
        }
        mViewCommands.reapply(view);
    }

    public void setCameras(ArrayList<Camera> cameras) {
        LiveVideoView$$State.SetCamerasParams params =
                new LiveVideoView$$State.SetCamerasParams(cameras);
        // beforeApply runs before the check for views, so the call is kept even when no view is
        // attached; the early return below then leaves it queued for the next restoreState.
        mViewCommands.beforeApply(LiveVideoView$$State.LocalViewCommand.setCameras,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // The same cameras list reaches every attached view; the holder keeps a reference to this
        // list rather than a copy.
        for (final LiveVideoView view : mViews) {
            view.setCameras(cameras);
        }

        // afterApply is reached only when at least one view received the call.
        mViewCommands.afterApply(LiveVideoView$$State.LocalViewCommand.setCameras,
                params);
    }

    public void openArchive(ArrayList<Camera> cams) {
        LiveVideoView$$State.OpenArchiveParams params =
                new LiveVideoView$$State.OpenArchiveParams(cams);
        mViewCommands.beforeApply(LiveVideoView$$State.LocalViewCommand.openArchive,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveVideoView view : mViews) {
            view.openArchive(cams);
        }

        mViewCommands.afterApply(LiveVideoView$$State.LocalViewCommand.openArchive,
                params);
    }

    public void showCameras(ArrayList<Camera> cams) {
        LiveVideoView$$State.ShowCamerasParams params =
                new LiveVideoView$$State.ShowCamerasParams(cams);
        mViewCommands.beforeApply(LiveVideoView$$State.LocalViewCommand.showCameras,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveVideoView view : mViews) {
            view.showCameras(cams);
        }

        mViewCommands.afterApply(LiveVideoView$$State.LocalViewCommand.showCameras,
                params);
    }

    /**
     * Because the strategy appends, removals accumulate: after setCameras(list) followed by
     * removeView(a) and removeView(b), a restored view gets all three calls in that order.
     */
    public void removeView(Camera cam) {
        LiveVideoView$$State.RemoveViewParams params =
                new LiveVideoView$$State.RemoveViewParams(cam);
        mViewCommands.beforeApply(LiveVideoView$$State.LocalViewCommand.removeView,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveVideoView view : mViews) {
            view.removeView(cam);
        }

        mViewCommands.afterApply(LiveVideoView$$State.LocalViewCommand.removeView,
                params);
    }

    public void showNoSignalPlaceholder(int position) {
        LiveVideoView$$State.ShowNoSignalPlaceholderParams params =
                new LiveVideoView$$State.ShowNoSignalPlaceholderParams(position);
        // The int position is held by value in the holder, so the replayed call gets the same
        // index even if the caller's variable changes later.
        mViewCommands.beforeApply(LiveVideoView$$State.LocalViewCommand.showNoSignalPlaceholder,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveVideoView view : mViews) {
            view.showNoSignalPlaceholder(position);
        }

        mViewCommands.afterApply(LiveVideoView$$State.LocalViewCommand.showNoSignalPlaceholder,
                params);
    }

    /**
     * Maps each recorded call back onto a view: apply casts the stored holder to its own type and
     * calls the view method it is named after.
     */
    private enum LocalViewCommand implements ViewCommand<LiveVideoView> {
        /**
         * The tag repeats the method name, giving the queue one key for each kind of call.
         */
        setCameras(AddToEndStrategy.class, "setCameras") {
            public void apply(LiveVideoView mvpView, Object paramsObject) {
                LiveVideoView$$State.SetCamerasParams params =
                        (LiveVideoView$$State.SetCamerasParams) paramsObject;
                mvpView.setCameras(params.cameras);
            }
        },
        openArchive(AddToEndStrategy.class, "openArchive") {
            public void apply(LiveVideoView mvpView, Object paramsObject) {
                LiveVideoView$$State.OpenArchiveParams params =
                        (LiveVideoView$$State.OpenArchiveParams) paramsObject;
                mvpView.openArchive(params.cams);
            }
        },
        showCameras(AddToEndStrategy.class, "showCameras") {
            public void apply(LiveVideoView mvpView, Object paramsObject) {
                LiveVideoView$$State.ShowCamerasParams params =
                        (LiveVideoView$$State.ShowCamerasParams) paramsObject;
                mvpView.showCameras(params.cams);
            }
        },
        removeView(AddToEndStrategy.class, "removeView") {
            public void apply(LiveVideoView mvpView, Object paramsObject) {
                LiveVideoView$$State.RemoveViewParams params =
                        (LiveVideoView$$State.RemoveViewParams) paramsObject;
                mvpView.removeView(params.cam);
            }
        },
        showNoSignalPlaceholder(AddToEndStrategy.class, "showNoSignalPlaceholder") {
            public void apply(LiveVideoView mvpView, Object paramsObject) {
                LiveVideoView$$State.ShowNoSignalPlaceholderParams params =
                        (LiveVideoView$$State.ShowNoSignalPlaceholderParams) paramsObject;
                mvpView.showNoSignalPlaceholder(params.position);
            }
        };

        /**
         * Set once per constant by the constructor and exposed through getStrategyType and getTag
         * for the queue to use.
         */
        private Class<? extends StateStrategy> mStateStrategyType;
        private String mTag;

        LocalViewCommand(Class<? extends StateStrategy> stateStrategyType,
                         String tag) {
            mStateStrategyType = stateStrategyType;
            mTag = tag;
        }

        @Override
        public Class<? extends StateStrategy> getStrategyType() {
            return mStateStrategyType;
        }

        @Override
        public String getTag() {
            return mTag;
        }
    }

    /**
     * Holds the list that was passed to setCameras; it is the object later handed to the view on
     * replay, so any change made to that list in the meantime shows up there.
     */
    private class SetCamerasParams {
        ArrayList<Camera> cameras;

        SetCamerasParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    private class OpenArchiveParams {
        ArrayList<Camera> cams;

        OpenArchiveParams(ArrayList<Camera> cams) {
            this.cams = cams;
        }
    }

    private class ShowCamerasParams {
        ArrayList<Camera> cams;

        ShowCamerasParams(ArrayList<Camera> cams) {
            this.cams = cams;
        }
    }

    private class RemoveViewParams {
        Camera cam;

        RemoveViewParams(Camera cam) {
            this.cam = cam;
        }
    }

    private class ShowNoSignalPlaceholderParams {
        int position;

        ShowNoSignalPlaceholderParams(int position) {
            this.position = position;
        }
    }
}
