/*
 * Shows one discount's details, received as a Parcelable DiscountItem under the extra key
 * "discount". onCreate fills one view per field and sets a view to GONE when its field is empty,
 * so the layout collapses around missing data. The vendor URL and phone number are built as small
 * HTML anchors, and the street address is assembled from its parts. The image is fetched over the
 * network by loadImageFromWebOperations on a background AsyncTask, then set on the UI thread.
 */
package com.dalredor.mobilehealthcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalredor.Library.Configuration;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.mobilehealthcard.entities.DiscountItem;

import java.io.InputStream;
import java.net.URL;

public class DiscountSingleItemActivity extends HealthCardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount_single_item);

        DiscountItem discountItem = null;
        Intent i = getIntent();
        // getting attached intent data
        Bundle bundle = i.getExtras();
        // getting single product object passed from adapter
        if (bundle != null)
            discountItem = bundle.getParcelable("discount");


        TextView vendorUrlTV = (TextView) findViewById(R.id.discount_vendor_url);
        // LinkMovementMethod lets taps on the anchor produced by Html.fromHtml open the link;
        // without it the text would look like a link but not respond.
        vendorUrlTV.setMovementMethod(LinkMovementMethod.getInstance());

        if (!discountItem.vendorsUrl.isEmpty()) {
            String urlString;
            if (discountItem.vendorsUrl.contains("http"))
                urlString = "<a href='" + discountItem.vendorsUrl + "'>" + discountItem.vendorsUrl + "</a>";
            else
                urlString = "<a href='http://" + discountItem.vendorsUrl + "'>" + discountItem.vendorsUrl + "</a>";
            vendorUrlTV.setText(Html.fromHtml(urlString));
        }
        else
            vendorUrlTV.setVisibility(View.GONE);


        final ImageView image = (ImageView) findViewById(R.id.discount_imageView);
        if (!discountItem.imagePath.isEmpty()) {
            // The base path and imagePath are joined by plain concatenation, with no separator
            // added.
            final String imagePathCompleteUrl =
                Configuration.DALREDOR_DISCOUNTS_IMAGE_PATH_SERVER_URL + discountItem.imagePath;
            // The download runs off the UI thread. Any download failure yields a null drawable.
            // That leaves the ImageView empty but still visible.
            new AsyncTask<Void, Void, Drawable>() {
                @Override
                protected Drawable doInBackground(Void... params) {
                    return loadImageFromWebOperations(imagePathCompleteUrl);
                }

                @Override
                protected void onPostExecute(Drawable imageDrawable) {
                    image.setImageDrawable(imageDrawable);
                }
            }.execute();
        }
        else
            image.setVisibility(View.GONE);


        TextView titleTV = (TextView) findViewById(R.id.discount_title);
        if (!discountItem.title.isEmpty())
            titleTV.setText(discountItem.title.trim());
        else
            titleTV.setVisibility(View.GONE);

        TextView aboutTV = (TextView) findViewById(R.id.discount_about);
        aboutTV.setText(discountItem.about);
        if (!discountItem.about.isEmpty())
            aboutTV.setText(discountItem.about.trim());
        else
            aboutTV.setVisibility(View.GONE);

        TextView offerTV = (TextView) findViewById(R.id.discount_featured_offer);
        offerTV.setText(discountItem.featuredOffer.trim());
        if (!discountItem.featuredOffer.isEmpty())
            offerTV.setText(discountItem.featuredOffer);
        else
            offerTV.setVisibility(View.GONE);

        TextView participateTV = (TextView) findViewById(R.id.discount_participate);
        participateTV.setText(discountItem.howToParticipate.trim());
        if (!discountItem.howToParticipate.isEmpty())
            participateTV.setText(discountItem.howToParticipate);
        else
            participateTV.setVisibility(View.GONE);

        TextView questionsTV = (TextView) findViewById(R.id.discount_questions);
        if (!discountItem.haveQuestions.isEmpty())
            questionsTV.setText(discountItem.haveQuestions.trim());
        else
            questionsTV.setVisibility(View.GONE);

        // The number goes into a tel: anchor, with the raw number as the visible text.
        TextView phoneTV = (TextView) findViewById(R.id.discount_phone);
        if (!discountItem.phoneNumber.isEmpty())
            phoneTV.setText(Html.fromHtml("<a href='tel:" + discountItem.phoneNumber + "'>" + discountItem.phoneNumber + "</a>"));
        else
            phoneTV.setVisibility(View.GONE);

        TextView addressTV = (TextView) findViewById(R.id.discount_address);
        // Each part is added only when non-empty, with fixed separators. Street "1 Main St", city
        // "Salem", state "OR" and zip "97301" give "1 Main St\nSalem, OR 97301". With no street
        // the text starts with "\n", which the trim below removes.
        StringBuilder addressString = new StringBuilder();
        if (!discountItem.streetAddress.isEmpty())
            addressString.append(discountItem.streetAddress);
        if (!discountItem.city.isEmpty())
            addressString.append("\n" + discountItem.city);
        if (!discountItem.state.isEmpty())
            addressString.append(", " + discountItem.state);
        if (!discountItem.zip.isEmpty())
            addressString.append(" " + discountItem.zip);

        // The view is hidden only when all four address parts are empty.
        if (!addressString.toString().isEmpty())
            addressTV.setText(addressString.toString().trim());
        else
            addressTV.setVisibility(View.GONE);

    }

    /**
     * Opens the URL, reads its content as a stream and decodes it with Drawable.createFromStream.
     * Any exception is swallowed and null is returned. It does network I/O, so it must run off the
     * main thread, as the AsyncTask in onCreate does.
     */
    public static Drawable loadImageFromWebOperations(String url) {
        Drawable d = null;
        try {
            InputStream is = (InputStream) new URL(url).getContent();
            d = Drawable.createFromStream(is, "src name");
            is.close();
        } catch (Exception e) {
        }
        return d;
    }

}
