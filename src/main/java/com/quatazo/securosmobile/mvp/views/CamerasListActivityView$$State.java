/*
 * Records and forwards every call on the cameras-list activity view, so a presenter can issue
 * commands whether or not a view is attached. Each method wraps its arguments in a params holder
 * and passes the matching LocalViewCommand to ViewCommands.beforeApply, which decides from the
 * command's strategy whether to queue it. The method then calls each view in mViews and afterwards
 * runs afterApply. The LocalViewCommand enum pairs each command with a strategy and a tag and
 * knows how to replay it, and restoreState replays the queue onto a view that attaches later.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;

public class CamerasListActivityView$$State extends MvpViewState<CamerasListActivityView> implements CamerasListActivityView {
    @Override
    public void restoreState(CamerasListActivityView view) {
        // An empty queue means nothing was kept for replay, so a newly attached view gets no
        // calls.
        if (mViewCommands.isEmpty()) {
        } else {
            // Replays queued commands in queue order. Only selectCameras is queued here, so a view
            // that attaches after two selections receives just the latest id list.
            mViewCommands.reapply(view);
        }
    }

    /**
     * Holds the commands kept for replay. What it holds depends on each command's strategy, not on
     * whether a view was attached when the call was made.
     */
    private ViewCommands<CamerasListActivityView> mViewCommands = new ViewCommands<>();


    @Override
    public void openDrawer() {

        // beforeApply runs before the attached-views check, so the strategy sees the command even
        // when no view is attached. openDrawer uses SkipStrategy, so a call made with no attached
        // view is simply lost.
        mViewCommands.beforeApply(LocalViewCommand.openDrawer, null);

        // With no view attached the method returns here and afterApply is not run; whatever
        // beforeApply queued stays queued for restoreState.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.openDrawer();
        }

        mViewCommands.afterApply(LocalViewCommand.openDrawer, null);
    }

    @Override
    public void prepareSearchView(String savedQuery) {

        // The holder keeps the same String reference, so apply can hand the argument back when the
        // command is replayed.
        PrepareSearchViewParams params = new PrepareSearchViewParams(savedQuery);
        mViewCommands.beforeApply(LocalViewCommand.prepareSearchView, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.prepareSearchView(savedQuery);
        }

        mViewCommands.afterApply(LocalViewCommand.prepareSearchView, params);
    }

    @Override
    public void showGrid() {

        mViewCommands.beforeApply(LocalViewCommand.showGrid, null);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.showGrid();
        }

        mViewCommands.afterApply(LocalViewCommand.showGrid, null);
    }

    @Override
    public void showList() {

        mViewCommands.beforeApply(LocalViewCommand.showList, null);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.showList();
        }

        mViewCommands.afterApply(LocalViewCommand.showList, null);
    }

    @Override
    public void selectCameras(ArrayList<Integer> ids) {

        // The holder keeps the caller's list reference, not a copy, so a later replay passes the
        // list as it stands then, including any changes made to it after this call.
        SelectCamerasParams params = new SelectCamerasParams(ids);
        // selectCameras is the only command in this class that is queued. AddToEndSingleStrategy
        // drops an earlier selectCameras entry and appends this one, so after calls with [1,2] and
        // then [3] the queue holds only [3].
        mViewCommands.beforeApply(LocalViewCommand.selectCameras, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.selectCameras(ids);
        }

        mViewCommands.afterApply(LocalViewCommand.selectCameras, params);
    }

    @Override
    public void showCameras(ArrayList<Camera> cameras) {

        // showCameras uses SkipStrategy, so a view that attaches after this call gets no camera
        // list from the queue.
        ShowCamerasParams params = new ShowCamerasParams(cameras);
        mViewCommands.beforeApply(LocalViewCommand.showCameras, params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.showCameras(cameras);
        }

        mViewCommands.afterApply(LocalViewCommand.showCameras, params);
    }

    @Override
    public void startSelectionMode() {

        mViewCommands.beforeApply(LocalViewCommand.startSelectionMode, null);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.startSelectionMode();
        }

        mViewCommands.afterApply(LocalViewCommand.startSelectionMode, null);
    }

    @Override
    public void closeSelectionMode() {

        mViewCommands.beforeApply(LocalViewCommand.closeSelectionMode, null);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (CamerasListActivityView view : mViews) {
            view.closeSelectionMode();
        }

        mViewCommands.afterApply(LocalViewCommand.closeSelectionMode, null);
    }


    /**
     * Params holders let a command's arguments travel with it through ViewCommands, so the
     * matching enum constant's apply can read them back.
     */
    private class ShowCamerasParams {
        ArrayList<Camera> cameras;

        ShowCamerasParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    private class SelectCamerasParams {
        ArrayList<Integer> ids;

        SelectCamerasParams(ArrayList<Integer> ids) {
            this.ids = ids;
        }
    }

    private class PrepareSearchViewParams {
        String savedQuery;

        PrepareSearchViewParams(String savedQuery) {
            this.savedQuery = savedQuery;
        }
    }

    /**
     * Each constant carries its strategy class and a tag equal to its name. Its apply casts
     * paramsObject to the holder built by the state method of the same name.
     */
    private enum LocalViewCommand implements ViewCommand<CamerasListActivityView> {
        openDrawer(SkipStrategy.class, "openDrawer") {
            @Override
            public void apply(CamerasListActivityView mvpView, Object paramsObject) {
                mvpView.openDrawer();
            }
        },
        prepareSearchView(SkipStrategy.class, "prepareSearchView") {
            @Override
            public void apply(CamerasListActivityView mvpView, Object paramsObject) {
                PrepareSearchViewParams params = (PrepareSearchViewParams) paramsObject;
                mvpView.prepareSearchView(params.savedQuery);
            }
        },
        showGrid(SkipStrategy.class, "showGrid") {
            @Override
            public void apply(CamerasListActivityView mvpView, Object paramsObject) {
                mvpView.showGrid();
            }
        },
        showList(SkipStrategy.class, "showList") {
            @Override
            public void apply(CamerasListActivityView mvpView, Object paramsObject) {
                mvpView.showList();
            }
        },
        /**
         * Mirrors the method-level annotation on selectCameras in the interface, which overrides
         * the interface-wide SkipStrategy.
         */
        selectCameras(AddToEndSingleStrategy.class, "selectCameras") {
            @Override
            public void apply (CamerasListActivityView mvpView, Object paramsObject) {
                SelectCamerasParams params = (SelectCamerasParams) paramsObject;
                mvpView.selectCameras(params.ids);
            }
        },
        showCameras(SkipStrategy.class, "showCameras") {
            @Override
            public void apply(CamerasListActivityView mvpView, Object paramsObject) {
                ShowCamerasParams params = (ShowCamerasParams) paramsObject;
                mvpView.showCameras(params.cameras);
            }
        },
        startSelectionMode(SkipStrategy.class, "startSelectionMode") {
            @Override
            public void apply(CamerasListActivityView mvpView, Object paramsObject) {
                mvpView.startSelectionMode();
            }
        },
        closeSelectionMode(SkipStrategy.class, "closeSelectionMode") {
            @Override
            public void apply(CamerasListActivityView mvpView, Object paramsObject) {
                mvpView.closeSelectionMode();
            }
        };

        private Class<? extends StateStrategy> mStateStrategyType;
        private String mTag;

        LocalViewCommand(Class<? extends StateStrategy> stateStrategyType, String tag ) {
            mStateStrategyType = stateStrategyType;
            mTag = tag;
        }

        /**
         * ViewCommands reads this to pick the strategy that decides whether this command is
         * queued.
         */
        @Override
        public Class<? extends StateStrategy> getStrategyType() {
            return mStateStrategyType;
        }

        @Override
        public String getTag() {
            return mTag;
        }
    }
}
