/*
 * Tests the quiz rules in the model classes directly, with a bare activity as the Context. It
 * covers how one answer fills a question's three result slots, how results are saved to the "r"
 * file, read back and counted into crowns, and which questions an order holds. It also checks
 * settings, history sorting and explanations. Slots hold 0 for empty, 1 for a pass and 2 for a
 * failure; three passes make gold, two silver and one bronze. ProblemData and MainActivity.mLevel
 * are static, so each test sets the level it needs before building an order.
 */
package develop.example.beta1139.vimmaster.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import develop.example.beta1139.vimmaster.App;
import develop.example.beta1139.vimmaster.activity.MainActivity;
import develop.example.beta1139.vimmaster.comparator.HistoryDataComparator;
import develop.example.beta1139.vimmaster.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {
    private Activity mActivity;

    @Before
    public void start() {
        mActivity = Robolectric.setupActivity(Activity.class);
        App.newProcess();
    }

    /**
     * Gives the slots as "slot1,slot2,slot3", e.g. "1,0,0" after a single pass.
     */
    private static String slots(ResultData data) {
        return data.mIsPass1 + "," + data.mIsPass2 + "," + data.mIsPass3;
    }

    /** Applies one answer to Easy problem 0 whose slots are given, and returns the new slots. */
    private String after(int pass1, int pass2, int pass3, AnswerState.AnsResult result) {
        // A new loader loads whatever "r" holds; slot data for Easy 0 is then replaced so the
        // start is exactly the given slots.
        ResultDataLoder loader = new ResultDataLoder(mActivity);
        loader.mEasyResultData[0] = new ResultData(0, 0, pass1, pass2, pass3);
        ArrayList<AnswerState> answers = new ArrayList<>();
        answers.add(new AnswerState(0, result, ProblemData.LEVEL.EASY));
        loader.setResult(answers);
        return slots(loader.mEasyResultData[0]);
    }

    @Test
    public void answersFillTheSlotsWithPassesFirst() {
        assertEquals("1,0,0", after(0, 0, 0, AnswerState.AnsResult.PASS));
        // A NONE result leaves the slots untouched.
        assertEquals("0,0,0", after(0, 0, 0, AnswerState.AnsResult.NONE));
        // A pass goes ahead of earlier failures: from 2,0,0 the pass takes slot 1 and the failure
        // moves to slot 2, giving 1,2,0.
        assertEquals("1,2,0", after(2, 0, 0, AnswerState.AnsResult.PASS));
        assertEquals("1,2,2", after(2, 2, 0, AnswerState.AnsResult.PASS));
        // Passes gather at the front and failures after them, so 2,1,0 and 1,2,0 both become
        // 1,1,2.
        assertEquals("1,1,2", after(2, 1, 0, AnswerState.AnsResult.PASS));
        assertEquals("1,1,2", after(1, 2, 0, AnswerState.AnsResult.PASS));
        assertEquals("1,1,0", after(1, 0, 0, AnswerState.AnsResult.PASS));
        // A failure takes the first empty slot after the passes.
        assertEquals("1,1,2", after(1, 1, 0, AnswerState.AnsResult.FAIL));
        // With all three slots used, a pass replaces the first failure and a failure changes nothing.
        assertEquals("1,1,2", after(1, 2, 2, AnswerState.AnsResult.PASS));
        assertEquals("1,1,1", after(1, 1, 2, AnswerState.AnsResult.PASS));
        assertEquals("1,1,1", after(1, 1, 1, AnswerState.AnsResult.FAIL));
    }

    @Test
    public void resultsAreSavedCountedAndReadBack() throws Exception {
        ResultDataLoder loader = new ResultDataLoder(mActivity);
        // Easy 3 is gold, Normal 4 silver, Hard 5 bronze, and Hard 6 failed three times.
        loader.mEasyResultData[3] = new ResultData(0, 3, 1, 1, 1);
        loader.mNormalResultData[4] = new ResultData(1, 4, 1, 1, 2);
        loader.mHardResultData[5] = new ResultData(2, 5, 1, 2, 2);
        loader.mHardResultData[6] = new ResultData(2, 6, 2, 2, 2);
        loader.save();
        assertTrue(App.readFile("r").contains("0,3,1,1,1,\n"));

        // A second loader reads back the file just saved.
        ResultDataLoder read = new ResultDataLoder(mActivity);
        assertEquals("1,1,2", slots(read.mNormalResultData[4]));
        assertEquals(1, read.getGoldNum(ProblemData.LEVEL.EASY));
        assertEquals(0, read.getGoldNum(ProblemData.LEVEL.HARD));
        assertEquals(1, read.getSilverNum(ProblemData.LEVEL.NORMAL));
        assertEquals(1, read.getBronzeNum(ProblemData.LEVEL.HARD));
        // A question only ever failed counts as not answered yet.
        assertEquals(49, read.getNotYesAnswerNum(ProblemData.LEVEL.HARD));
        // RANDOM counts all 150 questions. Three have a pass (Easy 3, Normal 4, Hard 5), leaving
        // 147, and the failed Hard 6 stays counted.
        assertEquals(147, read.getNotYesAnswerNum(ProblemData.LEVEL.RANDOM));
        assertEquals(1, read.getAllGoldNum());
        assertEquals(1, read.getAllSilverNum());
        assertEquals(1, read.getAllBronzeNum());
        // Normal 4's slots 1,1,2 hold two passes.
        assertEquals(2, read.getPassNum(ProblemData.LEVEL.NORMAL, 4));

        // A broken line ends the read; the lines before it stay.
        App.writeFile("r", "0,1,1,0,0,\n0,x,1,1,1,\n0,2,1,1,1,\n");
        read = new ResultDataLoder(mActivity);
        assertEquals("1,0,0", slots(read.mEasyResultData[1]));
        assertEquals("0,0,0", slots(read.mEasyResultData[2]));
    }

    /**
     * Flags are positional: index 3 asks for 25 questions of the level and index 5 for the ID
     * 11-20 range. The four later arguments stay false here; the first of them selects unanswered
     * questions. Each entry is returned as "LEVEL id".
     */
    private List<String> order(ProblemData.LEVEL level, boolean[] flags, int num) {
        // The level reaches createProblemOrder through the static MainActivity.mLevel, not as an
        // argument.
        MainActivity.mLevel = level;
        ProblemData.createProblemOrder(mActivity, flags[0], flags[1], flags[2], flags[3], flags[4], flags[5],
                flags[6], flags[7], flags[8], false, false, false, false, num);
        List<String> ids = new ArrayList<>();
        for (AnswerState state : ProblemData.mProblemOrderList) ids.add(state.mLevel + " " + state.mProblemId);
        return ids;
    }

    /**
     * Index -1 leaves every flag false, as used for mix and checked, where no list item is chosen.
     */
    private static boolean[] flag(int index) {
        boolean[] flags = new boolean[9];
        if (index >= 0) flags[index] = true;
        return flags;
    }

    @Test
    public void questionOrdersHoldTheSelectedQuestionsOnce() throws Exception {
        // The ID 11-20 range of Normal is ids 10 to 19, because ids are zero-based.
        List<String> range = order(ProblemData.LEVEL.NORMAL, flag(5), -1);
        assertEquals(10, range.size());
        for (int i = 10; i < 20; i++) assertTrue(range.contains("NORMAL " + i));

        List<String> fixed = order(ProblemData.LEVEL.HARD, flag(3), -1);
        assertEquals(25, new HashSet<>(fixed).size());
        assertTrue(fixed.stream().allMatch(id -> id.startsWith("HARD ")));

        List<String> mix = order(ProblemData.LEVEL.RANDOM, flag(-1), 150);
        assertEquals(150, new HashSet<>(mix).size());

        ProblemData.setChecked(ProblemData.LEVEL.NORMAL, 7, true);
        ProblemData.setChecked(ProblemData.LEVEL.HARD, 23, true);
        // The checked order holds just the flagged questions, from any level.
        assertEquals(Set.of("NORMAL 7", "HARD 23"), new HashSet<>(order(ProblemData.LEVEL.CHECKED, flag(-1), -1)));

        // Checked flags are stored one line per question, Easy, Normal then Hard.
        ProblemData.saveCheckedData(mActivity);
        ProblemData.setChecked(ProblemData.LEVEL.HARD, 23, false);
        ProblemData.loadCheckedData(mActivity);
        assertEquals(2, ProblemData.getCheckedProblemNum());
        assertEquals("1", App.readFile("c").split("\n")[123]);
    }

    @Test
    public void unansweredOrderHoldsOnlyQuestionsNeverPassed() throws Exception {
        // Easy 0 has only failed and Easy 1 has passed once.
        App.writeFile("r", "0,0,2,0,0,\n0,1,1,0,0,\n");
        MainActivity.mLevel = ProblemData.LEVEL.EASY;
        ProblemData.createProblemOrder(mActivity, false, false, false, false, false, false, false, false, false,
                true, false, false, false, -1);
        // Fifty Easy questions minus id 1 leaves 49. Id 0 stays in because a failure alone does
        // not count as answered.
        assertEquals(49, ProblemData.mProblemOrderList.size());
        assertTrue(ProblemData.mProblemOrderList.stream().noneMatch(state -> state.mProblemId == 1));
    }

    @Test
    public void settingsDefaultToExplanationsOn() throws Exception {
        // With no settings file, explanations default to on, which is 1.
        assertEquals(1, Util.loadSettings(mActivity));
        Util.saveSettings(mActivity, 0);
        assertEquals(0, Util.loadSettings(mActivity));
        // A value that is not a number falls back to 1.
        App.writeFile("settings", "on");
        assertEquals(1, Util.loadSettings(mActivity));
    }

    @Test
    public void historyIsOrderedByTimeAsANumber() {
        // The second argument is the time, held as a string.
        HistoryData later = new HistoryData("0", "1000", "", "0", "0", "0", "0", "0", "0");
        HistoryData earlier = new HistoryData("0", "999", "", "0", "0", "0", "0", "0", "0");
        List<HistoryData> list = new ArrayList<>(Arrays.asList(later, earlier));
        // Comparing the times as numbers puts 999 before 1000; comparing the strings would put
        // "1000" first.
        list.sort(new HistoryDataComparator());
        assertEquals(Arrays.asList(earlier, later), list);
    }

    @Test
    public void everyCorrectAnswerHasAnExplanation() {
        // Constructing the map fills the static mMap that the loop reads.
        new ExplanationReferenceMap(mActivity);
        for (Problem[] problems : new Problem[][]{ProblemData.mProblemsEasy, ProblemData.mProblemsNormal, ProblemData.mProblemsHard}) {
            for (Problem problem : problems) {
                // The answer id picks the correct choice's text, and that text must be a key of
                // the map.
                String answer = problem.getAns(problem.getmAnsId());
                assertTrue(answer, ExplanationReferenceMap.mMap.containsKey(answer));
            }
        }
    }
}
