/*
 * Binds the two views of a credentials list row onto a CredentialsListAdapter.ViewHolder and
 * clears them again.
 */
package com.quatazo.securosmobile.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatazo.securosmobile.R;

public class CredentialsListAdapter$ViewHolder$$ViewBinder<T extends CredentialsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by resource id in the row, then cast to its field's type; the quoted
    // text names the field in the error thrown if the view is absent.
    view = finder.findRequiredView(source, R.id.tv_credentials_name, "field 'credentialsName'");
    target.credentialsName = finder.castView(view, R.id.tv_credentials_name, "field 'credentialsName'");
    view = finder.findRequiredView(source, R.id.iv_credentials_item_arrow, "field 'itemArrow'");
    target.itemArrow = finder.castView(view, R.id.iv_credentials_item_arrow, "field 'itemArrow'");
  }

  @Override
  public void unbind(T target) {
    // unbind drops both view references, so they must be bound again before the holder is used.
    target.credentialsName = null;
    target.itemArrow = null;
  }
}
