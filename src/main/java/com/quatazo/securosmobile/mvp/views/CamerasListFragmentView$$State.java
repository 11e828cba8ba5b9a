/*
 * Stands between a presenter and the cameras-list fragment view, forwarding each call to every
 * attached view and queueing the ones a view must get again after it reattaches. Each state method
 * builds a params holder and passes the matching LocalViewCommand to ViewCommands.beforeApply. It
 * returns early when mViews is null or empty; otherwise it calls every view and then runs
 * afterApply. restoreState replays the queue, which under these strategies holds only the
 * selection-mode and selectCameras commands.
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
import java.util.List;

public class CamerasListFragmentView$$State extends MvpViewState<CamerasListFragmentView>
		implements CamerasListFragmentView {
	@Override
	public void restoreState(CamerasListFragmentView view) {
		// With nothing queued, the attaching view gets no replayed calls.
		if(mViewCommands.isEmpty()) {}
		else {
			// Replay follows queue order. After startSelectionMode, then closeSelectionMode, then
			// startSelectionMode again, the earlier start entry is dropped and the queue reads
			// close then start, so a reattached view ends in selection mode.
			mViewCommands.reapply(view);
		}
	}

	private ViewCommands<CamerasListFragmentView> mViewCommands =
			new ViewCommands<CamerasListFragmentView>();

	@Override
	public void setCameras(List<Camera> cameras) {

		SetCamerasParams params = new SetCamerasParams(cameras);
        // setCameras uses SkipStrategy, so the camera list is not queued and a view attaching
        // later gets no list from this state.
        mViewCommands.beforeApply(LocalViewCommand.setCameras , params);

		// Returning before afterApply leaves anything beforeApply queued in place for
		// restoreState.
		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.setCameras(cameras);
		}

        mViewCommands.afterApply(LocalViewCommand.setCameras , params);
	}

	@Override
	public void showView(int viewCode) {

		// The int code is wrapped in a holder so showView has the same shape as the other
		// commands, but under SkipStrategy it is not kept.
		ShowViewParams params = new ShowViewParams(viewCode);
        mViewCommands.beforeApply(LocalViewCommand.showView , params);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.showView(viewCode);
		}

        mViewCommands.afterApply(LocalViewCommand.showView , params);
	}

	@Override
	public void search(String query) {

		SearchParams params = new SearchParams(query);
		mViewCommands.beforeApply(LocalViewCommand.search , params);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.search(query);
		}

		mViewCommands.afterApply(LocalViewCommand.search , params);
	}

	@Override
	public void startSelectionMode() {

		mViewCommands.beforeApply(LocalViewCommand.startSelectionMode , null);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.startSelectionMode();
		}

		mViewCommands.afterApply(LocalViewCommand.startSelectionMode , null);
	}

	@Override
	public void closeSelectionMode() {

		mViewCommands.beforeApply(LocalViewCommand.closeSelectionMode , null);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.closeSelectionMode();
		}

		mViewCommands.afterApply(LocalViewCommand.closeSelectionMode , null);
	}

	@Override
	public void selectCameras(ArrayList<Integer> ids) {

		SelectCamerasParams params = new SelectCamerasParams(ids);
		// AddToEndSingleStrategy keeps only the most recent selectCameras, so replay passes the
		// last ids list given.
		mViewCommands.beforeApply(LocalViewCommand.selectCameras , params);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.selectCameras(ids);
		}

		mViewCommands.afterApply(LocalViewCommand.selectCameras , params);
	}

	@Override
	public void removeFromList(int id) {

		// removeFromList and addToList use SkipStrategy, so single-item changes made while no view
		// is attached are not replayed to it.
		RemoveFromListParams params = new RemoveFromListParams(id);
		mViewCommands.beforeApply(LocalViewCommand.removeFromList , params);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.removeFromList(id);
		}

		mViewCommands.afterApply(LocalViewCommand.removeFromList , params);
	}

	@Override
	public void addToList(Camera c) {

		AddToListParams params = new AddToListParams(c);
		mViewCommands.beforeApply(LocalViewCommand.addToList , params);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (CamerasListFragmentView view : mViews) {
			view.addToList(c);
		}

		mViewCommands.afterApply(LocalViewCommand.addToList , params);
	}


	/**
	 * Holds the Camera reference passed in, and replay uses that same object.
	 */
	private class AddToListParams {
		Camera camera;
		AddToListParams(Camera c) {
			camera = c;
		}
	}

	private class RemoveFromListParams {
		int  cameraId;
		RemoveFromListParams(int id) {
			cameraId = id;
		}
	}

	private class SelectCamerasParams {
		ArrayList<Integer> ids;
		SelectCamerasParams(ArrayList<Integer> ids) {
			this.ids = ids;
		}
	}

	private class SearchParams {
		String query;
		SearchParams(String query) {
			this.query = query;
		}
	}

	private class ShowViewParams {
		int viewCode;
		ShowViewParams(int viewCode) {
			this.viewCode = viewCode;
		}
	}

	private class SetCamerasParams {
		List<Camera> cameras;
		SetCamerasParams(List<Camera> cam) {
			this.cameras = cam;
		}
	}
	/**
	 * Strategies mirror the method annotations in CamerasListFragmentView. Each apply casts
	 * paramsObject to the holder built by the matching state method; the no-argument commands
	 * receive null.
	 */
	private enum LocalViewCommand implements ViewCommand<CamerasListFragmentView> {
		setCameras(SkipStrategy.class, "setCameras") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject) {
				SetCamerasParams params = (SetCamerasParams) paramsObject;
				mvpView.setCameras(params.cameras);
			}
		},
		showView(SkipStrategy.class, "showView") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject) {
				ShowViewParams params = (ShowViewParams) paramsObject;
				mvpView.showView(params.viewCode);
			}
		},
		search(SkipStrategy.class, "search") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject) {
				SearchParams params = (SearchParams) paramsObject;
				mvpView.search(params.query);
			}
		},
		/**
		 * startSelectionMode and closeSelectionMode are separate AddToEndSingle commands. Each
		 * replaces only its own earlier entry, so both can sit in the queue at once.
		 */
		startSelectionMode(AddToEndSingleStrategy.class, "startSelectionMode") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject) {
				mvpView.startSelectionMode();
			}
		},
		closeSelectionMode(AddToEndSingleStrategy.class, "closeSelectionMode") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject) {
				mvpView.closeSelectionMode();
			}
		},
		selectCameras(AddToEndSingleStrategy.class, "selectCameras") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject)
			{
				SelectCamerasParams params = (SelectCamerasParams) paramsObject;
				mvpView.selectCameras(params.ids);
			}
		},
		removeFromList(SkipStrategy.class, "removeFromList") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject)
			{
				RemoveFromListParams params = (RemoveFromListParams) paramsObject;
				mvpView.removeFromList(params.cameraId);
			}
		},
		addToList(SkipStrategy.class, "addToList") {
			@Override
			public void apply(CamerasListFragmentView mvpView, Object paramsObject)
			{
				AddToListParams params = (AddToListParams) paramsObject;
				mvpView.addToList(params.camera);
			}
		};

		private Class<? extends StateStrategy> mStateStrategyType;
		private String mTag;

		LocalViewCommand(Class<? extends StateStrategy> stateStrategyType, String tag) {
			mStateStrategyType = stateStrategyType;
			mTag = tag;
		}

		/**
		 * ViewCommands reads this to choose whether the command is queued.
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
