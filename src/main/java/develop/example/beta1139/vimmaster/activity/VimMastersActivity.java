/*
 * Hosts the tab pager screen. onCreate builds three default tabs and decides from the "purchase"
 * file whether to load a banner ad or hide its container. Each onResume re-reads the
 * "vimmasterstabdata" file over those defaults, rebuilds the fragment list and adapter from the
 * enabled entries, and puts a custom title view on every tab. The settings menu item opens
 * VimMastersTabSettingActivity, and onResume runs again on return so the tabs are rebuilt.
 */
package develop.example.beta1139.vimmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.adapter.TabPagerAdapter;
import develop.example.beta1139.vimmaster.fragment.PageFragment;
import develop.example.beta1139.vimmaster.model.VimMastersTabData;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class VimMastersActivity extends AppCompatActivity {

    /**
     * Replaced on every onResume through initAdapter, so it must not be cached elsewhere across
     * resumes.
     */
    private TabPagerAdapter mAdapter;
    /**
     * Holds one PageFragment per enabled tab; it is created once in onCreate and cleared and
     * refilled by initAdapter.
     */
    private List<PageFragment> mFragments;
    /**
     * Fixed at three entries created in onCreate; loadTabData only overwrites their fields and
     * never resizes the array.
     */
    public VimMastersTabData[] mTabData;

    /**
     * Set only by loadPurchase; onCreate and onDestroy both use it, so the ad is destroyed only
     * when it was loaded.
     */
    boolean mFlagAlreadyBuy = false;

    /**
     * Clearing first stops repeated onResume calls from stacking fragments. The tag keeps the
     * original index, so with only tabs 1 and 3 enabled the fragments get "tab1" and "tab3". The
     * adapter receives all tab data plus only the enabled fragments.
     */
    private void initAdapter() {
        mFragments.clear();
        for (int i=0; i < mTabData.length; ++i) {
            if (mTabData[i].ismEnable())
                mFragments.add(PageFragment.newInstance("tab"+(i+1), mTabData[i]));
        }
        mAdapter = new TabPagerAdapter(getSupportFragmentManager(), mTabData, mFragments);
    }

    /**
     * Only a first line of exactly "1" marks the purchase; a missing file raises an exception that
     * is logged, and the flag stays false so ads are shown.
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
     * Rows overwrite mTabData in file order, so row n updates entry n. A missing file leaves the
     * onCreate defaults. A row with fewer than three fields, or a fourth row, throws inside the
     * loop; the catch logs it and keeps the rows already applied.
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
                // An example row is "150,gold_150,true"; any third field other than exactly "true"
                // disables the tab.
                mTabData[idx].setmTitle(splStr[0]);
                mTabData[idx].setmUri(splStr[1]);
                mTabData[idx].setmEnable(splStr[2].equals("true"));
                Log.e("dbg", "idx: " + idx + ", title: " + splStr[0] + ", enable: " + splStr[2]);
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
        setContentView(R.layout.activity_vim_masters);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults used when the tab data file is missing or empty; the second value is stored as
        // the uri.
        mTabData = new VimMastersTabData[3];
        mTabData[0] = new VimMastersTabData("150", "gold_150", true);
        mTabData[1] = new VimMastersTabData("100", "gold_100", true);
        mTabData[2] = new VimMastersTabData("50", "gold_50", true);
        mFragments = new ArrayList<>();

        getSupportActionBar().setElevation(0);
        setTitle("Vim Masters");

        // Must run before the check below, because the flag decides between loading the ad and
        // hiding linearLayout2.
        loadPurchase();

        if (!mFlagAlreadyBuy) {
            showAd();
        } else {
            LinearLayout linearLayout2 = this.findViewById(R.id.linearLayout2);
            linearLayout2.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vimmasters_activity_actions, menu);

        MenuItem settingMenuItem = menu.findItem(R.id.action_setting);
        // Returning false leaves the item unconsumed, so normal menu handling still runs after the
        // settings screen is started.
        settingMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(VimMastersActivity.this,
                        VimMastersTabSettingActivity.class);
                startActivity(intent);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the condition in onCreate: the AdView is destroyed only when showAd loaded it.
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

    @Override
    protected void onResume() {
        Log.e("dbg", "onResume()");
        super.onResume();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit equal to the tab count keeps every page alive instead of recreating fragments
        // while swiping.
        viewPager.setOffscreenPageLimit(mTabData.length);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // タブのデータ読み込み
        loadTabData();

        // Tab data must be loaded before initAdapter, because the enabled flags decide which
        // fragments are built.
        initAdapter();
        viewPager.setAdapter(mAdapter);
        // This creates the TabLayout tabs from the adapter; getTabAt in the loop below depends on
        // it having run first.
        tabLayout.setupWithViewPager(viewPager);

        // カスタムView用のLayoutInflaterを取得する
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // タブの数分ループする
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // タブを取得する
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            // inflateでタブ用のViewを展開する
            View view = layoutInflater.inflate(R.layout.tab_layout, null);

            // TabのViewの中を編集する
            TextView textView = (TextView) view.findViewById(R.id.gold_num);
            textView.setText(mAdapter.getPageTitle(i));

            // Each tab's title comes from the adapter's page title and is shown in the gold_num
            // TextView of tab_layout.
            tab.setCustomView(view);
        }
    }

}
