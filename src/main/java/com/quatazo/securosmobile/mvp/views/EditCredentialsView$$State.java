/*
 * Forwards the edit-credentials presenter's calls to each attached view: filling the form with
 * Credentials, showing per-field error messages, and reporting that credentials were saved. Each
 * method wraps its arguments, passes the command through ViewCommands.beforeApply, forwards it to
 * the views in mViews, then runs afterApply. All three commands use SkipStrategy, so the replay
 * queue stays empty and restoreState delivers nothing to a view that attaches later.
 */
package com.quatazo.securosmobile.mvp.views;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;
import com.quatazo.securosmobile.mvp.models.json.Credentials;

public class EditCredentialsView$$State extends MvpViewState<EditCredentialsView>
		implements EditCredentialsView {
	@Override
	public void restoreState(EditCredentialsView view) {
		// With every command here skipped, the queue is empty and no replay happens.
		if(mViewCommands.isEmpty()) {}
		else {
			mViewCommands.reapply(view);
		}
	}

	private ViewCommands<EditCredentialsView> mViewCommands =
			new ViewCommands<EditCredentialsView>();

	@Override
	public void setCredentialsToInterface(Credentials credentials) {

		SetCredentialsToInterfaceParams params = new SetCredentialsToInterfaceParams(
				credentials);
		// setCredentialsToInterface is skipped, so Credentials passed while no view is attached
		// never reach the form.
		mViewCommands.beforeApply(LocalViewCommand.setCredentialsToInterface , params);
		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (EditCredentialsView view : mViews) {
			view.setCredentialsToInterface(credentials);
		}

		mViewCommands.afterApply(LocalViewCommand.setCredentialsToInterface , params);
	}

	@Override
	public void showError(String nameError, String serverError, String loginError,
						  String passwordError, String portError, String rtspPortError) {

		// Arguments are stored by name, so the holder's different field order does not matter;
		// apply passes them back in the interface's order.
		ShowErrorParams params = new ShowErrorParams(nameError ,  serverError ,
				loginError ,  passwordError ,  portError ,  rtspPortError);
		mViewCommands.beforeApply(LocalViewCommand.showError , params);

		if (mViews == null || mViews.isEmpty()) {
			// The early return skips afterApply, and since showError is not queued, its messages
			// are dropped when no view is attached.
			return;
		}

		for (EditCredentialsView view : mViews) {
			view.showError(nameError ,  serverError ,
					loginError ,  passwordError ,  portError ,  rtspPortError);
		}

		mViewCommands.afterApply(LocalViewCommand.showError , params);
	}

	@Override
	public void credentialsSaved() {

		// This command has no arguments, so the params object passed is null and apply ignores it.
		mViewCommands.beforeApply(LocalViewCommand.credentialsSaved , null);

		if (mViews == null || mViews.isEmpty()) {
			return;
		}

		for (EditCredentialsView view : mViews) {
			view.credentialsSaved();
		}

		mViewCommands.afterApply(LocalViewCommand.credentialsSaved , null);
	}


	private class ShowErrorParams {
		String nameError;
		String serverError;
		String loginError;
		String portError;
		String rtspPortError;
		String passwordError;

		ShowErrorParams(String nameError , String serverError , String loginError ,
						String passwordError , String portError , String rtspPortError) {

			this.nameError = nameError;
			this.serverError = serverError;
			this.loginError = loginError;
			this.portError = portError;
			this.rtspPortError = rtspPortError;
			this.passwordError = passwordError;
		}
	}

	private class SetCredentialsToInterfaceParams {
		Credentials credentials;
		SetCredentialsToInterfaceParams(Credentials c) {
			this.credentials = c ;
		}
	}

	/**
	 * Each constant's apply casts paramsObject to the holder built by its state method and calls
	 * the view with the stored values.
	 */
	private enum LocalViewCommand implements ViewCommand<EditCredentialsView> {
		setCredentialsToInterface(SkipStrategy.class, "setCredentialsToInterface") {
			@Override
			public void apply(EditCredentialsView mvpView, Object paramsObject) {
				SetCredentialsToInterfaceParams params = (SetCredentialsToInterfaceParams) paramsObject;
				mvpView.setCredentialsToInterface(params.credentials);
			}
		},
		showError(SkipStrategy.class, "showError") {
			@Override
			public void apply(EditCredentialsView mvpView, Object paramsObject) {
				ShowErrorParams params = (ShowErrorParams) paramsObject;
				mvpView.showError(params.nameError ,  params.serverError ,
						params.loginError ,  params.passwordError ,  params.portError ,  params.rtspPortError);
			}
		},
		credentialsSaved(SkipStrategy.class, "credentialsSaved") {
			@Override
			public void apply(EditCredentialsView mvpView, Object paramsObject) {
				mvpView.credentialsSaved();
			}
		};

		private Class<? extends StateStrategy> mStateStrategyType;
		private String mTag;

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
}
