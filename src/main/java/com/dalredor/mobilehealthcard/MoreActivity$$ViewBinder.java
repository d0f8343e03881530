/*
 * Connects seven tappable views in a MoreActivity layout to the activity's tap handlers. bind
 * finds each view by id through the Finder with findRequiredView, which fails the binding when a
 * view is absent. It then gives that view a DebouncingOnClickListener that calls the matching
 * public method on the target. One local view variable is reused for each lookup, and no view
 * reference is stored on the target.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the handler this view serves, and ButterKnife puts it in the error
    // message when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.more_layout_accountSettings, "method 'onAccountSettingsTap'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
    // screens or two browser pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAccountSettingsTap();
      }
    });
    view = finder.findRequiredView(source, R.id.more_layout_termsAndConditions, "method 'onTermsAndConditionsTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTermsAndConditionsTap();
      }
    });
    view = finder.findRequiredView(source, R.id.more_layout_privacyPolicy, "method 'onPrivacyPolicyTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivacyPolicyTap();
      }
    });
    view = finder.findRequiredView(source, R.id.more_layout_viewFullWebsite, "method 'onViewFullWebsiteTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewFullWebsiteTap();
      }
    });
    view = finder.findRequiredView(source, R.id.more_button_otherLanguages, "method 'onOtherLanguagesTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOtherLanguagesTap();
      }
    });
    view = finder.findRequiredView(source, R.id.more_button_rateThisApp, "method 'onRateThisAppTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRateThisAppTap();
      }
    });
    view = finder.findRequiredView(source, R.id.more_layout_editAccount, "method 'onEditAccountTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditAccountTap();
      }
    });
  }

  /**
   * There is nothing to release, because bind only set listeners and assigned no fields on the
   * target.
   */
  @Override public void unbind(T target) {
  }
}
