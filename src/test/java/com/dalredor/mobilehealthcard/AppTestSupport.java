package com.dalredor.mobilehealthcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalredor.Library.Block;
import com.dalredor.Library.Configuration;
import com.dalredor.Library.DynamicContent;
import com.dalredor.Library.LoginData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import healthplan.HealthPlanServer;

/**
 * Shared by the tests: the services stand-in on a free loopback port with the app pointed at it,
 * and a way to run the app's AsyncTasks to the end.
 */
public final class AppTestSupport {

    public static final String USER = "jdoe";
    public static final String PASSWORD = "Summer-Rain-7";
    public static final String AGGREGATE_USER = "msmith";
    public static final String AGGREGATE_PASSWORD = "Harbor-Lights-3";

    private static HealthPlanServer server;
    private static PausedExecutorService executor;

    /** Starts the stand-in once, points the app's service addresses at it and clears the member. */
    public static HealthPlanServer setUp() throws Exception {
        if (server == null) {
            server = new HealthPlanServer(0, new File("stubs/healthplan/members.json"), null);
        }
        pointAppAt(server.getBaseUrl());
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        LoginData.setInstance(null);
        // Robolectric drops the looper's queue between tests, and with it ButterKnife's pending
        // re-enable of clicks after the last click of the test before.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        return server;
    }

    /** The setting that points the app at a services host. */
    public static void pointAppAt(String baseUrl) {
        Configuration.CURRENT_SERVICE_ADDRESS = baseUrl + HealthPlanServer.BENEFITS_PATH;
        Configuration.CURRENT_CLAIMS_SERVICE_ADDRESS = baseUrl + HealthPlanServer.CLAIMS_PATH;
        Configuration.DALREDOR_DISCOUNTS_FILTER_URL = baseUrl + HealthPlanServer.DISCOUNTS_PATH + "?filter=";
        Configuration.DALREDOR_DISCOUNTS_IMAGE_PATH_SERVER_URL = baseUrl;
        Configuration.LIFEWISE_DISCOUNTS_URL = baseUrl + "/member/mobile/discounts/";
    }

    /** Signs the member in through DynamicContent, as the login screen does, and keeps the data. */
    public static LoginData logIn(String user, String password) {
        final LoginData[] result = new LoginData[1];
        DynamicContent.getInstance().login(user, password, new Block<LoginData>() {
            @Override
            protected void onComplete(LoginData data) {
                result[0] = data;
            }
        });
        runTasks();
        LoginData.setInstance(result[0]);
        return result[0];
    }

    /** A member held as the login screen leaves it, without asking the service. */
    public static LoginData member(String groupId, String salesRegion) {
        LoginData member = new LoginData();
        member.setMemberName("Test Member");
        member.setLOB("PBC");
        member.setGroupId(groupId);
        member.setSalesRegion(salesRegion);
        member.setPhoneNumberNurseLine("800-555-0110");
        LoginData.setInstance(member);
        return member;
    }

    /** Turns the phone's telephony feature on, as on a phone that can place calls. */
    public static void withTelephony() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    /** The next screen the activity started: its action and data, or its class. */
    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString();
    }

    /** The message of the alert shown last. */
    public static String alertMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Idles the main looper until the condition holds, for work on threads of the platform's own (filters). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs queued AsyncTasks and the main looper until neither has work left. */
    public static void runTasks() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
