/*
 * Robolectric tests of library calls that the screens build on: a random loading fact, a member's
 * saved picture, the acceptance-build check and the store links. Each test runs against the
 * Robolectric application, whose files directory and package manager the tests change. The
 * Configuration test puts the shared static address back when done.
 */
package com.dalredor.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.dalredor.mobilehealthcard.entities.LoadingFact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The library calls that screens build on. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aRandomFactComesFromTheFactsAsset() {
        // The fact drawn must be one of these three lines, so the assertion holds for any draw. A
        // line added to the asset would fail this test only on runs that draw it.
        assertTrue(Arrays.asList(
                "Adults should get at least 150 minutes of moderate activity each week.",
                "A yearly flu shot is the best way to protect yourself from the flu.",
                "Most adults need seven or more hours of sleep each night.")
                .contains(LoadingFact.getRandomFact(context).getContent()));
    }

    @Test
    public void aSavedPictureIsFoundLoadedAndDeleted() {
        LoginData member = new LoginData();
        member.setSubscriberId("100234567");
        member.setMemberSuffix("01");
        PictureFileAccess pictures = new PictureFileAccess(member);
        // A 6 by 4 blue picture; after loading, only its width is checked.
        Bitmap picture = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);

        // The member must start with no saved picture, or this first check fails.
        assertFalse(pictures.pictureExists(context));
        pictures.savePicture(picture, context);
        assertTrue(pictures.pictureExists(context));
        Bitmap loaded = pictures.loadPicture(null, context);
        assertNotNull(loaded);
        assertEquals(6, loaded.getWidth());

        pictures.deletePicture(context);
        assertFalse(pictures.pictureExists(context));
        // After deletion, loading gives null rather than throwing.
        assertNull(pictures.loadPicture(null, context));
    }

    @Test
    public void anEmptyPictureFileLoadsAsNoPicture() throws Exception {
        LoginData member = new LoginData();
        member.setSubscriberId("100234567");
        member.setMemberSuffix("02");
        PictureFileAccess pictures = new PictureFileAccess(member);
        // Creates the member's picture file with no bytes, so the file exists but holds no image.
        context.openFileOutput(pictures.getFileName(), Application.MODE_PRIVATE).close();

        assertNull(pictures.loadPicture(null, context));
    }

    @Test
    public void theBuildIsAcceptanceOnlyWhenItsServiceAddressIsTheAcceptanceOne() {
        // CURRENT_SERVICE_ADDRESS is static and shared by every test in the process, so the
        // finally block restores it even when an assertion fails.
        String current = Configuration.CURRENT_SERVICE_ADDRESS;
        try {
            Configuration.CURRENT_SERVICE_ADDRESS = Configuration.ACPT_SERVICE_ADDRESS;
            assertTrue(Configuration.getBuildIsACPT());
            Configuration.CURRENT_SERVICE_ADDRESS = Configuration.PRODUCTION_SERVICE_ADDRESS;
            assertFalse(Configuration.getBuildIsACPT());
        } finally {
            Configuration.CURRENT_SERVICE_ADDRESS = current;
        }
    }

    @Test
    public void storeIntentsUseTheStoreAppWhenOneIsThereElseTheWebPage() {
        // No store app is registered yet, so both calls give a Play web address: app details by
        // package id, or a search by publisher.
        assertEquals("http://play.google.com/store/apps/details?id=com.cyc.apps.claimapp",
                Configuration.getAppStoreIntent(context, "com.cyc.apps.claimapp").getDataString());
        assertEquals("http://play.google.com/store/search?q=pub:Express", Configuration.getGoogleAppStoreIntent(context, "Express").getDataString());

        // Registering a store activity for exactly this market intent makes it resolve, so
        // getAppStoreIntent returns the market link instead of the web page.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalredor.mobilehealthcard"));
        ResolveInfo store = new ResolveInfo();
        store.isDefault = true;
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.Details";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);
        assertEquals("market://details?id=com.dalredor.mobilehealthcard", Configuration.getAppStoreIntent(context).getDataString());
    }
}
