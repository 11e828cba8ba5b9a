/*
 * Sits between a presenter and the ArchiveView screens attached to it. Each view call is wrapped
 * as a LocalViewCommand with its arguments, passed to the ViewCommands history through
 * beforeApply, forwarded to every view in mViews, and then closed with afterApply. The history
 * keeps only what each command's Moxy strategy allows, and restoreState replays it to a view that
 * attaches later. Under the strategies set here, selectDate and showCameras
 * (AddToEndSingleStrategy) are kept for replay. All the other commands (SkipStrategy) reach only
 * the views that are attached when the call is made.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.models.json.Camera;
import com.quatazo.securosmobile.mvp.models.presentation.ArchiveData;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Implements every ArchiveView method with the same pattern: record first, then forward only if
 * views are attached.
 */
public class ArchiveView$$State extends MvpViewState<ArchiveView> implements com.quatazo.securosmobile.mvp.views.ArchiveView
{
    /**
     * Command history shared by all forwarding methods and restoreState; what stays in it is
     * decided by each command's strategy class, not by this class.
     */
    private ViewCommands<ArchiveView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(ArchiveView view) {
        // An empty history, for example when only SkipStrategy commands have been issued, leaves
        // the attaching view untouched.
        if (mViewCommands.isEmpty())
            return;

        // Replays the stored commands in their stored order, each through its
        // LocalViewCommand.apply with the params object saved at call time.
        mViewCommands.reapply(view);
    }
    @Override
    public void selectDate(ArrayList<ArchiveData> archiveData, DateTime selectedDate) {
        // Holds the caller's list and DateTime by reference, so a replay passes those same objects
        // and shows any later change the caller makes to the list.
        SelectDateParams params = new SelectDateParams(archiveData, selectedDate);
        // Recording happens before the view check, so a call made with no view attached is still
        // kept. Under AddToEndSingleStrategy it replaces any earlier selectDate: selectDate(a, d1)
        // followed by selectDate(b, d2) leaves only (b, d2) to replay.
        mViewCommands.beforeApply(LocalViewCommand.selectDate, params);

        // mViews comes from MvpViewState; with no view attached the method returns without calling
        // afterApply, and delivery waits for restoreState.
        if (mViews == null || mViews.isEmpty())
            return;

        // Every attached view gets the same argument objects, in mViews iteration order.
        for(ArchiveView view: mViews) {
            view.selectDate(archiveData, selectedDate);
        }

        // Lets the strategy act only after the views have received the command; it is skipped on
        // the early return above.
        mViewCommands.afterApply(LocalViewCommand.selectDate, params);
    }

    @Override
    public void showDatePicker() {
        // Commands without arguments record null as params; their apply never reads it.
        Void params = null;
        // SkipStrategy: if no view is attached, this call is dropped and never replayed.
        mViewCommands.beforeApply(LocalViewCommand.showDatePicker, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.showDatePicker();
        }

        mViewCommands.afterApply(LocalViewCommand.showDatePicker, params);
    }

    @Override
    public void showCameras(ArrayList<Camera> cameras) {
        // Stores the list reference, not a copy, for replay.
        ShowCamerasParams params = new ShowCamerasParams(cameras);
        // AddToEndSingleStrategy, so a reattached view is shown only the most recent camera list.
        mViewCommands.beforeApply(LocalViewCommand.showCameras, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.showCameras(cameras);
        }

        mViewCommands.afterApply(LocalViewCommand.showCameras, params);
    }

    @Override
    public void selectTime(DateTime selectedTime) {
        SelectTimeParams params = new SelectTimeParams(selectedTime);
        // SkipStrategy: a view that attaches later does not get this time.
        mViewCommands.beforeApply(LocalViewCommand.selectTime, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.selectTime(selectedTime);
        }

        mViewCommands.afterApply(LocalViewCommand.selectTime, params);
    }

    @Override
    public void selectDateOnFirstAttach() {
        Void params = null;
        // SkipStrategy, so this reaches only the views attached right now and is never repeated by
        // restoreState.
        mViewCommands.beforeApply(LocalViewCommand.selectDateOnFirstAttach, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.selectDateOnFirstAttach();
        }

        mViewCommands.afterApply(LocalViewCommand.selectDateOnFirstAttach, params);
    }

    @Override
    public void showDatesWithRecords(ArrayList<DateTime> datesToPick) {
        ShowDatesWithRecordsParams params = new ShowDatesWithRecordsParams(datesToPick);
        // The dates list is held by reference, but SkipStrategy means it is not replayed.
        mViewCommands.beforeApply(LocalViewCommand.showDatesWithRecords, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.showDatesWithRecords(datesToPick);
        }

        mViewCommands.afterApply(LocalViewCommand.showDatesWithRecords, params);
    }

