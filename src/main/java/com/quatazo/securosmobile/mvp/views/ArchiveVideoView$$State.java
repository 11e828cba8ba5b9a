/*
 * Acts as the ArchiveVideoView that a presenter calls, and passes each call on to whichever real
 * views are attached. Each interface method wraps its arguments in a small params holder and hands
 * it, with its LocalViewCommand, to ViewCommands so the command's strategy can decide whether to
 * keep it. The call is then forwarded to every attached view. restoreState replays the kept
 * commands into a view that attaches later. Only setCameras uses AddToEndSingleStrategy; every
 * other command uses SkipStrategy, so it reaches only the views attached when it is called.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.events.HideNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.events.ShowNoRecordPlaceholderEvent;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;
import java.util.HashMap;

public class ArchiveVideoView$$State extends MvpViewState<ArchiveVideoView> implements ArchiveVideoView {

    /**
     * Queue of recorded commands; what it holds after each beforeApply/afterApply pair is exactly
     * what restoreState will replay.
     */
    private ViewCommands<ArchiveVideoView> mViewCommands;

    public ArchiveVideoView$$State() {
        mViewCommands = new ViewCommands<>();
    }

    @Override
    public void restoreState(ArchiveVideoView mvpView) {
        // Returns early when nothing was kept, for example before the first setCameras call, since
        // SkipStrategy commands never enter the queue.
        if (mViewCommands.isEmpty()) {
            return;
        }

        // Replays the kept commands in queue order on the view being attached, so a recreated
        // screen gets the most recent camera list again.
        mViewCommands.reapply(mvpView);
    }

    @Override
    public void setCameras(ArrayList<Camera> cameras) {
        SetCamerasParams params = new SetCamerasParams(cameras);
        // beforeApply runs before the attached-view check so the strategy can record the command
        // even with no view present; AddToEndSingleStrategy drops any earlier setCameras entry and
        // appends this one, leaving at most one in the queue.
        mViewCommands.beforeApply(LocalViewCommand.setCameras, params);

        // With no attached view the call is not delivered now: setCameras waits in the queue for
        // restoreState, while a SkipStrategy command is simply lost.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        // Every attached view receives the same list reference, in the order the inherited view
        // set iterates.
        for (ArchiveVideoView view : mViews) {
            view.setCameras(cameras);
        }

        // Reached only after delivery; the early return above skips afterApply when no view is
        // attached.
        mViewCommands.afterApply(LocalViewCommand.setCameras, params);
    }

    @Override
    public void playVideo() {
        // The method has no arguments, so null is recorded as params and apply never reads it.
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.playVideo, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.playVideo();
        }

        mViewCommands.afterApply(LocalViewCommand.playVideo, params);
    }

    @Override
    public void firstPlayPress() {
        Void params = null;
        // Like the other SkipStrategy commands, this one is only forwarded and not kept for later
        // views.
        mViewCommands.beforeApply(LocalViewCommand.firstPlayPress, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.firstPlayPress();
        }

        mViewCommands.afterApply(LocalViewCommand.firstPlayPress, params);
    }

    @Override
    public void playVideo(ArrayList<Integer> cameraIds) {
        // The overload taking camera ids records the distinct constant playVideo1, so apply can
        // call the right overload with the stored ids.
        PlayVideo1Params params = new PlayVideo1Params(cameraIds);
        mViewCommands.beforeApply(LocalViewCommand.playVideo1, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.playVideo(cameraIds);
        }

        mViewCommands.afterApply(LocalViewCommand.playVideo1, params);
    }

    @Override
    public void pauseVideo() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.pauseVideo, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.pauseVideo();
        }

        mViewCommands.afterApply(LocalViewCommand.pauseVideo, params);
    }

    @Override
    public void sendCommandsToServer(HashMap<Integer, String> commands) {
        // The command map is passed through by reference to each view; nothing here reads or
        // checks its entries.
        SendCommandsToServerParams params = new SendCommandsToServerParams(commands);
        mViewCommands.beforeApply(LocalViewCommand.sendCommandsToServer, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.sendCommandsToServer(commands);
        }

        mViewCommands.afterApply(LocalViewCommand.sendCommandsToServer, params);
    }

    @Override
    public void openArchive(ArrayList<Camera> cameras) {
        // Same flow as setCameras, but under SkipStrategy, so a view attached after this call
        // never sees openArchive.
        OpenArchiveParams params = new OpenArchiveParams(cameras);
        mViewCommands.beforeApply(LocalViewCommand.openArchive, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.openArchive(cameras);
        }

        mViewCommands.afterApply(LocalViewCommand.openArchive, params);
    }

    @Override
    public void showCameras(ArrayList<Camera> cameras) {
        // The camera list is forwarded unchanged; any view attaching later must get cameras
        // through the kept setCameras command instead.
        ShowCamerasParams params = new ShowCamerasParams(cameras);
        mViewCommands.beforeApply(LocalViewCommand.showCameras, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.showCameras(cameras);
        }

        mViewCommands.afterApply(LocalViewCommand.showCameras, params);
    }

    @Override
    public void removeView(Camera camera) {
        // Records the single Camera to remove; a null camera is passed on as is.
        RemoveViewParams params = new RemoveViewParams(camera);
        mViewCommands.beforeApply(LocalViewCommand.removeView, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.removeView(camera);
        }

        mViewCommands.afterApply(LocalViewCommand.removeView, params);
    }

    @Override
    public void showNoRecordPlaceholder(ShowNoRecordPlaceholderEvent event) {
        // The event object is handed to each view as received; the placeholder state is not kept,
        // so a later view starts without it.
        ShowNoRecordPlaceholderParams params = new ShowNoRecordPlaceholderParams(event);
        mViewCommands.beforeApply(LocalViewCommand.showNoRecordPlaceholder, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.showNoRecordPlaceholder(event);
        }

        mViewCommands.afterApply(LocalViewCommand.showNoRecordPlaceholder, params);
    }

    @Override
    public void hideNoRecordPlaceholder(HideNoRecordPlaceholderEvent event) {
        // The hide call is not kept either, so the kept commands never pair a show with its
        // matching hide.
        HideNoRecordPlaceholderParams params = new HideNoRecordPlaceholderParams(event);
        mViewCommands.beforeApply(LocalViewCommand.hideNoRecordPlaceholder, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.hideNoRecordPlaceholder(event);
        }

        mViewCommands.afterApply(LocalViewCommand.hideNoRecordPlaceholder, params);
    }

    @Override
    public void showNextFrame() {
        // Frame stepping is one-shot: with no view attached the step is dropped rather than
        // queued.
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.showNextFrame, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.showNextFrame();
        }

        mViewCommands.afterApply(LocalViewCommand.showNextFrame, params);
    }

    @Override
    public void showPreviousFrame() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.showPreviousFrame, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.showPreviousFrame();
        }

        mViewCommands.afterApply(LocalViewCommand.showPreviousFrame, params);
    }

    @Override
    public void showPlayPauseButton() {
        Void params = null;
        // Button visibility is not kept, so after restoreState the button reflects only what the
        // view sets up itself.
        mViewCommands.beforeApply(LocalViewCommand.showPlayPauseButton, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.showPlayPauseButton();
        }

        mViewCommands.afterApply(LocalViewCommand.showPlayPauseButton, params);
    }

    @Override
    public void hidePlayPauseButton() {
        Void params = null;
        mViewCommands.beforeApply(LocalViewCommand.hidePlayPauseButton, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (ArchiveVideoView view : mViews) {
            view.hidePlayPauseButton();
        }

        mViewCommands.afterApply(LocalViewCommand.hidePlayPauseButton, params);
    }

    /**
     * Each constant pairs a strategy class and tag with an apply method that restoreState uses to
     * replay the call on a given view.
     */
    private enum LocalViewCommand implements ViewCommand<ArchiveVideoView> {
        setCameras(AddToEndSingleStrategy.class, "setCameras") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                // The cast relies on setCameras having recorded a SetCamerasParams for this
                // constant; any other object here would throw ClassCastException.
                SetCamerasParams params = (SetCamerasParams) paramsObject;
                mvpView.setCameras(params.cameras);
            }
        },

        playVideo(SkipStrategy.class, "playVideo") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                // The params object is ignored because the no-argument playVideo recorded null.
                mvpView.playVideo();
            }
        },

        firstPlayPress(SkipStrategy.class, "firstPlayPress") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                mvpView.firstPlayPress();
            }
        },

        /**
         * Enum names must differ, hence playVideo1, but its tag is "playVideo", the same as the
         * no-argument command's tag; both use SkipStrategy.
         */
        playVideo1(SkipStrategy.class, "playVideo") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                PlayVideo1Params params = (PlayVideo1Params) paramsObject;
                mvpView.playVideo(params.cameraIds);
            }
        },

        pauseVideo(SkipStrategy.class, "pauseVideo") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                mvpView.pauseVideo();
            }
        },

        sendCommandsToServer(SkipStrategy.class, "sendCommandsToServer") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                // Restores the map reference that sendCommandsToServer stored, so replay sends
                // whatever the map holds at replay time.
                SendCommandsToServerParams params = (SendCommandsToServerParams) paramsObject;
                mvpView.sendCommandsToServer(params.commands);
            }
        },

        openArchive(SkipStrategy.class, "openArchive") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                OpenArchiveParams params = (OpenArchiveParams) paramsObject;
                mvpView.openArchive(params.cameras);
            }
        },

        showCameras(SkipStrategy.class, "showCameras") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                ShowCamerasParams params = (ShowCamerasParams) paramsObject;
                mvpView.showCameras(params.cameras);
            }
        },

        removeView(SkipStrategy.class, "removeView") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                RemoveViewParams params = (RemoveViewParams) paramsObject;
                mvpView.removeView(params.camera);
            }
        },

        showNoRecordPlaceholder(SkipStrategy.class, "showNoRecordPlaceholder") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                ShowNoRecordPlaceholderParams params = (ShowNoRecordPlaceholderParams) paramsObject;
                mvpView.showNoRecordPlaceholder(params.event);
            }
        },

        hideNoRecordPlaceholder(SkipStrategy.class, "hideNoRecordPlaceholder") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                HideNoRecordPlaceholderParams params = (HideNoRecordPlaceholderParams) paramsObject;
                mvpView.hideNoRecordPlaceholder(params.event);
            }
        },

        showNextFrame(SkipStrategy.class, "showNextFrame") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                mvpView.showNextFrame();
            }
        },

        showPreviousFrame(SkipStrategy.class, "showPreviousFrame") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                mvpView.showPreviousFrame();
            }
        },

        showPlayPauseButton(SkipStrategy.class, "showPlayPauseButton") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                mvpView.showPlayPauseButton();
            }
        },

        hidePlayPauseButton(SkipStrategy.class, "hidePlayPauseButton") {
            @Override
            public void apply(ArchiveVideoView mvpView, Object paramsObject) {
                mvpView.hidePlayPauseButton();
            }
        };

        /**
         * Strategy class that ViewCommands reads to decide whether and where the command is
         * queued.
         */
        private Class<? extends StateStrategy> mStateStrategyType;
        /**
         * Tag that matches the interface method name, except that both playVideo overloads share
         * one tag.
         */
        private String mTag;

        /**
         * Both values are fixed per constant at class load and never change afterwards.
         */
        LocalViewCommand(Class<? extends StateStrategy> stateStrategyType, String tag) {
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
     * Stores the caller's list reference, not a copy, so later changes to that list show up when
     * the command is replayed.
     */
    private class SetCamerasParams {
        ArrayList<Camera> cameras;

        SetCamerasParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    /**
     * Holds the ids list for the playVideo overload; as with the other holders, only the reference
     * is kept.
     */
    private class PlayVideo1Params {
        ArrayList<Integer> cameraIds;

        PlayVideo1Params(ArrayList<Integer> cameraIds) {
            this.cameraIds = cameraIds;
        }
    }

    /**
     * Keeps the map reference only until afterApply, since SkipStrategy never queues this command.
     */
    private class SendCommandsToServerParams {
        HashMap<Integer, String> commands;

        SendCommandsToServerParams(HashMap<Integer, String> commands) {
            this.commands = commands;
        }
    }

    private class OpenArchiveParams {
        ArrayList<Camera> cameras;

        OpenArchiveParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    private class ShowCamerasParams {
        ArrayList<Camera> cameras;

        ShowCamerasParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    /**
     * Holds a single Camera rather than a list, matching removeView's one-argument signature.
     */
    private class RemoveViewParams {
        Camera camera;

        RemoveViewParams(Camera camera) {
            this.camera = camera;
        }
    }

    /**
     * The event reference is kept only for the call itself; nothing here reads its fields.
     */
    private class ShowNoRecordPlaceholderParams {
        ShowNoRecordPlaceholderEvent event;

        ShowNoRecordPlaceholderParams(ShowNoRecordPlaceholderEvent event) {
            this.event = event;
        }
    }

    /**
     * Mirrors the show holder above, carrying the hide event through beforeApply and afterApply.
     */
    private class HideNoRecordPlaceholderParams {
        HideNoRecordPlaceholderEvent event;

        HideNoRecordPlaceholderParams(HideNoRecordPlaceholderEvent event) {
            this.event = event;
        }
    }
}
