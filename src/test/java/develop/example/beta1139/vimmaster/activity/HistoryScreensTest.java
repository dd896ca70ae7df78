/*
 * Robolectric tests for the status, local history and world history screens, driven through the
 * launcher activity and its options menu. Each test starts from an empty Firebase database and a
 * freshly launched TitleActivity. Quizzes are played through the real quiz screen by playFirstTen,
 * so the screens read results produced by those plays. World data is written straight to the
 * server with PUT requests, and App.await waits out the asynchronous loads.
 */
package develop.example.beta1139.vimmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import develop.example.beta1139.vimmaster.App;
import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.model.HistoryData;
import develop.example.beta1139.vimmaster.model.ProblemData;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    private TitleActivity mTitle;

    @Before
    public void start() throws Exception {
        // Deleting the root path clears all server data, so world history starts empty in every
        // test.
        App.firebase("DELETE", "", null);
        App.bindBilling();
        mTitle = (TitleActivity) App.launch();
    }

    /** Plays Easy "ID 01-10", answering the questions with an id below rightBelow correctly. */
    private void playFirstTen(int rightBelow) throws Exception {
        mTitle.findViewById(R.id.button_easy).performClick();
        // Picks item 4 of the level dialog, which the method comment ties to questions 01 to 10.
        App.clickItem(App.dialog(), 4);
        MainActivity quiz = (MainActivity) App.follow();
        for (int i = 0; i < 10; i++) {
            // Whether an answer is right depends on the current question's id. With rightBelow 5,
            // ids 0 to 4 are answered right, and the status screen shows them as its first five
            // rows.
            App.answer(quiz, ProblemData.getProblem(ProblemData.getLevel()).getmId() < rightBelow);
            // Pressed after every answer, including the tenth.
            quiz.findViewById(R.id.button3_container).performClick();
        }
        App.idle();
    }

    @Test
    public void statusShowsEachQuestionWithTheTotalsAndShares() throws Exception {
        // The first play gets ids 0 to 4 right and 5 to 9 wrong, and the second gets all ten
        // right. So rows 1 to 5 read "o o -", rows 6 to 10 read "o x -", and the rest are
        // unanswered.
        playFirstTen(5);
        playFirstTen(10);
        App.choose(mTitle, "STATUS");
        StatusActivity status = (StatusActivity) App.follow();

        ViewGroup easy = status.findViewById(R.id.result_all_linear_layout);
        // Both level lists show 50 rows, one per question, even the level that was not played.
        assertEquals(50, easy.getChildCount());
        assertEquals(50, ((ViewGroup) status.findViewById(R.id.result_all_linear_layout_hard)).getChildCount());
        for (int i = 0; i < 50; i++) {
            View row = easy.getChildAt(i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.idText)).getText().toString());
            assertEquals(i < 5 ? "o o - " : i < 10 ? "o x - " : "- - - ", ((TextView) row.findViewById(R.id.idResult)).getText().toString());
            ImageView crown = row.findViewById(R.id.idImage);
            // Only answered rows show a crown. Rows passed twice get silver and rows passed once
            // get bronze, which gives totals of gold 0, silver 5 and bronze 5.
            assertEquals(i < 10 ? View.VISIBLE : View.INVISIBLE, crown.getVisibility());
            if (i < 10) {
                assertEquals(i < 5 ? R.drawable.crown_silver : R.drawable.crown_bronze, shadowOf(crown.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals("0", ((TextView) status.findViewById(R.id.gold_num_text)).getText().toString());
        assertEquals("5", ((TextView) status.findViewById(R.id.silver_num_text)).getText().toString());
        assertEquals("5", ((TextView) status.findViewById(R.id.bronze_num_text)).getText().toString());

        // Share starts a chooser that wraps the send intent. nextStarted returns the chooser
        // without starting it.
        App.choose(status, "Share");
        Intent chooser = App.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Vim Master\nCurrent status\nGold: 0, Silver: 5, Bronze: 5\n"));
    }

    @Test
    public void localHistoryListsTheQuizzesNewestFirst() throws Exception {
        App.choose(mTitle, "LOCAL HISTORY");
        LocalHistoryActivity empty = (LocalHistoryActivity) App.follow();
        // Before any play, the no_data view is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());

        // Two plays with 3 and then 10 right answers leave two local entries.
        playFirstTen(3);
        playFirstTen(10);
        App.choose(mTitle, "LOCAL HISTORY");
        LocalHistoryActivity history = (LocalHistoryActivity) App.follow();
        assertEquals(View.GONE, history.findViewById(R.id.no_data).getVisibility());
        ListView list = history.findViewById(R.id.listView);
        // Item 0 is the second play, so the list runs newest first.
        assertEquals(2, list.getAdapter().getCount());
        HistoryData newest = (HistoryData) list.getAdapter().getItem(0);
        assertEquals(Integer.valueOf(10), newest.getPassNum());
        assertEquals(Integer.valueOf(3), ((HistoryData) list.getAdapter().getItem(1)).getPassNum());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ID: 2  " + newest.getDate(), ((TextView) row.findViewById(R.id.history_date)).getText().toString());
        assertEquals("Easy  Correct: 10  Incorrect: 0", ((TextView) row.findViewById(R.id.history_result)).getText().toString());
        // The medal totals are those after both plays: ids 0 to 2 passed twice give 3 silver, and
        // ids 3 to 9 passed once give 7 bronze.
        assertEquals("Gold: 0  Silver: 3  Bronze: 7", ((TextView) row.findViewById(R.id.history_medals)).getText().toString());
    }

    /**
     * Builds one world_history entry as JSON with level 3, shown as Mix. The given time is used as
     * both date and timestamp, and the other counts are fixed.
     */
    private static String entry(long time, int passNum) {
        return "{\"date\":\"" + time + "\",\"lv\":3,\"passNum\":" + passNum + ",\"failNum\":1,"
                + "\"goldNum\":4,\"silverNum\":5,\"bronzeNum\":6,\"timestamp\":" + time + "}";
    }

    /**
     * Reads each adapter item's pass count in list order. The pass counts serve as markers that
     * show where each entry ended up.
     */
    private static int[] passNums(ListView list) {
        int[] passNums = new int[list.getAdapter().getCount()];
        for (int i = 0; i < passNums.length; i++) passNums[i] = ((HistoryData) list.getAdapter().getItem(i)).getPassNum();
        return passNums;
    }

    @Test
    public void worldHistoryListsTheServersEntriesOldestFirstAndRefreshes() throws Exception {
        App.choose(mTitle, "WORLD HISTORY");
        WorldHistoryActivity empty = (WorldHistoryActivity) App.follow();
        // The load is asynchronous, and a gone progress bar marks that it has finished.
        App.await(() -> empty.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());

        // k1 has the later time (…200000) and k2 the earlier (…100000), so oldest-first order
        // gives pass counts [1, 2] even though k1 is written first.
        App.firebase("PUT", "world_history", "{\"k1\":" + entry(1700000200000L, 2) + ",\"k2\":" + entry(1700000100000L, 1) + "}");
        App.choose(mTitle, "WORLD HISTORY");
        WorldHistoryActivity world = (WorldHistoryActivity) App.follow();
        ListView list = world.findViewById(R.id.listView);
        // Waits until the activity has set an adapter on the list.
        App.await(() -> list.getAdapter() != null);
        assertEquals(View.GONE, world.findViewById(R.id.no_data).getVisibility());
        assertEquals("[1, 2]", java.util.Arrays.toString(passNums(list)));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mix  Correct: 1  Incorrect: 1", ((TextView) row.findViewById(R.id.history_result)).getText().toString());
        // World rows show the formatted date without an ID prefix. The pattern leaves the day's
        // last digit and the whole time open, so the device time zone does not change the result.
        assertTrue(((TextView) row.findViewById(R.id.history_date)).getText().toString().matches("2023/11/1\\d \\d\\d:\\d\\d:\\d\\d"));

        App.firebase("PUT", "world_history/k3", entry(1700000300000L, 3));
        SwipeRefreshLayout swipe = world.findViewById(R.id.swipe_refresh);
        // mListener is a private field of SwipeRefreshLayout, so the test reads it by reflection
        // and calls it directly, as a swipe gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first, so the wait below passes only once the screen clears it after
        // reloading.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        App.await(() -> !swipe.isRefreshing());
        // k3 has the latest time, so it is added at the end of the list.
        assertEquals("[1, 2, 3]", java.util.Arrays.toString(passNums(list)));
    }
}
