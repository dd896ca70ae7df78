/*
 * Shows per-problem results and crown counts for the easy, normal and hard levels, with a banner
 * ad unless the purchase file marks the app as bought, and offers a share action for the totals.
 * onCreate reads the purchase flag first, then builds a ResultDataLoder. For each level it
 * inflates one row per result entry, alternating two row layouts, and fills in an index, a
 * three-symbol pass string and a crown icon chosen from getPassNum. The gold, silver and bronze
 * totals come from the loader, and the share listener reads them again from the same
 * mResultDataLoder that onCreate set.
 */
package develop.example.beta1139.vimmaster.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.model.ProblemData;
import develop.example.beta1139.vimmaster.model.ResultDataLoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class StatusActivity extends AppCompatActivity {
	/**
	 * Built once in onCreate and read again by the share listener, so it must be a field and not a
	 * local.
	 */
	ResultDataLoder mResultDataLoder;
	/**
	 * Starts false; only loadPurchase sets it true, and both onCreate and onDestroy branch on it.
	 */
	boolean mFlagAlreadyBuy = false;

	/**
	 * Holds the share item found in onCreateOptionsMenu.
	 */
	private MenuItem mMenuItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_status);
		setTitle("Status");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must come before the ad branch, since the flag stays false until this call.
		loadPurchase();
		if (!mFlagAlreadyBuy) {
			showAd();
		} else {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout2);
			linearLayout.setVisibility(View.GONE);
		}

		// 各レベル、各問題の結果を表示
		mResultDataLoder = new ResultDataLoder(this);
		// One row per stored easy result; the three level loops differ only in the array, the
		// target container and the level passed to getPassNum.
		for (int i = 0; i < mResultDataLoder.mEasyResultData.length; i++) {
			// The container is looked up on each pass and each row is appended at the end, so rows
			// stay in index order.
			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.result_all_linear_layout);
			LinearLayout layout;
			// Even indexes get the plain row layout and odd ones the colored one, so rows
			// alternate: i = 0 plain, i = 1 colored, i = 2 plain.
			if (i % 2 == 0) {
				// With a null parent the layout_ attributes on the row's root are not applied, and
				// addView gives the row default params.
				layout = (LinearLayout)getLayoutInflater().inflate(R.layout.result_all_layout_nocolor, null);
			} else {
				layout = (LinearLayout)getLayoutInflater().inflate(R.layout.result_all_layout_color, null);
			}

			TextView idText = (TextView) layout.findViewById(R.id.idText);
			// The shown number starts at 1, so index 0 displays "1".
			idText.setText(Integer.valueOf(i+1).toString());

			TextView resultText = (TextView) layout.findViewById(R.id.idResult);
			// Each of the three attempts adds one symbol and a space: 0 gives "-", 1 gives "o" and
			// 2 gives "x", and a value outside 0 to 2 adds nothing. For example, 1, 2, 0 yields "o
			// x - ".
			String result = "";
			if (mResultDataLoder.mEasyResultData[i].mIsPass1 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mEasyResultData[i].mIsPass1 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mEasyResultData[i].mIsPass1 == 2) {
				result += "x ";
			}

			if (mResultDataLoder.mEasyResultData[i].mIsPass2 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mEasyResultData[i].mIsPass2 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mEasyResultData[i].mIsPass2 == 2) {
				result += "x ";
			}


			if (mResultDataLoder.mEasyResultData[i].mIsPass3 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mEasyResultData[i].mIsPass3 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mEasyResultData[i].mIsPass3 == 2) {
				result += "x ";
			}

			resultText.setText(result);

			ImageView imageView = (ImageView) layout.findViewById(R.id.idImage);
			// getPassNum values 0 to 3 pick no icon, bronze, silver or gold; any other value
			// leaves the image as inflated.
			int passNum = mResultDataLoder.getPassNum(ProblemData.LEVEL.EASY, i);
			if (passNum == 0) {
				// 未挑戦   icon 非表示
				imageView.setVisibility(View.INVISIBLE);
			} else if (passNum == 1) {
				// icon 設定
				imageView.setImageResource(R.drawable.crown_bronze);
				imageView.setVisibility(View.VISIBLE);
			} else if (passNum == 2) {
				imageView.setImageResource(R.drawable.crown_silver);
				imageView.setVisibility(View.VISIBLE);

			} else if (passNum == 3) {
				imageView.setImageResource(R.drawable.crown_gold);
				imageView.setVisibility(View.VISIBLE);

			}

			// The row is added only after all its fields are filled.
			linearLayout.addView(layout);
		}

		// Same row building as the easy loop, for normal results into the normal container.
		for (int i = 0; i < mResultDataLoder.mNormalResultData.length; i++) {
			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.result_all_linear_layout_normal);
			LinearLayout layout;
			if (i % 2 == 0) {
				layout = (LinearLayout)getLayoutInflater().inflate(R.layout.result_all_layout_nocolor, null);
			} else {
				layout = (LinearLayout)getLayoutInflater().inflate(R.layout.result_all_layout_color, null);
			}

			TextView idText = (TextView) layout.findViewById(R.id.idText);
			idText.setText(Integer.valueOf(i+1).toString());

			TextView resultText = (TextView) layout.findViewById(R.id.idResult);
			String result = "";
			if (mResultDataLoder.mNormalResultData[i].mIsPass1 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mNormalResultData[i].mIsPass1 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mNormalResultData[i].mIsPass1 == 2) {
				result += "x ";
			}

			if (mResultDataLoder.mNormalResultData[i].mIsPass2 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mNormalResultData[i].mIsPass2 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mNormalResultData[i].mIsPass2 == 2) {
				result += "x ";
			}


			if (mResultDataLoder.mNormalResultData[i].mIsPass3 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mNormalResultData[i].mIsPass3 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mNormalResultData[i].mIsPass3 == 2) {
				result += "x ";
			}

			resultText.setText(result);

			ImageView imageView = (ImageView) layout.findViewById(R.id.idImage);
			// Passes NORMAL so that the crown matches entry i of this level and not the easy one.
			int passNum = mResultDataLoder.getPassNum(ProblemData.LEVEL.NORMAL, i);
			if (passNum == 0) {
				// 未挑戦   icon 非表示
				imageView.setVisibility(View.INVISIBLE);
			} else if (passNum == 1) {
				// icon 設定
				imageView.setImageResource(R.drawable.crown_bronze);
				imageView.setVisibility(View.VISIBLE);
			} else if (passNum == 2) {
				imageView.setImageResource(R.drawable.crown_silver);
				imageView.setVisibility(View.VISIBLE);

			} else if (passNum == 3) {
				imageView.setImageResource(R.drawable.crown_gold);
				imageView.setVisibility(View.VISIBLE);

			}

			linearLayout.addView(layout);
		}

		// Same row building again, for hard results into the hard container.
		for (int i = 0; i < mResultDataLoder.mHardResultData.length; i++) {
			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.result_all_linear_layout_hard);
			LinearLayout layout;
			if (i % 2 == 0) {
				layout = (LinearLayout)getLayoutInflater().inflate(R.layout.result_all_layout_nocolor, null);
			} else {
				layout = (LinearLayout)getLayoutInflater().inflate(R.layout.result_all_layout_color, null);
			}

			TextView idText = (TextView) layout.findViewById(R.id.idText);
			idText.setText(Integer.valueOf(i+1).toString());

			TextView resultText = (TextView) layout.findViewById(R.id.idResult);
			String result = "";
			if (mResultDataLoder.mHardResultData[i].mIsPass1 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mHardResultData[i].mIsPass1 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mHardResultData[i].mIsPass1 == 2) {
				result += "x ";
			}

			if (mResultDataLoder.mHardResultData[i].mIsPass2 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mHardResultData[i].mIsPass2 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mHardResultData[i].mIsPass2 == 2) {
				result += "x ";
			}


			if (mResultDataLoder.mHardResultData[i].mIsPass3 == 0) {
				result += "- ";
			} else if (mResultDataLoder.mHardResultData[i].mIsPass3 == 1) {
				result += "o ";
			} else if (mResultDataLoder.mHardResultData[i].mIsPass3 == 2) {
				result += "x ";
			}

			resultText.setText(result);

			ImageView imageView = (ImageView) layout.findViewById(R.id.idImage);
			// Passes HARD so that the crown matches entry i of this level.
			int passNum = mResultDataLoder.getPassNum(ProblemData.LEVEL.HARD, i);
			if (passNum == 0) {
				// 未挑戦   icon 非表示
				imageView.setVisibility(View.INVISIBLE);
			} else if (passNum == 1) {
				// icon 設定
				imageView.setImageResource(R.drawable.crown_bronze);
				imageView.setVisibility(View.VISIBLE);
			} else if (passNum == 2) {
				imageView.setImageResource(R.drawable.crown_silver);
				imageView.setVisibility(View.VISIBLE);

			} else if (passNum == 3) {
				imageView.setImageResource(R.drawable.crown_gold);
				imageView.setVisibility(View.VISIBLE);

			}

			linearLayout.addView(layout);
		}


		{
			TextView allResult;
			allResult = (TextView) findViewById(R.id.gold_num_text);
			// Totals span all three levels; Integer.valueOf(...).toString() only formats the int
			// returned by the loader.
			allResult.setText(Integer.valueOf(mResultDataLoder.getAllGoldNum()).toString());
		}
		{
			TextView allResult;
			allResult = (TextView) findViewById(R.id.silver_num_text);
			allResult.setText(Integer.valueOf(mResultDataLoder.getAllSilverNum()).toString());
		}
		{
			TextView allResult;
			allResult = (TextView) findViewById(R.id.bronze_num_text);
			allResult.setText(Integer.valueOf(mResultDataLoder.getAllBronzeNum()).toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the share menu; the listener below is attached to its action_check item.
		getMenuInflater().inflate(R.menu.status_activity_share, menu);
		mMenuItem = menu.findItem(R.id.action_check);
		mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// Japanese text appears only when the default locale equals Locale.JAPAN (ja_JP)
				// exactly; any other locale, including Japanese with no country, gets English.
				boolean flagJapanese = Locale.JAPAN.equals(Locale.getDefault());
				// Totals are fetched again at click time from the loader that onCreate built.
				Integer goldNum = mResultDataLoder.getAllGoldNum();
				Integer silverNum = mResultDataLoder.getAllSilverNum();
				Integer bronzeNum = mResultDataLoder.getAllBronzeNum();

				// The silver and bronze labels are chosen up front, and the gold label is written
				// inline in the two branches below.
				String silverStr = "Silver";
				if (flagJapanese) {
					silverStr = "銀";
				} else {
					silverStr = "Silver";
				}
				String bronzeStr = "銅";
				if (flagJapanese) {
					bronzeStr = "銅";
				} else {
					bronzeStr = "Bronze";
				}

				// The message is a title line, a status line, a counts line and the store link; in
				// English the counts line reads like "Gold: 3, Silver: 1, Bronze: 0".
				String shareStr = "Vim Master\n";
				if (flagJapanese) {
					shareStr += "現在のステータス" + "\n";
				} else {
					shareStr += "Current status" + "\n";
				}

				if (flagJapanese) {
					shareStr += "金" + ": " + goldNum + ", " + silverStr + ": " + silverNum + ", " + bronzeStr + ": " + bronzeNum + "\n";
				} else {
					shareStr += "Gold" + ": " + goldNum + ", " + silverStr + ": " + silverNum + ", " + bronzeStr + ": " + bronzeNum + "\n";
				}
				shareStr += "https://play.google.com/store/apps/details?id=develop.example.beta1139.vimmaster";

				// Builds a text/plain send intent and opens the system chooser with a title that
				// matches the locale.
				ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(StatusActivity.this);
				if (flagJapanese) {
					builder.setChooserTitle("アプリを選択");
				} else {
					builder.setChooserTitle("Choose send app");
				}
				builder.setSubject("Vim Master");
				builder.setText(shareStr);
				builder.setType("text/plain");
				builder.startChooser();

				// Returning false does not consume the click, so it can still reach
				// onOptionsItemSelected, which does not handle this id and passes it to super.
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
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
			// The up arrow enabled in onCreate closes this screen.
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void loadPurchase() {
		try {
			// A missing file throws into the catch, leaving the flag false so ads are shown; only
			// a first line of "1" sets it.
			FileInputStream fis = openFileInput("purchase");
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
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

	private void showAd() {
		// Loads a default AdRequest into the adView; called only when no purchase was read.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
	}

}
