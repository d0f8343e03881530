/*
 * Connects MainActivity's views to its fields and tap handlers. bind looks up eleven required
 * views by id in the source, stores each in the matching public field of the target, and gives
 * each a click listener that calls the target's handler method. unbind sets the same eleven fields
 * back to null, so it follows bind.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T, so the same binder also serves subclasses of MainActivity. The fields it assigns
 * directly must not be private, or this class would not compile.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one view local is reused for every lookup. If a lookup fails, binding stops at that view
   * and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted text names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginTap'");
    target.loginButton = view;
    // target is final so the anonymous listener can capture it. ButterKnife's
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onLoginTap();
      }
    });
    view = finder.findRequiredView(source, R.id.findDoctorButton, "field 'findDoctorButton' and method 'onFindADoctorTap'");
    target.findDoctorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFindADoctorTap();
      }
    });
    view = finder.findRequiredView(source, R.id.benefitsButton, "field 'benefitsButton' and method 'onBenefitsTap'");
    target.benefitsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBenefitsTap();
      }
    });
    view = finder.findRequiredView(source, R.id.claimsButton, "field 'claimsButton' and method 'onClaimsTap'");
    target.claimsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClaimsTap();
      }
    });
    view = finder.findRequiredView(source, R.id.manageRxButton, "field 'manageRxButton' and method 'onPharmacyTap'");
    target.manageRxButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPharmacyTap();
      }
    });
    view = finder.findRequiredView(source, R.id.contactButton, "field 'contactButton' and method 'onContactUsTap'");
    target.contactButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onContactUsTap();
      }
    });
    view = finder.findRequiredView(source, R.id.moreButton, "field 'moreButton' and method 'onMoreTap'");
    target.moreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMoreTap();
      }
    });
    view = finder.findRequiredView(source, R.id.pocButton, "field 'pocButton' and method 'onProofOfCoverageTap'");
    target.pocButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onProofOfCoverageTap();
      }
    });
    view = finder.findRequiredView(source, R.id.nurseLineButton, "field 'nurseLineButton' and method 'onNurselineTap'");
    target.nurseLineButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNurselineTap();
      }
    });
    view = finder.findRequiredView(source, R.id.discountsButton, "field 'discountsButton' and method 'onDiscountsTap'");
    target.discountsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onDiscountsTap();
      }
    });
    // The handler here, onFsaClicked, is named differently from its field. Renaming either side
    // means changing this pair together.
    view = finder.findRequiredView(source, R.id.healthAccountsButton, "field 'healthAccountsButton' and method 'onFsaClicked'");
    target.healthAccountsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFsaClicked();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned. The click listeners set in bind stay on the views and
   * still refer to the target.
   */
  @Override public void unbind(T target) {
    target.loginButton = null;
    target.findDoctorButton = null;
    target.benefitsButton = null;
    target.claimsButton = null;
    target.manageRxButton = null;
    target.contactButton = null;
    target.moreButton = null;
    target.pocButton = null;
    target.nurseLineButton = null;
    target.discountsButton = null;
    target.healthAccountsButton = null;
  }
}
