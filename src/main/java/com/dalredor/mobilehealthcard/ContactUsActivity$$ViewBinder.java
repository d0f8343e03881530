/*
 * Connects five buttons of a ContactUsActivity to its click handlers for ButterKnife: each numeric
 * resource id is looked up with findRequiredView and given a DebouncingOnClickListener that calls
 * the matching method on the target. bind needs the activity's layout to be set already, since a
 * missing required view makes findRequiredView fail; the quoted method name is the description
 * used in that failure. unbind has nothing to clear because no view fields are kept.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContactUsActivity$$ViewBinder<T extends com.dalredor.mobilehealthcard.ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493054, "method 'onCustomerServiceButtonClicked'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCustomerServiceButtonClicked();
      }
    });
    view = finder.findRequiredView(source, 2131493055, "method 'onAkCustomerServiceButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAkCustomerServiceButtonClicked();
      }
    });
    view = finder.findRequiredView(source, 2131493056, "method 'onTechnicalHelpButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTechnicalHelpButtonClicked();
      }
    });
    view = finder.findRequiredView(source, 2131493057, "method 'onLocationsButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLocationsButtonClicked();
      }
    });
    view = finder.findRequiredView(source, 2131493058, "method 'onBillingButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBillingButtonClicked();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
