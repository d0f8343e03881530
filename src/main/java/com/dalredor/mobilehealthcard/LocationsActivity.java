/*
 * Builds the locations list at runtime. styleUI inflates one row per entry from getLocations()
 * into a placeholder LinearLayout. It fills up to four text lines from the location's non-empty
 * fields, hides the lines left over, and wires a Map It button that opens the location's map Uri
 * with ACTION_VIEW. Each row's views get fresh ids from a counter. styleUI runs once, from
 * onCreate, after the content view is set.
 */
package com.dalredor.mobilehealthcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.Library.Location;

import java.util.Arrays;
import java.util.List;

public class LocationsActivity extends HealthCardActivity {

    private final String backgroundFileName = "background.png";
    /**
     * Pre-incremented for every renamed view, six per row: the first row gets 100001 to 100006 and
     * the second row gets 100007 to 100012.
     */
    private int uniqueControlId = 100000;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phase2_locations);

        setActionBarTitle(R.string.contactUs_locations);

        styleUI();
    }

    private void onMapItTap(Location location) {
        Log.d(getClass().getName(), "onMapItTap");

        // getMapUri is not null here, because the listener is only attached when it is.
        Log.d(getClass().getName(), location.getMapUri().toString());

        // Launch browser
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, location.getMapUri());
        startActivity(launchBrowser);
    }

    private void styleUI() {
        LinearLayout parentLayout = getViewById(LinearLayout.class, R.id.locations_layout_placeholder);

        // For each location, inflate a row and give its controls unique ids.
        for (Location location : getLocations()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a root attaches the row and returns parentLayout itself, so the
            // lookups below search the whole list. Renaming each found view at once is what lets
            // the next pass find the new row's views instead of the first row's again.
            View view = inflater.inflate(R.layout.row_phase2_locations, parentLayout);

            TextView title = (TextView) view.findViewById(R.id.locations_row_textView_title);
            title.setId(++uniqueControlId);

            TextView data1 = (TextView) view.findViewById(R.id.locations_row_textView_data1);
            data1.setId(++uniqueControlId);

            TextView data2 = (TextView) view.findViewById(R.id.locations_row_textView_data2);
            data2.setId(++uniqueControlId);

            TextView data3 = (TextView) view.findViewById(R.id.locations_row_textView_data3);
            data3.setId(++uniqueControlId);

            TextView data4 = (TextView) view.findViewById(R.id.locations_row_textView_data4);
            data4.setId(++uniqueControlId);

            Button mapButton = (Button) view.findViewById(R.id.locations_row_button_mapIt);
            mapButton.setId(++uniqueControlId);

            // Only non-Dalredor builds recolor the Map It text.
            if (!Configuration.getBuildIsDalredor()) {
                mapButton.setTextColor(getResources().getColor(R.color.LifeWiseGreen));
            }

            List<TextView> textViewData = Arrays.asList(data1, data2, data3, data4);

            // Populate content.
            int dataIndex = 0;

            title.setText(location.getTitle());

            // Lines fill in order and skip empty fields. For example, with no name, address "12
            // Main St", city "Seattle", state "WA", zip "98101" and no hours, data1 is the
            // address, data2 is "Seattle, WA 98101", and data3 and data4 are hidden.
            if (location.getName().length() > 0) {
                textViewData.get(dataIndex++).setText(location.getName());
            }

            if (location.getAddress().length() > 0) {
                textViewData.get(dataIndex++).setText(location.getAddress());
            }

            String addressLine2 = "";

            if (location.getCity().length() > 0) {
                addressLine2 = location.getCity();
            }

            if (location.getState().length() > 0) {
                // A comma goes only between city and state, and a space goes before the zip. With
                // no city, state "WA" and zip "98101" give "WA 98101".
                addressLine2 += addressLine2.length() == 0 ? location.getState() : ", " + location.getState();
            }

            if (location.getZip().length() > 0) {
                addressLine2 += addressLine2.length() == 0 ? location.getZip() : " " + location.getZip();
            }

            if (addressLine2.length() > 0) {
                textViewData.get(dataIndex++).setText(addressLine2);
            }

            if (location.getHours().length() > 0) {
                textViewData.get(dataIndex++).setText(location.getHours());
            }

            // Hides the slots nobody filled so no blank lines remain. There are only four sources,
            // so dataIndex never exceeds four.
            for (int index = dataIndex; index < textViewData.size(); index++) {
                textViewData.get(index).setVisibility(View.GONE);
            }

            if (location.getMapUri() != null) {
                // The listener reads the Location back from this tag.
                mapButton.setTag(location);
                mapButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMapItTap((Location)v.getTag());
                    }
                });
            }
            else {
                // A location without a map Uri shows no Map It button.
                mapButton.setVisibility(View.GONE);
            }
        }
    }
}
