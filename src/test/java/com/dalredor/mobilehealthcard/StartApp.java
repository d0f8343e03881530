/*
 * Runs the app as a JUnit test so that a command can start it and print what each screen shows.
 * The home controller is kept so home can be paused and resumed after the login attempt. print
 * dumps the visible text under the content view, plus any showing alert.
 */
package com.dalredor.mobilehealthcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalredor.Library.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import healthplan.HealthPlanServer;

/**
 * The README's start command: starts the services stand-in, points the app at it, starts the app
 * from its manifest under Robolectric and prints what the home screen shows. With -Dmember and
 * -Dpassword it then logs in through the login screen and prints the home screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HealthPlanServer server = AppTestSupport.setUp();
        System.out.println("Services stand-in at " + server.getBaseUrl());
        // The controller is kept, not just the activity, so home can be paused and resumed after
        // login.
        ActivityController<? extends Activity> home = StartTest.launchFromManifest();
        print(home.get());

        String member = System.getProperty("member");
        if (member != null) {
            home.get().findViewById(R.id.loginButton).performClick();
            Intent loginScreen = shadowOf(home.get()).getNextStartedActivity();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginScreen).setup().get();
            login.userNameTextView.setText(member);
            // When the password property is not given, the empty string is used.
            login.passwordTextView.setText(System.getProperty("password", ""));
            login.loginButton.performClick();
            AppTestSupport.runTasks();
            // A finishing login screen means success, as in LoginTest; otherwise the refusal alert
            // text is printed.
            if (login.isFinishing()) {
                System.out.println("Logged in as " + LoginData.getInstance(login).getMemberName());
            } else {
                System.out.println("Login refused: " + AppTestSupport.alertMessage());
            }
            // Pausing and resuming runs home's resume again before the second print, so the print
            // reflects the state after the login attempt.
            home.pause().resume();
            print(home.get());
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        // The dump starts from the content view, which leaves out the window decor around the
        // app's layout.
        printViews(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only an AlertDialog that is still showing is printed, so one dismissed in an earlier
        // step is skipped.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }

    private static void printViews(View view) {
        // A hidden or gone view is skipped together with all its children, so only what is visible
        // gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews, so their labels and contents print too. Other
        // leaf views, such as images, print nothing.
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
