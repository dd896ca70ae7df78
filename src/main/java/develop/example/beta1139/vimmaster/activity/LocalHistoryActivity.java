/*
 * Screen that lists saved history entries, with a banner ad unless a purchase has been recorded.
 * onCreate first reads the private "purchase" file through loadPurchase, which sets
 * mFlagAlreadyBuy when the first line is "1". That flag decides whether showAd loads a banner or
 * the ad container is hidden, and onDestroy destroys the ad view only under the same flag. Rows
 * come from HistoryDataBase.getAllData and are bound through HistoryDataAdapter, and the up button
 * finishes the activity.
 */
package develop.example.beta1139.vimmaster.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.adapter.HistoryDataAdapter;
import develop.example.beta1139.vimmaster.db.HistoryDataBase;
import develop.example.beta1139.vimmaster.model.HistoryData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class LocalHistoryActivity extends AppCompatActivity {
	boolean mFlagAlreadyBuy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_history);
		setTitle("Local History");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must run before the ad branch, because the flag starts false and only this call can set
		// it.
		loadPurchase();
		if (!mFlagAlreadyBuy) {
			showAd();
		} else {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout2);
			linearLayout.setVisibility(View.GONE);
		}

		// 履歴の読み込み
		HistoryDataBase database = new HistoryDataBase(this);
		List<HistoryData> historyDataList = database.getAllData();
		// With no rows the list gets no adapter and the no_data view stays visible.
		if (historyDataList.size() == 0) {
		} else {
			findViewById(R.id.no_data).setVisibility(View.GONE);
			HistoryDataAdapter adapter = new HistoryDataAdapter(this, 0, historyDataList, false);
			ListView listview = (ListView) findViewById(R.id.listView);
			listview.setAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 広告削除
		if (!mFlagAlreadyBuy) {
			AdView adView = (AdView) findViewById(R.id.adView);
			adView.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void loadPurchase() {
		try {
			FileInputStream fis = openFileInput("purchase");
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			// Only the first line counts; a missing file throws into the catch and leaves the flag
			// false, so ads are shown.
			String purchaseStr = reader.readLine();
			if (purchaseStr == null) {
				return;
			}
			if (purchaseStr.equals("1")) {
				mFlagAlreadyBuy = true;
			}
			reader.close();
		} catch (Exception e) {
			Log.e("dbg", "purchase file read error");
		}
	}

	/**
	 * Called only when no purchase was read, so onDestroy's matching check destroys exactly the ad
	 * that was loaded.
	 */
	private void showAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
	}

}
