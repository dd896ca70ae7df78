/*
 * Shows a list of world history records read from the "world_history" node of a Firebase database.
 * loadNewData runs a single-value query at startup and on each swipe-to-refresh.
 * FireBaseValueEventListener merges new records into mHistoryDataList, sorts the list, rebuilds
 * the ListView adapter, and then hides the progress bar and stops the refresh spinner, on success
 * and on cancel alike. The "purchase" file decides whether a banner ad is loaded.
 */
package develop.example.beta1139.vimmaster.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import develop.example.beta1139.vimmaster.D;
import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.adapter.HistoryDataAdapter;
import develop.example.beta1139.vimmaster.comparator.HistoryDataComparator;
import develop.example.beta1139.vimmaster.model.HistoryData;
import develop.example.beta1139.vimmaster.util.CommonConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WorldHistoryActivity extends AppCompatActivity{
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Grows across refreshes and is never cleared; the listener skips records whose time lies
     * within the range of the first and last entries already held.
     */
    public List<HistoryData> mHistoryDataList = new ArrayList<>();
    /**
     * Lowest record time merged so far; it starts at Long.MAX_VALUE, so the first record always
     * replaces it.
     */
    private Long mOldestGotDataMillis = Long.MAX_VALUE;
    boolean mFlagAlreadyBuy = false;

    /**
     * While set, the listener saves and restores the list's scroll position around the adapter
     * swap; both callbacks reset it.
     */
    private boolean mIsOldDataLoading = false;

    /**
     * Converts each child snapshot into a HistoryData, with its time in milliseconds formatted as
     * "yyyy/MM/dd HH:mm:ss" in the default time zone, and appends only records outside the range
     * already loaded.
     */
    private class FireBaseValueEventListener implements ValueEventListener {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot != null) {
                long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
                // min and max come from the first and last entries, which were sorted by
                // HistoryDataComparator on the previous call. For example, if they hold 1000 and
                // 2000, an incoming 1500 or 2000 is skipped and 2500 is added. On an empty list
                // the extremes accept every record.
                if (mHistoryDataList.size() != 0) {
                    min = Long.parseLong((mHistoryDataList.get(0).
                            getDateMillis()));
                    max = Long.parseLong(mHistoryDataList.get(mHistoryDataList.size()-1).
                            getDateMillis());
                }
                for (DataSnapshot snapI: snapshot.getChildren()) {
                    String date = snapI.child("date").getValue().toString();
                    // When a "timestamp" child exists it replaces "date"; either must parse as a
                    // long number of milliseconds, or parseLong throws.
                    Object temp = snapI.child("timestamp").getValue();

                    if (temp != null) {
                        date = temp.toString();
                    }
                    long millis = Long.parseLong(date);
                    // Formatting is repeated for every child, so the text shown is always derived
                    // from millis and never from the raw string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(millis);
                    Date dataDate = new Date(millis);
                    String dataDateStr = sdf.format(dataDate);
                    String lv = snapI.child("lv").getValue().toString();
                    String pass_num = snapI.child("passNum").getValue().toString();
                    String fail_num = snapI.child("failNum").getValue().toString();
                    String gold_num = snapI.child("goldNum").getValue().toString();
                    String silver_num = snapI.child("silverNum").getValue().toString();
                    String brozen_num = snapI.child("bronzeNum").getValue().toString();
                    // skip entries already inside the loaded time range
                    if  (millis < min || max < millis) {
                        HistoryData historyData = new HistoryData("0", date, dataDateStr,
                                lv, pass_num, fail_num, gold_num, silver_num, brozen_num);
                        // Tracks the oldest record kept; it is compared only for records that pass
                        // the range filter.
                        if (millis < mOldestGotDataMillis)
                            mOldestGotDataMillis = millis;
                        mHistoryDataList.add(historyData);
                    }
                }
                D.p("WorldHistory listSize: " + mHistoryDataList.size());
                if (mHistoryDataList.size() != 0 && WorldHistoryActivity.this != null) {
                    WorldHistoryActivity.this.findViewById(R.id.no_data)
                            .setVisibility(View.GONE);
                    // Sorting here leaves the list ordered as the min/max check on the next
                    // refresh expects.
                    Collections.sort(mHistoryDataList, new HistoryDataComparator());
                    HistoryDataAdapter adapter = new HistoryDataAdapter(WorldHistoryActivity.this, 0
                            , mHistoryDataList, true);
                    ListView listView = findViewById(R.id.listView);
                    int y = 0;
                    int position = 0;
                    // Reads the first visible row and its pixel offset before the new adapter
                    // resets the scroll position; setSelectionFromTop then restores them.
                    if (mIsOldDataLoading) {
                        position = listView.getFirstVisiblePosition();
                        y = listView.getChildAt(0).getTop();
                    }
                    listView.setAdapter(adapter);
                    if (mIsOldDataLoading) {
                        listView.setSelectionFromTop(position, y);
                    }
                }
            }
            // Runs whether or not a snapshot arrived, so the loading indicators never stay on
            // after a reply.
            WorldHistoryActivity.this.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (mIsOldDataLoading)
                mIsOldDataLoading = false;

        }

        /**
         * On cancel, clears the same indicators and flag as onDataChange but leaves the list
         * unchanged.
         */
        @Override
        public void onCancelled(FirebaseError firebaseError) {
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            if (mIsOldDataLoading)
                mIsOldDataLoading = false;
        }
    }

    private void loadNewData() {
        final Firebase mDatabase = new Firebase(CommonConstants.FIREBASE_URL);
        Query query;
        // Requests at most 80 children from the end of "world_history"; older records are not
        // fetched by this query.
        query = mDatabase.child("world_history").limitToLast(80);
        ValueEventListener listener = new FireBaseValueEventListener();
        // A single-value listener fires once per call, so each refresh sends one new query and
        // delivers one callback.
        query.addListenerForSingleValueEvent(listener);
    }

    /**
     * Only a first line of exactly "1" marks the purchase; errors go through D.p, and ads stay
     * enabled.
     */
    private void loadPurchase() {
        try {
            FileInputStream in = this.openFileInput("purchase");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            line = reader.readLine();
            if (line == null) return;

            if (line.equals("1")) {
                mFlagAlreadyBuy = true;
            }
            reader.close();
        } catch (Exception e) {
            D.p("purchase file read error");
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
        setContentView(R.layout.activity_world_history);
        setTitle("World History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadPurchase();
        if (!mFlagAlreadyBuy) {
            showAd();
        } else {
            LinearLayout linearLayout2 = this.findViewById(R.id.linearLayout2);
            linearLayout2.setVisibility(View.GONE);
        }


        mSwipeRefreshLayout = WorldHistoryActivity.this.findViewById(R.id.swipe_refresh);
        // Every swipe starts another query; the range filter in the listener keeps records already
        // held from being added twice.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewData();
            }

        });
        // Shown before the first query and hidden by either listener callback.
        this.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);

        loadNewData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors onCreate: only an AdView that was loaded gets destroyed.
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