    @Override
    public void openCameras(ArrayList<Camera> cameras) {
        OpenCamerasParams params = new OpenCamerasParams(cameras);
        // One-off navigation command; with no view attached it is lost.
        mViewCommands.beforeApply(LocalViewCommand.openCameras, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.openCameras(cameras);
        }

        mViewCommands.afterApply(LocalViewCommand.openCameras, params);
    }

    @Override
    public void openAlarmsScreen(ArrayList<Camera> cameras) {
        OpenAlarmsScreenParams params = new OpenAlarmsScreenParams(cameras);
        // Like openCameras, delivered only to the views attached at call time.
        mViewCommands.beforeApply(LocalViewCommand.openAlarmsScreen, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.openAlarmsScreen(cameras);
        }

        mViewCommands.afterApply(LocalViewCommand.openAlarmsScreen, params);
    }

    @Override
    public void showLoadingDialog() {
        Void params = null;
        // showLoadingDialog and hideLoadingDialog are both SkipStrategy, so a view attaching
        // between them is shown neither and starts without the dialog.
        mViewCommands.beforeApply(LocalViewCommand.showLoadingDialog, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.showLoadingDialog();
        }

        mViewCommands.afterApply(LocalViewCommand.showLoadingDialog, params);
    }

    @Override
    public void hideLoadingDialog() {
        Void params = null;
        // Reaches only attached views; a view that missed the matching show call gets no hide
        // either.
        mViewCommands.beforeApply(LocalViewCommand.hideLoadingDialog, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.hideLoadingDialog();
        }

        mViewCommands.afterApply(LocalViewCommand.hideLoadingDialog, params);
    }

    @Override
    public void showScreenshotDoneDialog() {
        Void params = null;
        // Not replayed, so the confirmation appears at most once per attached view.
        mViewCommands.beforeApply(LocalViewCommand.showScreenshotDoneDialog, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.showScreenshotDoneDialog();
        }

        mViewCommands.afterApply(LocalViewCommand.showScreenshotDoneDialog, params);
    }

    @Override
    public void activateFavorites() {
        Void params = null;
        // Favorites state is not recorded; a view that attaches later gets neither
        // activateFavorites nor deactivateFavorites and keeps its own state.
        mViewCommands.beforeApply(LocalViewCommand.activateFavorites, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.activateFavorites();
        }

        mViewCommands.afterApply(LocalViewCommand.activateFavorites, params);
    }

    @Override
    public void deactivateFavorites() {
        Void params = null;
        // SkipStrategy, like activateFavorites.
        mViewCommands.beforeApply(LocalViewCommand.deactivateFavorites, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.deactivateFavorites();
        }

        mViewCommands.afterApply(LocalViewCommand.deactivateFavorites, params);
    }

    @Override
    public void hideFavoritesIcon() {
        Void params = null;
        // Not replayed, so a recreated view shows the icon unless this is called again.
        mViewCommands.beforeApply(LocalViewCommand.hideFavoritesIcon, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.hideFavoritesIcon();
        }

        mViewCommands.afterApply(LocalViewCommand.hideFavoritesIcon, params);
    }

    @Override
    public void showFavoritesTogglePopup(int message) {
        // The int is passed through unchanged and stored under the name messageRes.
        ShowFavoritesTogglePopupParams params = new ShowFavoritesTogglePopupParams(message);
        mViewCommands.beforeApply(LocalViewCommand.showFavoritesTogglePopup, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.showFavoritesTogglePopup(message);
        }

        mViewCommands.afterApply(LocalViewCommand.showFavoritesTogglePopup, params);
    }

    @Override
    public void activateFrameByFrameControl() {
        Void params = null;
        // The frame-by-frame commands from here through deactivateFrameByFrameControl are all
        // SkipStrategy, so a view that attaches later gets none of them.
        mViewCommands.beforeApply(LocalViewCommand.activateFrameByFrameControl, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.activateFrameByFrameControl();
        }

        mViewCommands.afterApply(LocalViewCommand.activateFrameByFrameControl, params);
    }

    @Override
    public void activateNextFrameButton() {
        Void params = null;
        // Delivered only to the views attached at call time.
        mViewCommands.beforeApply(LocalViewCommand.activateNextFrameButton, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.activateNextFrameButton();
        }

        mViewCommands.afterApply(LocalViewCommand.activateNextFrameButton, params);
    }

