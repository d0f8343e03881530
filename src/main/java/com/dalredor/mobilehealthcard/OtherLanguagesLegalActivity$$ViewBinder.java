/*
 * Wires the six number views of OtherLanguagesLegalActivity to their tap handlers. bind looks up
 * each view by id in source and attaches a listener that passes the tapped view to the matching
 * target method. The activity reaches this through ButterKnife.bind in onCreate, after
 * setContentView, because the views must already exist by then.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OtherLanguagesLegalActivity$$ViewBinder<T extends OtherLanguagesLegalActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the layout chosen for the build lacks this view, so both
        // layout variants need all six views. The quoted text only names the handler in that
        // failure message.
        view = finder.findRequiredView(source, 2131493034, "method 'onPhoneNumber1Tap'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap opens the dialer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhoneNumber1Tap(p0);
            }
        });
        view = finder.findRequiredView(source, 2131493036, "method 'onPhoneNumber2Tap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhoneNumber2Tap(p0);
            }
        });
        view = finder.findRequiredView(source, 2131493038, "method 'onPhoneNumber3Tap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhoneNumber3Tap(p0);
            }
        });
        view = finder.findRequiredView(source, 2131493042, "method 'onPhoneNumber4Tap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhoneNumber4Tap(p0);
            }
        });
        view = finder.findRequiredView(source, 2131493040, "method 'onPhoneTTYNumber1Tap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhoneTTYNumber1Tap(p0);
            }
        });
        view = finder.findRequiredView(source, 2131493044, "method 'onPhoneTTYNumber2Tap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onPhoneTTYNumber2Tap(p0);
            }
        });
    }

    /**
     * There is nothing to release here, because bind stores no references in target fields and
     * only sets listeners on the views.
     */
    @Override public void unbind(T target) {
    }
}
