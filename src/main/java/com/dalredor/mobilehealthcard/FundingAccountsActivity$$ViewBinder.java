/*
 * Binds FundingAccountsActivity's getTheAppButton. bind finds the required view and attaches a
 * debouncing listener, which ignores rapid repeat taps and calls onGoToAccountSiteTap. unbind does
 * nothing.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FundingAccountsActivity$$ViewBinder<T extends FundingAccountsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.getTheAppButton, "method 'onGoToAccountSiteTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToAccountSiteTap();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
