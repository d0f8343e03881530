/*
 * Covers the contact screen: with telephony each call button starts a dial intent, and without it
 * nothing starts. The locations and billing buttons start their own screens, whose text is then
 * checked on separately built instances. The result of AppTestSupport.nextStarted is compared
 * either as action plus data or as a class name, and it is null when no intent was started.
 */
package com.dalredor.mobilehealthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact us, with its locations and billing screens. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theNumbersDialAndLocationsAndBillingOpen() {
        AppTestSupport.withTelephony();
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Buttons and numbers pair by index.
        int[] buttons = {R.id.customerServiceButton, R.id.akCustomerServiceButton, R.id.technicalHelpButton};
        String[] numbers = {"1-800-555-0100", "1-800-555-0101", "1-800-555-0102"};
        for (int i = 0; i < buttons.length; i++) {
            contact.findViewById(buttons[i]).performClick();
            AppTestSupport.runTasks();
            assertEquals("android.intent.action.DIAL tel:" + numbers[i], AppTestSupport.nextStarted(contact));
        }
        contact.findViewById(R.id.locationsButton).performClick();
        AppTestSupport.runTasks();
        assertEquals(LocationsActivity.class.getName(), AppTestSupport.nextStarted(contact));
        contact.findViewById(R.id.billingButton).performClick();
        // This assertion follows the click with no runTasks, so the billing screen must be started
        // directly by the click.
        assertEquals(PaymentInfoActivity.class.getName(), AppTestSupport.nextStarted(contact));

        PaymentInfoActivity billing = Robolectric.buildActivity(PaymentInfoActivity.class).setup().get();
        assertEquals("HealthPlan, PO Box 0100, Seattle, WA 98101", text(billing.getWindow().getDecorView(), R.id.address_row0));
        assertEquals("Seattle, WA 98101", text(billing.getWindow().getDecorView(), R.id.billing_address_row3));
    }

    @Test
    public void withoutTelephonyANumberIsOnlyLogged() {
        // withTelephony is not called here, so the click must start no intent.
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        contact.findViewById(R.id.customerServiceButton).performClick();
        assertNull(AppTestSupport.nextStarted(contact));
    }

    @Test
    public void locationsListEveryEntryWithoutGapsForMissingPartsAndMapIt() {
        LocationsActivity locations = Robolectric.buildActivity(LocationsActivity.class).setup().get();
        LinearLayout rows = locations.findViewById(R.id.locations_layout_placeholder);
        // Three locations are listed. In the last one the final checked field is hidden, so a part
        // the entry lacks leaves no empty line.
        assertEquals(3, rows.getChildCount());

        View anchorage = rows.getChildAt(2);
        assertEquals("Anchorage", text(anchorage, 100013));
        assertEquals("HealthPlan Alaska", text(anchorage, 100014));
        assertEquals("3800 Centerpoint Drive", text(anchorage, 100015));
        assertEquals("Anchorage, AK 99503", text(anchorage, 100016));
        assertEquals(View.GONE, anchorage.findViewById(100017).getVisibility());

        anchorage.findViewById(100018).performClick();
        // The map query joins the street with the city line using a comma and replaces each space
        // with a plus sign.
        assertEquals("android.intent.action.VIEW https://maps.google.com/?q=3800+Centerpoint+Drive,+Anchorage,+AK+99503",
                AppTestSupport.nextStarted(locations));
    }
}
