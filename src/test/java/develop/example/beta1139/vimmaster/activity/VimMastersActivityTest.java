/*
 * Checks the screen that lists players by gold-crown milestone, one tab per milestone, against a
 * remote store seeded before each test. It also checks the settings screen that turns tabs off and
 * reorders them. Each tab page loads its names asynchronously, so helpers wait for the page's
 * progress bar to go away before reading its list. Tab settings are written to the
 * "vimmasterstabdata" file, and the masters screen picks up the new tabs when it resumes.
 */
package develop.example.beta1139.vimmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import develop.example.beta1139.vimmaster.App;
import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.adapter.TabPagerAdapter;
import develop.example.beta1139.vimmaster.databinding.FragmentPageBinding;
import develop.example.beta1139.vimmaster.view.DragListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VimMastersActivityTest {
    private TitleActivity mTitle;

    @Before
    public void start() throws Exception {
        App.firebase("DELETE", "", null);
        // Ada has both a time and a timestamp; Bram has only a time, so his row must be built
        // without one.
        App.firebase("PUT", "gold_50", "{\"k1\":{\"time\":\"1700000000000\",\"name\":\"Ada\",\"timestamp\":1700000001000},"
                + "\"k2\":{\"time\":\"1700000002000\",\"name\":\"Bram\"}}");
        // Nothing is written under gold_100, so that tab must show its no-data view.
        App.firebase("PUT", "gold_150", "{\"k1\":{\"time\":\"1700000003000\",\"name\":\"Cleo\",\"timestamp\":1700000004000}}");
        App.bindBilling();
        mTitle = (TitleActivity) App.launch();
    }

    /**
     * A tab's label is the gold_num text in its custom view.
     */
    private static List<String> tabs(VimMastersActivity masters) {
        TabLayout tabs = masters.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.gold_num)).getText().toString());
        }
        return titles;
    }

    /** The rows of a tab's page as "rank name date", once the page has read them. */
    private static List<String> names(VimMastersActivity masters, int tab) throws Exception {
        // The adapter hands back the page fragment for the tab. Its view exists only once the
        // pager has created it, hence the wait for a view as well as for the progress bar to hide.
        Fragment page = ((TabPagerAdapter) ((androidx.viewpager.widget.ViewPager) masters.findViewById(R.id.pager)).getAdapter()).getItem(tab);
        App.await(() -> page.getView() != null && page.getView().findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        ListView list = page.getView().findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.vim_masters_rank)).getText() + " "
                    + ((TextView) row.findViewById(R.id.vim_masters_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.vim_masters_date)).getText());
        }
        // The no-data view must show exactly when the list is empty.
        assertEquals(rows.isEmpty() ? View.VISIBLE : View.GONE, page.getView().findViewById(R.id.no_data).getVisibility());
        return rows;
    }

    private static String date(long millis) {
        // Formats in the default time zone, in the same pattern the rows use.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(millis));
    }

    @Test
    public void vimMastersShowsEachEnabledTabWithItsNames() throws Exception {
        App.choose(mTitle, "VIM MASTERS");
        VimMastersActivity masters = (VimMastersActivity) App.follow();
        // By default the highest milestone comes first.
        assertEquals(List.of("150", "100", "50"), tabs(masters));
        // Cleo's date comes from her timestamp, not her time.
        assertEquals(List.of("1 Cleo " + date(1700000004000L)), names(masters, 0));
        assertEquals(List.of(), names(masters, 1));
        // Ada shows her timestamp. Bram, who has none, shows the date of his time value. Ranks
        // number the rows from 1 in list order.
        assertEquals(List.of("1 Ada " + date(1700000001000L), "2 Bram " + date(1700000002000L)), names(masters, 2));
    }

    /**
     * Places the event at the centre of the view in list coordinates: the difference between the
     * two window positions plus half the view's size. Idling lets the list react before the next
     * event.
     */
    private static void touch(DragListView list, int action, View view) {
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                at[0] - listAt[0] + view.getWidth() / 2f, at[1] - listAt[1] + view.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
        App.idle();
    }

    private static List<String> rows(DragListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.text_view)).getText().toString());
        }
        return rows;
    }

    @Test
    public void tabSettingsDisableAndReorderTheTabs() throws Exception {
        App.choose(mTitle, "VIM MASTERS");
        ActivityController<?> controller = App.followController();
        VimMastersActivity masters = (VimMastersActivity) controller.get();
        App.choose(masters, "Settings");
        VimMastersTabSettingActivity settings = (VimMastersTabSettingActivity) App.follow();
        DragListView list = settings.findViewById(R.id.drag_list_view);
        assertEquals(List.of("150", "100", "50"), rows(list));

        // Clicking a row toggles whether its tab is enabled; row 1 is "100".
        list.getChildAt(1).performClick();
        assertEquals(R.drawable.ic_check_box_outline_blank_black_24dp,
                shadowOf(((android.widget.ImageView) list.getChildAt(1).findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId());

        // The drag starts on the knob of the last row, "50", moves over rows 1 and 0 and is
        // released on row 0, which puts it at the top.
        touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(2).findViewById(R.id.knob));
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(1));
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(0));
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(0));
        assertEquals(List.of("50", "150", "100"), rows(list));
        // One line per tab in the new order: label, remote node and enabled flag. "100" stays
        // listed but disabled.
        assertEquals("50,gold_50,true\n150,gold_150,true\n100,gold_100,false\n", App.readFile("vimmasterstabdata"));

        // After pause and resume, the masters screen shows only the enabled tabs in the saved
        // order. Tab 0 is 50, holding Ada and Bram, and tab 1 is 150, holding Cleo.
        masters = (VimMastersActivity) controller.pause().resume().get();
        App.idle();
        assertEquals(List.of("50", "150"), tabs(masters));
        assertEquals(2, names(masters, 0).size());
        assertEquals(1, names(masters, 1).size());
    }

    @Test
    public void fragmentPageBindingGivesTheLayoutsViews() {
        // Each binding field must be the very view found under its id in the inflated layout.
        FragmentPageBinding binding = FragmentPageBinding.inflate(LayoutInflater.from(mTitle));
        View root = binding.getRoot();
        assertSame(root.findViewById(R.id.list_view), binding.listView);
        assertSame(root.findViewById(R.id.no_data), binding.noData);
        assertSame(root.findViewById(R.id.progress_bar), binding.progressBar);
        assertSame(root.findViewById(R.id.title), binding.title);

        // Binding a separately inflated view must find the same list view.
        View page = LayoutInflater.from(mTitle).inflate(R.layout.fragment_page, null);
        assertSame(page.findViewById(R.id.list_view), FragmentPageBinding.bind(page).listView);
    }
}