    @Override
    public void activatePreviousFrameButton() {
        Void params = null;
        // Same delivery rule as activateNextFrameButton.
        mViewCommands.beforeApply(LocalViewCommand.activatePreviousFrameButton, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.activatePreviousFrameButton();
        }

        mViewCommands.afterApply(LocalViewCommand.activatePreviousFrameButton, params);
    }

    @Override
    public void deactivateFrameByFrameControl() {
        Void params = null;
        // Not recorded, so it cannot undo an activation that a later-attached view never received.
        mViewCommands.beforeApply(LocalViewCommand.deactivateFrameByFrameControl, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.deactivateFrameByFrameControl();
        }

        mViewCommands.afterApply(LocalViewCommand.deactivateFrameByFrameControl, params);
    }

    @Override
    public void activateSpeedControl() {
        Void params = null;
        // Speed control on/off is not restored to views that attach later.
        mViewCommands.beforeApply(LocalViewCommand.activateSpeedControl, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.activateSpeedControl();
        }

        mViewCommands.afterApply(LocalViewCommand.activateSpeedControl, params);
    }

    @Override
    public void deactivateSpeedControl() {
        Void params = null;
        // SkipStrategy, like activateSpeedControl.
        mViewCommands.beforeApply(LocalViewCommand.deactivateSpeedControl, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.deactivateSpeedControl();
        }

        mViewCommands.afterApply(LocalViewCommand.deactivateSpeedControl, params);
    }

    @Override
    public void showHud() {
        Void params = null;
        // showHud and hideHud are both SkipStrategy, so restoreState does not restore HUD
        // visibility.
        mViewCommands.beforeApply(LocalViewCommand.showHud, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.showHud();
        }

        mViewCommands.afterApply(LocalViewCommand.showHud, params);
    }

    @Override
    public void hideHud() {
        Void params = null;
        // Reaches only views attached at call time.
        mViewCommands.beforeApply(LocalViewCommand.hideHud, params);

        if (mViews == null || mViews.isEmpty())
            return;

        for(ArchiveView view: mViews) {
            view.hideHud();
        }

        mViewCommands.afterApply(LocalViewCommand.hideHud, params);
    }



    /**
     * Params for selectDate, read back by LocalViewCommand.selectDate when the command is
     * replayed.
     */
    private class SelectDateParams
    {
        ArrayList<ArchiveData> archiveData;

        DateTime selectedDate;

        SelectDateParams(ArrayList<ArchiveData> archiveData, DateTime selectedDate) {
            this.archiveData = archiveData;
            this.selectedDate = selectedDate;
        }
    }


