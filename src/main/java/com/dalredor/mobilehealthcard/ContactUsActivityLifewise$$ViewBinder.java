/*
 * ButterKnife binder for ContactUsActivityLifewise: finds five required views by numeric resource
 * id and gives each a DebouncingOnClickListener that calls the target's handler named in the
 * quoted description. Whichever layout onCreate chose must contain every one of these ids, or
 * findRequiredView fails during bind. The last three ids are the same numbers
 * ContactUsActivity$$ViewBinder uses. unbind clears nothing because no fields are stored.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContactUsActivityLifewise$$ViewBinder<T extends com.dalredor.mobilehealthcard.ContactUsActivityLifewise> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493059, "method 'onCustomerServiceButtonClicked'");
    // Debouncing keeps a quick double tap from opening the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCustomerServiceButtonClicked();
      }
    });
    view = finder.findRequiredView(source, 2131493060, "method 'onOregonCustomerServiceButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOregonCustomerServiceButtonClicked();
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
