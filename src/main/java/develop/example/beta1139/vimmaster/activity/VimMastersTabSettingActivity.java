/*
 * Tab settings screen. It starts from the same three default tabs as VimMastersActivity, overlays
 * them with the rows of the "vimmasterstabdata" file, and shows them in a DragListView through
 * VimMastersTabSettingsListViewItemAdapter. The "purchase" file decides whether a banner ad is
 * loaded or linearLayout2 is hidden. The steps in onCreate must keep their order: defaults, then
 * file data, then the list, so that the list shows the loaded values.
 */
package develop.example.beta1139.vimmaster.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.adapter.VimMastersTabSettingsListViewItemAdapter;
import develop.example.beta1139.vimmaster.model.VimMastersTabData;
import develop.example.beta1139.vimmaster.view.DragListView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class VimMastersTabSettingActivity extends AppCompatActivity {

    /**
     * Same three-entry layout as VimMastersActivity, with the same index per tab, so rows in the
     * shared file map to the same tabs on both screens.
     */
    private VimMastersTabData[] mTabData;
    boolean mFlagAlreadyBuy = false;


    /**
     * The list holds the same VimMastersTabData objects as mTabData rather than copies, so any
     * change the adapter makes to an item also changes the array.
     */
    private void loadListData() {
        List<VimMastersTabData> data = new ArrayList<>();
        for (int i=0; i < mTabData.length; ++i)
            data.add(mTabData[i]);

        VimMastersTabSettingsListViewItemAdapter adapter
                = new VimMastersTabSettingsListViewItemAdapter(this, 0, data);
        DragListView listView = findViewById(R.id.drag_list_view);
        listView.setAdapter(adapter);
    }

    /**
     * Only a first line of exactly "1" sets the flag; a missing file is logged and leaves ads
     * enabled.
     */
    private void loadPurchase() {
        try {
            FileInputStream in = openFileInput("purchase");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            line = reader.readLine();
            if (line == null) return;

            if (line.equals("1")) {
                mFlagAlreadyBuy = true;
            }
            reader.close();
        } catch (Exception e) {
            Log.e("dbg", "purchase file read error");
        }
    }

    /**
     * Row n overwrites entry n. A missing file keeps the defaults, and a short row or more than
     * three rows throws; the catch keeps the rows already applied.
     */
    private void loadTabData() {
        Log.e("dbg", "loadTabData()");
        try (FileInputStream in = openFileInput("vimmasterstabdata")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            line = reader.readLine();
            if (line == null) return;

            int idx = 0;
            while (line != null) {
                // [0]: title, [1]: uri, [2]: enabled/disabled
                String[] splStr = line.split(",", 0);
                mTabData[idx].setmTitle(splStr[0]);
                mTabData[idx].setmUri(splStr[1]);
                // Only the exact text "true" enables a tab; "TRUE" or an absent field would not.
                mTabData[idx].setmEnable(splStr[2].equals("true"));
                Log.e("dbg", "idx: " + idx + ", title: " + splStr[0] + ", uri: ?" + ", enable: " + splStr[2]);
                line = reader.readLine();
                idx++;
            }
            reader.close();
        } catch (Exception e) {
            Log.e("dbg", "purchase file read error");
        }
    }

    private void showAd() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vim_masters_tab_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tab settings");
        loadPurchase();
        mTabData = new VimMastersTabData[3];
        mTabData[0] = new VimMastersTabData("150", "gold_150", true);
        mTabData[1] = new VimMastersTabData("100", "gold_100", true);
        mTabData[2] = new VimMastersTabData("50", "gold_50", true);
        // Must follow the defaults above, because it only sets fields on existing entries and
        // would throw on null elements.
        loadTabData();

        loadListData();

        if (!mFlagAlreadyBuy) {
            showAd();
        } else {
            LinearLayout linearLayout2 = this.findViewById(R.id.linearLayout2);
            linearLayout2.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the AdView only in the case where showAd loaded it.
        if (!mFlagAlreadyBuy) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // ホーム画面のアクションバーがタップされた場合
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
