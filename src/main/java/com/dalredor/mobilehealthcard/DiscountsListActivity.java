/*
 * Loads the discount list on a background AsyncTask through DataManager, using the current login
 * data. A progress dialog is shown meanwhile, and cancelling it finishes the activity. When
 * loading ends, processDiscountItems binds a DiscountAdapter over the same list to the list view,
 * and tapping a row opens DiscountSingleItemActivity for that item. discountItems is written in
 * doInBackground and read only from onPostExecute on, which AsyncTask runs after the background
 * work.
 */
package com.dalredor.mobilehealthcard;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalredor.Library.DataManager;
import com.dalredor.Library.HealthCardActivity;
import com.dalredor.mobilehealthcard.adapters.DiscountAdapter;
import com.dalredor.mobilehealthcard.entities.DiscountItem;

import java.util.ArrayList;

public class DiscountsListActivity extends HealthCardActivity {

  protected ArrayList<DiscountItem> discountItems;
  protected DiscountAdapter adapter;
  public ListView discountListView;
  protected boolean loadingMore = false;

  private ProgressDialog mDialog;
  private DiscountDataTask discountDataTask;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_phase2_discounts);
    setActionBarTitle(R.string.disc_activity_title);

    this.mDialog = new ProgressDialog(this);
    this.mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        finish();
      }
    });
    this.mDialog.setMessage("Loading Discounts");

    discountDataTask = new DiscountDataTask();
    // The Void arguments are ignored by doInBackground.
    discountDataTask.execute(new Void[]{null, null, null});
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // A screen rebuilt after a turn loads its own list, so this screen's load ends with it.
    discountDataTask.cancel(false);
    // With cancel(false) a running load is not interrupted, but onPostExecute is then skipped, so
    // processDiscountItems does not run on this destroyed screen.
    mDialog.dismiss();
  }

  class DiscountDataTask extends AsyncTask<Void, Void, Void> {
    protected void onPreExecute() {
      // Runs on the UI thread before doInBackground starts.
      mDialog.show();
    }

    protected Void doInBackground(Void... params) {
      discountItems = DataManager.getDiscountDataDalredor(getLoginData());
      return null;
    }

    protected void onPostExecute(Void aVoid) {
      mDialog.dismiss();
      processDiscountItems();
    }
  }

  private void processDiscountItems() {

    adapter = new DiscountAdapter(this, R.layout.discount_list_item, discountItems);

    discountListView = (ListView) findViewById(android.R.id.list);

    discountListView.setAdapter(adapter);

    discountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions index discountItems directly, since the adapter was built on this same
        // list.
        DiscountItem discountItem = discountItems.get(position);

        Intent i = new Intent(getApplicationContext(), DiscountSingleItemActivity.class);
        // The key must match the "discount" extra read by DiscountSingleItemActivity.
        i.putExtra("discount", discountItem);


        startActivity(i);
      }
    });
  }

}
