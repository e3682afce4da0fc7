/*
 * Connects WelcomeActivity's mIVEntry field to the view with id iv_entry, found in the given
 * source. unbind clears that field again.
 */
package com.garvatec.bluetooth.welcome;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garvatec.bluetooth.R;

public class WelcomeActivity$$ViewBinder<T extends com.garvatec.bluetooth.welcome.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_entry, "field 'mIVEntry'");
    target.mIVEntry = finder.castView(view, R.id.iv_entry, "field 'mIVEntry'");
  }

  @Override
  public void unbind(T target) {
    target.mIVEntry = null;
  }
}
