/*
 * Wires seven views of LanguageLegalActivity's layout to its tap handlers. bind looks up each view
 * by id through the Finder and attaches a click listener that passes the tapped view to the
 * matching target method. The activity reaches this binder through ButterKnife.bind(this) in
 * onCreate, so its layout must already be set by then. No fields are assigned, only listeners.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LanguageLegalActivity$$ViewBinder<T extends LanguageLegalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error naming the quoted description if the id is absent, so every
    // layout the activity may load must contain all seven ids below.
    view = finder.findRequiredView(source, R.id.languageLegal_number1, "method 'onPhoneNumber1Tap'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous tap has been
    // handled, so a double tap opens the dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhoneNumber1Tap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.languageLegal_number2, "method 'onPhoneNumber2Tap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhoneNumber2Tap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.languageLegal_number3, "method 'onPhoneNumber3Tap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhoneNumber3Tap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.languageLegal_number4, "method 'onPhoneNumber4Tap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhoneNumber4Tap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.languageLegal_TTYNumber1, "method 'onPhoneTTYNumber1Tap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhoneTTYNumber1Tap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.languageLegal_TTYNumber2, "method 'onPhoneTTYNumber2Tap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhoneTTYNumber2Tap(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.languageLegal_continue, "method 'onContinueButtonTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onContinueButtonTap(p0);
      }
    });
  }

  /**
   * Nothing to clear, because bind only attaches listeners and stores no views on target.
   */
  @Override public void unbind(T target) {
  }
}