    /**
     * One constant per ArchiveView method. ViewCommands reads each constant's strategy class and
     * tag, and apply unpacks the params object and calls the matching view method. The strategies
     * here match the interface annotations, and they have to be kept in step with them when either
     * one changes.
     */
    private enum LocalViewCommand implements ViewCommand<ArchiveView>
    {
        /**
         * Each tag is the method's name.
         */
        selectDate (AddToEndSingleStrategy.class, "selectDate") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // The cast holds because selectDate() is the only place that records this
                // constant, and it always records SelectDateParams; any other params type would
                // throw ClassCastException here.
                SelectDateParams params = (SelectDateParams) paramsObject;
                mvpView.selectDate(params.archiveData, params.selectedDate);
            }
        },

        showDatePicker (SkipStrategy.class, "showDatePicker") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // paramsObject is null for this command and is ignored.
                mvpView.showDatePicker();
            }
        },

        showCameras (AddToEndSingleStrategy.class, "showCameras") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // Recorded only by showCameras(), which always passes ShowCamerasParams.
                ShowCamerasParams params = (ShowCamerasParams) paramsObject;
                mvpView.showCameras(params.cameras);
            }
        },

        selectTime (SkipStrategy.class, "selectTime") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // Although selectTime is SkipStrategy, the cast still has to match what
                // selectTime() records.
                SelectTimeParams params = (SelectTimeParams) paramsObject;
                mvpView.selectTime(params.selectedTime);
            }
        },

        selectDateOnFirstAttach (SkipStrategy.class, "selectDateOnFirstAttach") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // No arguments; paramsObject is ignored.
                mvpView.selectDateOnFirstAttach();
            }
        },

        showDatesWithRecords (SkipStrategy.class, "showDatesWithRecords") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // Unpacks the list reference stored at call time.
                ShowDatesWithRecordsParams params = (ShowDatesWithRecordsParams) paramsObject;
                mvpView.showDatesWithRecords(params.datesToPick);
            }
        },

        openCameras (SkipStrategy.class, "openCameras") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // OpenCamerasParams and OpenAlarmsScreenParams have the same shape but are
                // different classes, so each cast must name its own class.
                OpenCamerasParams params = (OpenCamerasParams) paramsObject;
                mvpView.openCameras(params.cameras);
            }
        },

        openAlarmsScreen (SkipStrategy.class, "openAlarmsScreen") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // Recorded only by openAlarmsScreen(), which always passes OpenAlarmsScreenParams.
                OpenAlarmsScreenParams params = (OpenAlarmsScreenParams) paramsObject;
                mvpView.openAlarmsScreen(params.cameras);
            }
        },

        showLoadingDialog (SkipStrategy.class, "showLoadingDialog") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // paramsObject is ignored; the same holds for every no-argument constant below.
                mvpView.showLoadingDialog();
            }
        },

        hideLoadingDialog (SkipStrategy.class, "hideLoadingDialog") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.hideLoadingDialog();
            }
        },

        showScreenshotDoneDialog (SkipStrategy.class, "showScreenshotDoneDialog") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.showScreenshotDoneDialog();
            }
        },

        activateFavorites (SkipStrategy.class, "activateFavorites") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.activateFavorites();
            }
        },

        deactivateFavorites (SkipStrategy.class, "deactivateFavorites") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.deactivateFavorites();
            }
        },

        hideFavoritesIcon (SkipStrategy.class, "hideFavoritesIcon") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.hideFavoritesIcon();
            }
        },

        showFavoritesTogglePopup (SkipStrategy.class, "showFavoritesTogglePopup") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // The field is named messageRes, although the forwarding method's parameter is
                // named message.
                ShowFavoritesTogglePopupParams params = (ShowFavoritesTogglePopupParams) paramsObject;
                mvpView.showFavoritesTogglePopup(params.messageRes);
            }
        },

        activateFrameByFrameControl (SkipStrategy.class, "activateFrameByFrameControl") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                // Same no-argument pattern as the constants above; paramsObject is not read.
                mvpView.activateFrameByFrameControl();
            }
        },

        activateNextFrameButton (SkipStrategy.class, "activateNextFrameButton") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.activateNextFrameButton();
            }
        },

        activatePreviousFrameButton (SkipStrategy.class, "activatePreviousFrameButton") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.activatePreviousFrameButton();
            }
        },

        deactivateFrameByFrameControl (SkipStrategy.class, "deactivateFrameByFrameControl") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.deactivateFrameByFrameControl();
            }
        },

        activateSpeedControl (SkipStrategy.class, "activateSpeedControl") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.activateSpeedControl();
            }
        },

        deactivateSpeedControl (SkipStrategy.class, "deactivateSpeedControl") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.deactivateSpeedControl();
            }
        },

        showHud (SkipStrategy.class, "showHud") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.showHud();
            }
        },

        hideHud (SkipStrategy.class, "hideHud") {
            @Override
            public void apply(ArchiveView mvpView, Object paramsObject) {
                mvpView.hideHud();
            }
        };

        /**
         * Fixed per constant by its constructor and exposed through getStrategyType.
         */
        private Class<? extends StateStrategy> mStateStrategyType;
        /**
         * Exposed through getTag.
         */
        private String mTag;

        /**
         * Enum constructor, run once for each constant at class initialization.
         */
        LocalViewCommand (Class<? extends StateStrategy> stateStrategyType, String tag) {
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
     * Params for showCameras; holds the caller's list without copying it.
     */
    private class ShowCamerasParams
    {
        ArrayList<Camera> cameras;
        ShowCamerasParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    /**
     * Params for selectTime.
     */
    private class SelectTimeParams
    {
        DateTime selectedTime;
        SelectTimeParams(DateTime selectedTime) {
            this.selectedTime = selectedTime;
        }
    }

    /**
     * Params for showDatesWithRecords; the list is held by reference.
     */
    private class ShowDatesWithRecordsParams
    {
        ArrayList<DateTime> datesToPick;
        ShowDatesWithRecordsParams(ArrayList<DateTime> datesToPick) {
            this.datesToPick = datesToPick;
        }
    }

    /**
     * Params for openCameras.
     */
    private class OpenCamerasParams
    {
        ArrayList<Camera> cameras;
        OpenCamerasParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    /**
     * Params for openAlarmsScreen.
     */
    private class OpenAlarmsScreenParams
    {
        ArrayList<Camera> cameras;
        OpenAlarmsScreenParams(ArrayList<Camera> cameras) {
            this.cameras = cameras;
        }
    }

    /**
     * Holds the int from showFavoritesTogglePopup.
     */
    private class ShowFavoritesTogglePopupParams
    {
        int messageRes;
        ShowFavoritesTogglePopupParams(int messageRes) {
            this.messageRes = messageRes;
        }
    }
}
