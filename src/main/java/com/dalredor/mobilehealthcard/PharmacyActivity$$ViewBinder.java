/*
 * Attaches a debouncing click listener to PharmacyActivity's store button. The listener calls
 * onGooglePlayTap without passing the view, which matches that method's empty parameter list.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PharmacyActivity$$ViewBinder<T extends PharmacyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131493068, "method 'onGooglePlayTap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onGooglePlayTap();
            }
        });
    }

    /**
     * Nothing is released, because no target fields are bound.
     */
    @Override public void unbind(T target) {
    }
}
