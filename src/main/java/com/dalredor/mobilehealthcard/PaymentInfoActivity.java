/*
 * Fills the payment and billing address screen's six text views with either the _lw strings or the
 * default strings, chosen by build version. onCreate sets the layout and title and then calls
 * styleUI. onResume calls styleUI again, so the texts are rewritten each time the screen comes
 * back to the foreground.
 */
package com.dalredor.mobilehealthcard;

import android.os.Bundle;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;

public class PaymentInfoActivity extends HealthCardActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before styleUI, because getViewById searches this layout.
        setContentView(R.layout.activity_phase2_payment_info);
        setActionBarTitle(R.string.contactUs_payment_info);

        styleUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        styleUI();
    }

    private void styleUI() {
        TextView header = getViewById(TextView.class, R.id.address_header);
        TextView addressRow0 = getViewById(TextView.class, R.id.address_row0);

        TextView billingAddressHeader = getViewById(TextView.class, R.id.billing_address_header);
        TextView billingAddressRow1 = getViewById(TextView.class, R.id.billing_address_row1);
        TextView billingAddressRow2 = getViewById(TextView.class, R.id.billing_address_row2);
        TextView billingAddressRow3 = getViewById(TextView.class, R.id.billing_address_row3);

        // Only an exact match with BUILD_LIFEWISE_VERSION selects the _lw strings; every other
        // value of CURRENT_BUILD_VERSION gets the default set.
        if (Configuration.CURRENT_BUILD_VERSION == Configuration.BUILD_LIFEWISE_VERSION) {
            header.setText(R.string.payment_info_header_lw);
            addressRow0.setText(R.string.payment_info_row0_lw);
            billingAddressHeader.setText(R.string.billing_address_header_lw);
            billingAddressRow1.setText(R.string.billing_address_row1_lw);
            billingAddressRow2.setText(R.string.billing_address_row2_lw);
            billingAddressRow3.setText(R.string.billing_address_row3_lw);

        } else {
            // Each _lw string has a default counterpart here, so both branches set the same six
            // views.
            header.setText(R.string.payment_info_header);
            addressRow0.setText(R.string.payment_info_row0);
            billingAddressHeader.setText(R.string.billing_address_header);
            billingAddressRow1.setText(R.string.billing_address_row1);
            billingAddressRow2.setText(R.string.billing_address_row2);
            billingAddressRow3.setText(R.string.billing_address_row3);
        }
    }
}
