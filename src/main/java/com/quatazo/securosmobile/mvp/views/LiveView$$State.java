/*
 * Keeps the live screen's state across view re-creation by turning every call on LiveView into a
 * command that is stored or dropped according to its strategy, and it also forwards each call
 * straight to the views attached now. Each public method builds a holder for its arguments (or
 * uses null when there are none), passes it to mViewCommands.beforeApply, calls the method on each
 * view in mViews, and then calls afterApply. restoreState later runs the stored commands on a
 * newly attached view. The strategy given to each LocalViewCommand decides what is kept:
 * AddToEndSingleStrategy keeps only the latest call of each tag, and SkipStrategy keeps nothing.
 */
package com.quatazo.securosmobile.mvp.views;

import android.view.View;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.models.json.Camera;

import java.util.ArrayList;

public class LiveView$$State extends MvpViewState<LiveView>
        implements LiveView {
    /**
     * The queue that all the forwarding methods share and that restoreState replays; only commands
     * whose strategy keeps them stay in it.
     */
    private ViewCommands<LiveView> mViewCommands = new ViewCommands<LiveView>();

    /**
     * Returns straight away when nothing is queued; otherwise each kept command is run on the
     * given view in the order it was stored.
     */
    public void restoreState(LiveView view) {
        if (mViewCommands.isEmpty()) {
            return;
        }
        mViewCommands.reapply(view);
    }

    public void showCameras(ArrayList<Camera> cams) {
        LiveView$$State.ShowCamerasParams params =
                new LiveView$$State.ShowCamerasParams(cams);
        // The call is handed to the queue before the check for views, so a showCameras made while
        // no view is attached is still kept and is shown once a view restores state.
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showCameras,
                params);

        // No attached view means nothing to forward to and afterApply is skipped; what beforeApply
        // stored still stands.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showCameras(cams);
        }

        // afterApply is reached only when at least one attached view received the call.
        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showCameras,
                params);
    }

    public void hideFavoritesIcon() {
        // A call with no arguments needs no holder, so null is queued; the matching apply in
        // LocalViewCommand never reads it.
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.hideFavoritesIcon,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.hideFavoritesIcon();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.hideFavoritesIcon,
                params);
    }

    /**
     * setupQuality uses SkipStrategy, so it reaches only the views attached at the moment; a view
     * that attaches later never sees this quality value through restoreState.
     */
    public void setupQuality(String quality) {
        LiveView$$State.SetupQualityParams params =
                new LiveView$$State.SetupQualityParams(quality);
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.setupQuality,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.setupQuality(quality);
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.setupQuality,
                params);
    }

    /**
     * Queued under AddToEndSingleStrategy, so a recreated view hides the quality button again;
     * calling it twice still leaves a single stored command.
     */
    public void hideQualityLayoutButton() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.hideQualityLayoutButton,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.hideQualityLayoutButton();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.hideQualityLayoutButton,
                params);
    }

    /**
     * Both this and hideControllableCameraControls are skipped commands, so a restored view gets
     * neither and its controls stay as its layout sets them.
     */
    public void showControllableCameraControls() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showControllableCameraControls,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showControllableCameraControls();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showControllableCameraControls,
                params);
    }

    public void hideControllableCameraControls() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.hideControllableCameraControls,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.hideControllableCameraControls();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.hideControllableCameraControls,
                params);
    }

    /**
     * Kept with AddToEndSingleStrategy, so a view attached later still shows the FAB and menu
     * items for a controllable camera, once.
     */
    public void showFabAndMenuItemsForControllableCamera() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showFabAndMenuItemsForControllableCamera,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showFabAndMenuItemsForControllableCamera();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showFabAndMenuItemsForControllableCamera,
                params);
    }

    /**
     * Opening the archive is skipped on restore, so re-creating the view does not open the archive
     * a second time.
     */
    public void openArchive(ArrayList<Camera> selectedCams) {
        LiveView$$State.OpenArchiveParams params =
                new LiveView$$State.OpenArchiveParams(selectedCams);
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.openArchive,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.openArchive(selectedCams);
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.openArchive,
                params);
    }

    /**
     * The anchor View is forwarded to each attached view along with the camera; since the command
     * is skipped, neither the anchor nor the camera stays in the queue.
     */
    public void showPrepositionsMenu(View anchor, Camera cam) {
        LiveView$$State.ShowPrepositionsMenuParams params =
                new LiveView$$State.ShowPrepositionsMenuParams(anchor, cam);
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showPrepositionsMenu,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showPrepositionsMenu(anchor, cam);
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showPrepositionsMenu,
                params);
    }

    public void showToursMenu(View anchor, Camera cam) {
        LiveView$$State.ShowToursMenuParams params =
                new LiveView$$State.ShowToursMenuParams(anchor, cam);
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showToursMenu,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showToursMenu(anchor, cam);
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showToursMenu,
                params);
    }

    /**
     * Same pattern as the other menus: the anchor and current camera go only to views attached now
     * and are not replayed.
     */
    public void showQualityMenu(View anchor, Camera currentItem) {
        LiveView$$State.ShowQualityMenuParams params =
                new LiveView$$State.ShowQualityMenuParams(anchor, currentItem);
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showQualityMenu,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showQualityMenu(anchor, currentItem);
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showQualityMenu,
                params);
    }

    /**
     * Favorites state is never replayed: activateFavorites and deactivateFavorites are both
     * skipped, so a restored view does not receive either call from the queue.
     */
    public void activateFavorites() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.activateFavorites,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.activateFavorites();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.activateFavorites,
                params);
    }

    public void deactivateFavorites() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.deactivateFavorites,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.deactivateFavorites();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.deactivateFavorites,
                params);
    }

    /**
     * The title is an int passed through unchanged; LiveView marks it as a string resource id.
     */
    public void showFavoritesTogglePopup(int title) {
        LiveView$$State.ShowFavoritesTogglePopupParams params =
                new LiveView$$State.ShowFavoritesTogglePopupParams(title);
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showFavoritesTogglePopup,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showFavoritesTogglePopup(title);
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showFavoritesTogglePopup,
                params);
    }

    /**
     * Skipped like openArchive, so opening the events screen happens once, for the views attached
     * at the time of the call.
     */
    public void openEventsScreen(ArrayList<Camera> selectedCams) {
        LiveView$$State.OpenEventsScreenParams params =
                new LiveView$$State.OpenEventsScreenParams(selectedCams);
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.openEventsScreen,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.openEventsScreen(selectedCams);
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.openEventsScreen,
                params);
    }

    /**
     * showHud and hideHud are both skipped, so a recreated view gets neither call from the queue.
     */
    public void showHud() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.showHud,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.showHud();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.showHud,
                params);
    }

    public void hideHud() {
        Object params = null;
        mViewCommands.beforeApply(LiveView$$State.LocalViewCommand.hideHud,
                params);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (final LiveView view : mViews) {
            view.hideHud();
        }

        mViewCommands.afterApply(LiveView$$State.LocalViewCommand.hideHud,
                params);
    }

    /**
     * Turns a stored command back into a view call: each apply casts the holder to the type its
     * forwarding method built and passes the fields on in the same order; the entries with no
     * arguments ignore the null holder.
     */
    private enum LocalViewCommand implements ViewCommand<LiveView> {
        /**
         * With AddToEndSingleStrategy, a new showCameras drops the earlier one with the same tag:
         * after showCameras(A) and then showCameras(B), a restored view gets only showCameras(B).
         */
        showCameras(AddToEndSingleStrategy.class, "showCameras") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.ShowCamerasParams params =
                        (LiveView$$State.ShowCamerasParams) paramsObject;
                mvpView.showCameras(params.cams);
            }
        },
        /**
         * The tag matches the method name, which is what lets the single strategy find and replace
         * an earlier command of this kind.
         */
        hideFavoritesIcon(AddToEndSingleStrategy.class, "hideFavoritesIcon") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.hideFavoritesIcon();
            }
        },
        /**
         * The strategies here match the annotations on LiveView: methods without their own
         * annotation take the interface's SkipStrategy.
         */
        setupQuality(SkipStrategy.class, "setupQuality") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.SetupQualityParams params =
                        (LiveView$$State.SetupQualityParams) paramsObject;
                mvpView.setupQuality(params.quality);
            }
        },
        hideQualityLayoutButton(AddToEndSingleStrategy.class, "hideQualityLayoutButton") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.hideQualityLayoutButton();
            }
        },
        showControllableCameraControls(SkipStrategy.class, "showControllableCameraControls") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.showControllableCameraControls();
            }
        },
        hideControllableCameraControls(SkipStrategy.class, "hideControllableCameraControls") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.hideControllableCameraControls();
            }
        },
        /**
         * One of four commands kept for restore, with showCameras, hideFavoritesIcon and
         * hideQualityLayoutButton; all other entries use SkipStrategy.
         */
        showFabAndMenuItemsForControllableCamera(AddToEndSingleStrategy.class, "showFabAndMenuItemsForControllableCamera") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.showFabAndMenuItemsForControllableCamera();
            }
        },
        /**
         * The apply bodies of skipped commands are still needed, since each constant must
         * implement apply, even though the queue does not keep these commands for replay.
         */
        openArchive(SkipStrategy.class, "openArchive") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.OpenArchiveParams params =
                        (LiveView$$State.OpenArchiveParams) paramsObject;
                mvpView.openArchive(params.selectedCams);
            }
        },
        /**
         * The cast must match the holder built in showPrepositionsMenu; passing a different holder
         * type under this command would throw ClassCastException here.
         */
        showPrepositionsMenu(SkipStrategy.class, "showPrepositionsMenu") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.ShowPrepositionsMenuParams params =
                        (LiveView$$State.ShowPrepositionsMenuParams) paramsObject;
                mvpView.showPrepositionsMenu(params.anchor, params.cam);
            }
        },
        showToursMenu(SkipStrategy.class, "showToursMenu") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.ShowToursMenuParams params =
                        (LiveView$$State.ShowToursMenuParams) paramsObject;
                mvpView.showToursMenu(params.anchor, params.cam);
            }
        },
        showQualityMenu(SkipStrategy.class, "showQualityMenu") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.ShowQualityMenuParams params =
                        (LiveView$$State.ShowQualityMenuParams) paramsObject;
                mvpView.showQualityMenu(params.anchor, params.currentItem);
            }
        },
        activateFavorites(SkipStrategy.class, "activateFavorites") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.activateFavorites();
            }
        },
        deactivateFavorites(SkipStrategy.class, "deactivateFavorites") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.deactivateFavorites();
            }
        },
        showFavoritesTogglePopup(SkipStrategy.class, "showFavoritesTogglePopup") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.ShowFavoritesTogglePopupParams params =
                        (LiveView$$State.ShowFavoritesTogglePopupParams) paramsObject;
                mvpView.showFavoritesTogglePopup(params.title);
            }
        },
        openEventsScreen(SkipStrategy.class, "openEventsScreen") {
            public void apply(LiveView mvpView, Object paramsObject) {
                LiveView$$State.OpenEventsScreenParams params =
                        (LiveView$$State.OpenEventsScreenParams) paramsObject;
                mvpView.openEventsScreen(params.selectedCams);
            }
        },
        showHud(SkipStrategy.class, "showHud") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.showHud();
            }
        },
        hideHud(SkipStrategy.class, "hideHud") {
            public void apply(LiveView mvpView, Object paramsObject) {
                mvpView.hideHud();
            }
        };

        /**
         * Fixed per constant by the constructor and read back through getStrategyType and getTag.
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
     * Holds the same list object passed to showCameras, not a copy, so a kept command replays
     * whatever that list holds at restore time.
     */
    private class ShowCamerasParams {
        ArrayList<Camera> cams;

        ShowCamerasParams(ArrayList<Camera> cams) {
            this.cams = cams;
        }
    }

    /**
     * Built on every setupQuality call even though the command is skipped; the holder is only
     * passed to beforeApply and afterApply.
     */
    private class SetupQualityParams {
        String quality;

        SetupQualityParams(String quality) {
            this.quality = quality;
        }
    }

    private class OpenArchiveParams {
        ArrayList<Camera> selectedCams;

        OpenArchiveParams(ArrayList<Camera> selectedCams) {
            this.selectedCams = selectedCams;
        }
    }

    /**
     * Two fields, kept in the same order as the view method's parameters, which apply reads back.
     */
    private class ShowPrepositionsMenuParams {
        View anchor;
        Camera cam;

        ShowPrepositionsMenuParams(View anchor, Camera cam) {
            this.anchor = anchor;
            this.cam = cam;
        }
    }

    private class ShowToursMenuParams {
        View anchor;
        Camera cam;

        ShowToursMenuParams(View anchor, Camera cam) {
            this.anchor = anchor;
            this.cam = cam;
        }
    }

    private class ShowQualityMenuParams {
        View anchor;
        Camera currentItem;

        ShowQualityMenuParams(View anchor, Camera currentItem) {
            this.anchor = anchor;
            this.currentItem = currentItem;
        }
    }

    /**
     * Stores the resource id by value, so the popup title passed on is fixed when the call is
     * made.
     */
    private class ShowFavoritesTogglePopupParams {
        int title;

        ShowFavoritesTogglePopupParams(int title) {
            this.title = title;
        }
    }

    private class OpenEventsScreenParams {
        ArrayList<Camera> selectedCams;

        OpenEventsScreenParams(ArrayList<Camera> selectedCams) {
            this.selectedCams = selectedCams;
        }
    }
}
