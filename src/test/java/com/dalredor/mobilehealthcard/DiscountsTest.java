/*
 * Exercises the discounts feature: the home button starts the list screen, the list fills from the
 * server with images, and tapping a row starts the single-discount screen with the item parceled
 * under "discount". open() builds that screen straight from an item, so field layout can be
 * checked without the list. Other tests recreate the list while it loads and check which empty
 * fields are hidden and how address parts are joined. The last test checks that ImageThreadLoader
 * sets a fetched image only on a view whose tag still names that URL, and that a later request for
 * the same URL is filled at once.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalredor.Library.ImageThreadLoader;
import com.dalredor.mobilehealthcard.entities.DiscountItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import healthplan.HealthPlanServer;

/** The member's discounts from the services stand-in and a discount's own screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscountsTest {

    /**
     * Used to build image URLs on the test server.
     */
    private HealthPlanServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.setUp();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // The discount's own screen, as its views.
    private static View open(DiscountItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountSingleItemActivity.class).putExtra("discount", item);
        return Robolectric.buildActivity(DiscountSingleItemActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void theMembersDiscountsListWithImagesAndATapOpensTheDiscount() {
        AppTestSupport.logIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.discountsButton.performClick();
        assertEquals(DiscountsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        DiscountsListActivity discounts = Robolectric.buildActivity(DiscountsListActivity.class).setup().get();
        AppTestSupport.runTasks();
        ListView list = discounts.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // The row's drawable is checked only after tasks run, so the image fetched for it has
        // arrived by then.
        View row = list.getAdapter().getView(0, null, list);
        AppTestSupport.runTasks();
        assertEquals("Cascade Fitness", text(row, R.id.discount_title));
        assertEquals("No joining fee and 20% off monthly dues", text(row, R.id.discount_featured_offer));
        assertNotNull(((ImageView) row.findViewById(R.id.discount_imageView)).getDrawable());

        // Position 1 is the second discount, and clicking it starts the detail screen with that
        // item.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(discounts).getNextStartedActivity();
        DiscountItem chosen = detail.getParcelableExtra("discount");
        assertEquals("ClearView Eyewear", chosen.title);
        View screen = open(chosen);
        assertEquals("35% off frames", text(screen, R.id.discount_featured_offer));
        assertEquals("https://clearview.example", text(screen, R.id.discount_vendor_url));
        // Right after setup the image view is still empty, and the image appears only after tasks
        // run.
        assertNull("the image is not fetched on the UI thread", ((ImageView) screen.findViewById(R.id.discount_imageView)).getDrawable());
        AppTestSupport.runTasks();
        assertNotNull(((ImageView) screen.findViewById(R.id.discount_imageView)).getDrawable());
    }

    @Test
    public void turningThePhoneWhileTheListLoadsLeavesTheOldScreenAlone() {
        AppTestSupport.logIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        ActivityController<DiscountsListActivity> controller = Robolectric.buildActivity(DiscountsListActivity.class).setup();
        DiscountsListActivity old = controller.get();
        // Recreating must dismiss the first instance's loading dialog. Once the load completes,
        // the old instance's list field is cleared and the new instance receives the two
        // discounts.
        Dialog loading = ShadowDialog.getLatestDialog();

        controller.recreate();
        assertFalse(loading.isShowing());
        AppTestSupport.runTasks();
        assertNull(old.discountListView);
        assertEquals(2, controller.get().discountListView.getAdapter().getCount());
    }

    @Test
    public void emptyFieldsAreHiddenAndTheAddressLinesJoinWithoutGaps() {
        // Only the title, phone and city, state and zip are set, so every other field is empty and
        // its view must be gone.
        DiscountItem item = new DiscountItem();
        item.title = "Northern Lights Massage";
        item.phoneNumber = "1-907-555-0130";
        item.city = "Anchorage";
        item.state = "AK";
        item.zip = "99503";
        View screen = open(item);

        // City, state and zip are joined as "city, state zip".
        assertEquals("Anchorage, AK 99503", text(screen, R.id.discount_address));
        assertEquals("1-907-555-0130", text(screen, R.id.discount_phone));
        for (int id : new int[] {R.id.discount_vendor_url, R.id.discount_imageView, R.id.discount_about,
                R.id.discount_featured_offer, R.id.discount_participate, R.id.discount_questions}) {
            assertEquals(View.GONE, screen.findViewById(id).getVisibility());
        }

        // With a street and an empty city, the line runs street, then state and zip, with no empty
        // part between commas.
        item.streetAddress = "400 Pine Street";
        item.city = "";
        assertEquals("400 Pine Street, AK 99503", text(open(item), R.id.discount_address));
    }

    @Test
    public void aLoadedImageIsSetOnlyWhileTheViewStillShowsItsUrl() {
        ImageThreadLoader loader = new ImageThreadLoader(RuntimeEnvironment.getApplication());
        String url = server.getBaseUrl() + "/images/eyewear.png";
        ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
        // The tag names the URL the view currently wants. Changing it before the load finishes, as
        // a reused row would, must stop the fetched image from being set.
        recycled.setTag(url);
        loader.displayImage(url, recycled);
        recycled.setTag(server.getBaseUrl() + "/images/fitness.png");
        AppTestSupport.runTasks();
        assertNull(recycled.getDrawable());

        ImageView row = new ImageView(RuntimeEnvironment.getApplication());
        row.setTag(url);
        // No tasks run before this check, so the image loaded by the first request must be kept
        // and reused.
        loader.displayImage(url, row);
        assertNotNull("a loaded image is kept and shown at once", row.getDrawable());
    }
}
