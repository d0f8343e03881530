/*
 * Binds LoginActivity's layout. bind looks up five views by id, stores three of them in the
 * activity's public fields, and attaches debounced click listeners that call onLoginTap,
 * onForgotUserIdOrPasswordTap and onCreateAnAccountTap. unbind sets the three stored fields to
 * null so the activity drops those view references.
 */
package com.dalredor.mobilehealthcard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_editText_userName, "field 'userNameTextView'");
    // castView casts to the field's declared type and throws an error naming the field if the view
    // is of another type.
    target.userNameTextView = finder.castView(view, R.id.login_editText_userName, "field 'userNameTextView'");
    view = finder.findRequiredView(source, R.id.login_editText_password, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.login_editText_password, "field 'passwordTextView'");
    // This button is both stored in loginButton and given the login listener. onLoginTap takes no
    // view argument.
    view = finder.findRequiredView(source, R.id.login_button_secureLogin, "field 'loginButton' and method 'onLoginTap'");
    target.loginButton = finder.castView(view, R.id.login_button_secureLogin, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLoginTap();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button_forgotUserIdOrPassword, "method 'onForgotUserIdOrPasswordTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onForgotUserIdOrPasswordTap();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button_createAccount, "method 'onCreateAnAccountTap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCreateAnAccountTap();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userNameTextView = null;
    target.passwordTextView = null;
    target.loginButton = null;
  }
}
