/*
 * Tells the view-state framework the class name of the state object that records commands for
 * AlarmsListView.
 */
package com.quatazo.securosmobile.mvp.presenters;

import com.arellomobile.mvp.ViewStateClassNameProvider;

public class AlarmsListPresenter$$ViewStateClassNameProvider implements ViewStateClassNameProvider
{
	@Override
	public String getViewStateClassName()
	{
		return "com.quatazo.securosmobile.mvp.views.AlarmsListView$$State";
	}
}
