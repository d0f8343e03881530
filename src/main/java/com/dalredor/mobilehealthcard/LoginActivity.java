package com.dalredor.mobilehealthcard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalredor.Library.Block;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.DynamicContent;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.LineOfBusiness;
import com.dalredor.Library.LoginData;

/**
 * Class LoginActivity:
 * Display and process the User ID and Password fields for logging in.
 * OnClick handlers to talk to back end to ensure credentials are valid.
 */
public class LoginActivity extends HealthCardActivity {

    private final String backgroundFileName = "background.png";
    private final String loginBackgroundFileName = "background_login.png";

    private final String dalredorFailedLoginPhoneNumber = "1-800-555-0100";
    private final String lifewiseFailedLoginPhoneNumber = "1-800-555-0199";

    @Bind(R.id.login_editText_userName)
    public TextView userNameTextView;

    @Bind(R.id.login_editText_password)
    public TextView passwordTextView;

    @Bind(R.id.login_button_secureLogin)
    public Button loginButton;

    /**
     * Set when a login request starts and never cleared afterwards. onDestroy treats non-null as
     * "a request was made".
     */
    private ProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Configuration.getBuildIsDalredor()) {
            setContentView(R.layout.activity_login);
        } else {
            setContentView(R.layout.activity_login_lw);
        }

        ButterKnife.bind(this);

        // Keep the keyboard hidden when the screen opens
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Runs before the text watchers are attached, so filling in a remembered user ID does not
        // call enableLoginButton.
        styleUI();

        // Force the options menu to be repopulated
        ActivityCompat.invalidateOptionsMenu(this);

        if (userNameTextView != null) {
            userNameTextView.addTextChangedListener(credentialTextWatcher);
        }

        if (passwordTextView != null) {
            passwordTextView.addTextChangedListener(credentialTextWatcher);

            // Listen to the action (done button) on the keyboard (or hardware).
            passwordTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean result = false;

                    // Both Done and Go submit the form. Returning true consumes the action.
                    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO)) {
                        // This path ignores the login button's enabled state, so validateLogin
                        // still guards empty fields.
                        onLoginTap();
                        result = true;
                    }

                    return result;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null) {
            // Called whenever a login was ever started on this screen, including one that has
            // already completed.
            DynamicContent.getInstance().cancelLoginRequest();
        }
    }

    /**
     * Enables or disables the login button based on the state of the credential entry fields.
     */
    private final TextWatcher credentialTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            enableLoginButton();
        }
    };

    /**
     * Whitespace-only input counts as empty. The password itself is sent untrimmed.
     */
    private void enableLoginButton() {
        boolean enabled = (userNameTextView.getText().toString().trim().length() > 0) &&
                (passwordTextView.getText().toString().trim().length() > 0);

        loginButton.setEnabled(enabled);
    }

    /**
     * Save the user ID if requested, then log in when a connection is available.
     */
    @OnClick(R.id.login_button_secureLogin)
    public void onLoginTap() {
        Log.d(getClass().getName(), "onLoginTap");

        String username = getViewById(EditText.class, R.id.login_editText_userName).getText().toString();
        EditText passwordEditText = getViewById(EditText.class, R.id.login_editText_password);
        String password = passwordEditText.getText().toString();
        CompoundButton rememberUserIdCheckBox = getViewById(CompoundButton.class, R.id.login_checkBox_rememberUserId);

        // Hide the keyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);

        // Reset what we know about the user.
        resetLoginData();

        // If remember me is checked, set loginData and save.
        if (rememberUserIdCheckBox.isChecked()) {
            getLoginData().setUserName(username);
            getLoginData().setRememberMe(true);
            getLoginData().save(this);
        }

        if (hasConnection()) {
            login(username, password);
        }
    }

    /**
     * If credentials are good, save the returned LoginData and close this screen.
     *
     * @param username
     * @param password
     */
    private void login(String username, String password) {
        // If validation fails, the user sees an alert and no request is sent.
        if (validateLogin()) {
            // Lock rotation while the progress dialog is shown; it is unlocked
            // again once the dialog is dismissed.
            lockScreenRotation();

            // Indeterminate, with an empty title.
            progressDialog = ProgressDialog.show(this, "", "Logging In", true);

            DynamicContent.getInstance().login(username, password, new Block<LoginData>() {
                @Override
                protected void onComplete(LoginData data) {
                    progressDialog.dismiss();
                    unlockScreenRotation();

                    // A null result means the login failed.
                    if (data != null) {
                        // Copy user name and remember settings from old structure to new one.
                        data.setUserName(getLoginData().getUserName());
                        data.setRememberMe(getLoginData().getRememberMe());

                        // Save the data.
                        data.save(LoginActivity.this);

                        // Set the data in its singleton.
                        LoginData.setInstance(data);

                        // Leave this activity and head back to whomever called us.
                        finish();
                    } else {
                        // Format error message as it differs between Dalredor and LifeWise.
                        String message = String.format("Please attempt to login again. Accounts may be " +
                                        "locked after multiple unsuccessful attempts. Please call %s for assistance.",
                                (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION)
                                        ? lifewiseFailedLoginPhoneNumber : dalredorFailedLoginPhoneNumber);

                        // Show error
                        displayAlertMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Make sure the required fields are valid.
     */
    private boolean validateLogin() {
        boolean result;

        TextView userName = getViewById(TextView.class, R.id.login_editText_userName);
        TextView password = getViewById(TextView.class, R.id.login_editText_password);

        if ((userName.getText().toString().trim().length() == 0) || (password.getText().toString().trim().length() == 0)) {
            displayAlertMessage("Please enter a User ID and Password to continue.");
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Launch the default browser and pass the forgot user id / password URL.
     */
    @OnClick(R.id.login_button_forgotUserIdOrPassword)
    public void onForgotUserIdOrPasswordTap() {
        Log.d(getClass().getName(), "onForgotUserIdOrPasswordTap");

        // LifeWise builds ask for a line of business first. Any choice other than Oregon or
        // Washington opens nothing.
        if (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION) {
            chooseLineOfBusiness(new Block<LineOfBusiness>() {
                @Override
                protected void onComplete(LineOfBusiness l) {
                    super.onComplete(l);

                    Uri uri = null;

                    if (l == LineOfBusiness.LifeWiseOfOregon) {
                        uri = Uri.parse(Configuration.LIFEWISE_OR_FORGOT_PASSWORD_URL);
                    } else if (l == LineOfBusiness.LifeWiseOfWashington) {
                        uri = Uri.parse(Configuration.LIFEWISE_WA_FORGOT_PASSWORD_URL);
                    }

                    if (uri != null) {
                        // Launch browser
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(launchBrowser);
                    }
                }
            });
        } else {
            Uri uri = Uri.parse(Configuration.DALREDOR_FORGOT_PASSWORD_URL);

            // Launch browser
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(launchBrowser);
        }
    }

    /**
     * Launch the default browser and pass the "Create a new account" URL.
     */
    @OnClick(R.id.login_button_createAccount)
    public void onCreateAnAccountTap() {
        Log.d(getClass().getName(), "onStartNowTap()");

        if (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION) {
            // Same choice flow as the forgot-password handler, using the create-account URLs.
            chooseLineOfBusiness(new Block<LineOfBusiness>() {
                @Override
                protected void onComplete(LineOfBusiness l) {
                    Uri uri = null;

                    if (l == LineOfBusiness.LifeWiseOfOregon) {
                        uri = Uri.parse(Configuration.LIFEWISE_OR_CREATE_ACCOUNT_URL);
                    } else if (l == LineOfBusiness.LifeWiseOfWashington) {
                        uri = Uri.parse(Configuration.LIFEWISE_WA_CREATE_ACCOUNT_URL);
                    }

                    if (uri != null) {
                        // Launch browser
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(launchBrowser);
                    }
                }
            });
        } else {
            Uri uri = Uri.parse(Configuration.DALREDOR_CREATE_ACCOUNT_URL);

            // Launch browser
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(launchBrowser);
        }
    }


    /**
     * Restores a remembered user ID and re-checks the box. The password is never pre-filled.
     */
    private void styleUI() {
        // If remember me is set, display user ID and remember me check-box.
        if (getLoginData().getRememberMe()) {
            String username = getLoginData().getUserName();
            getViewById(TextView.class, R.id.login_editText_userName).setText(username);
            getViewById(CompoundButton.class, R.id.login_checkBox_rememberUserId).setChecked(true);
        }
    }
}
