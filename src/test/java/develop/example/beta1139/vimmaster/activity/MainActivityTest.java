/*
 * Drives the quiz screen end to end under Robolectric. Each test launches the title screen,
 * presses a level button, picks an item from its question list and follows the quiz activity that
 * starts. Answers and clicks go through App helpers. The tests then read back what the quiz leaves
 * behind: widget texts and colours, the "r" results file, the "c" checked file, the history
 * database and the remote store reached through App.firebase. Some tests write these files first,
 * because the quiz reads them when it starts.
 */
package develop.example.beta1139.vimmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import develop.example.beta1139.vimmaster.App;
import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.db.HistoryDataBase;
import develop.example.beta1139.vimmaster.model.ExplanationReferenceMap;
import develop.example.beta1139.vimmaster.model.HistoryData;
import develop.example.beta1139.vimmaster.model.Problem;
import develop.example.beta1139.vimmaster.model.ProblemData;
import develop.example.beta1139.vimmaster.view.LeftCanvas;
import develop.example.beta1139.vimmaster.view.RightCanvas;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The four answer choices in screen order; tests index them 0 to 3 to pair each choice with
     * its explanation row.
     */
    private static final int[] RADIOS = {R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3};

    /**
     * Runs before each test: a DELETE at the root of the remote store keeps entries pushed by
     * earlier tests out of the world_history and gold_50 reads, and billing is bound before any
     * activity starts.
     */
    @Before
    public void start() throws Exception {
        App.firebase("DELETE", "", null);
        App.bindBilling();
    }

    /** Picks a level on the title screen, then the item of its question list. */
    private static MainActivity startQuiz(int button, int item) throws Exception {
        return (MainActivity) startQuizController(button, item).get();
    }

    /**
     * Item indexes follow the list the title dialog shows: 0 All, 1 five questions, 2 ten, and 4
     * to 8 the ID ranges. The controller is returned so a test can recreate the activity.
     */
    private static ActivityController<? extends Activity> startQuizController(int button, int item) throws Exception {
        TitleActivity title = (TitleActivity) App.launch();
        title.findViewById(button).performClick();
        App.clickItem(App.dialog(), item);
        return App.followController();
    }

    /**
     * Reads the shown question from ProblemData's static state, so it is only meaningful while a
     * quiz runs and before moving on.
     */
    private static Problem current() {
        return ProblemData.getProblem(ProblemData.getLevel());
    }

    private static String text(MainActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /**
     * The next button only works once the question is answered. Idling the main looper lets the
     * following question, or the result dialog after the last one, appear before the test reads
     * the screen.
     */
    private static void next(MainActivity quiz) {
        quiz.findViewById(R.id.button3_container).performClick();
        App.idle();
    }

    @Test
    public void quizRunsToTheResultAndSavesIt() throws Exception {
        // Item 1 is the five-question set.
        MainActivity quiz = startQuiz(R.id.button_easy, 1);
        int[] ids = new int[5];
        for (int i = 0; i < 5; i++) {
            assertEquals("(" + (i + 1) + "/5)", text(quiz, R.id.contentsTypeTextView));
            // The header shows the zero-based id plus one, so problem 0 reads "ID: 1".
            ids[i] = current().getmId();
            assertEquals("ID: " + (ids[i] + 1), text(quiz, R.id.contentsIdTextView));
            assertEquals("- - -", text(quiz, R.id.ansResultTextView));
            assertEquals(View.GONE, quiz.findViewById(R.id.crownImageView).getVisibility());
            assertFalse(quiz.findViewById(R.id.button3_container).isEnabled());

            // Read before answering, because answering rewrites the radio texts with a Correct or
            // Incorrect suffix.
            String correct = App.correctAnswer();
            // The first three answers are right and the last two wrong, which gives the 3 to 2
            // split that the result dialog and the history row check.
            App.answer(quiz, i < 3);
            for (int id : RADIOS) {
                RadioButton radio = quiz.findViewById(id);
                String shown = radio.getText().toString();
                // Only the correct choice may read "<choice> Correct"; every other radio must end
                // in " Incorrect" and must not carry the correct choice's text.
                assertTrue(shown, shown.equals(correct + " Correct") || shown.endsWith(" Incorrect") && !shown.startsWith(correct + " "));
                assertEquals(shown.endsWith(" Correct") ? Color.rgb(33, 150, 243) : Color.RED, radio.getCurrentTextColor());
            }
            assertTrue(quiz.findViewById(R.id.button3_container).isEnabled());
            next(quiz);
        }

        AlertDialog result = App.dialog();
        // Easy has 50 questions. Each right answer is a first pass, so Bronze rises by 3 and
        // Unanswered drops from 50 to 47, while the two failed questions still count as
        // unanswered.
        assertEquals("Correct: 3\nIncorrect: 2\nRate: 60%\n\n"
                + "Gold: 0  (±0)\nSilver: 0  (±0)\nBronze: 3  (+3)\nUnanswered: 47  (-3)", App.message(result));
        // Each stored line is "level,id,slot1,slot2,slot3,", with slot1 1 for a pass and 2 for a
        // failure, e.g. "0,17,2,0,0," for a wrong first answer to Easy id 17. The added leading
        // newline lets the first line match the same "\n…\n" pattern as the rest.
        String saved = "\n" + App.readFile("r");
        for (int i = 0; i < 5; i++) {
            assertTrue(saved.contains("\n0," + ids[i] + "," + (i < 3 ? 1 : 2) + ",0,0,\n"));
        }
        List<HistoryData> rows = new HistoryDataBase(RuntimeEnvironment.getApplication()).getAllData();
        assertEquals(1, rows.size());
        assertEquals(Integer.valueOf(0), rows.get(0).getLv());
        assertEquals(Integer.valueOf(3), rows.get(0).getPassNum());
        assertEquals(Integer.valueOf(2), rows.get(0).getFailNum());
        assertEquals(Integer.valueOf(3), rows.get(0).getBronzeNum());

        // The push to world_history happens asynchronously, so the test polls until passNum 3
        // appears before reading the entry.
        App.await(() -> App.firebase("GET", "world_history", null).contains("\"passNum\":3"));
        String pushed = App.firebase("GET", "world_history", null);
        // Thirteen digits is a millisecond epoch time written as a number.
        assertTrue(pushed, pushed.matches(".*\"timestamp\":\\d{13}[,}].*"));
        assertTrue(pushed, pushed.contains("\"failNum\":2") && pushed.contains("\"lv\":0"));

        // Confirming the result dialog ends the quiz.
        App.click(result, DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void canvasesDrawTheTextsWithTheirCarets() throws Exception {
        // Item 0 is All. Native graphics and a fixed screen size give the canvases real pixels and
        // a nonzero height to draw into.
        MainActivity quiz = startQuiz(R.id.button_normal, 0);
        // The first child of each frame must be one of the two canvas views.
        for (int frame : new int[]{R.id.leftFrameLayout, R.id.rightFrameLayout}) {
            View canvas = ((ViewGroup) quiz.findViewById(frame)).getChildAt(0);
            assertTrue(canvas instanceof LeftCanvas || canvas instanceof RightCanvas);
            assertTrue(canvas.getHeight() > 0);
            Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.draw(new Canvas(bitmap));
            int caret = 0;
            int letters = 0;
            // Every pixel is scanned: the caret's green counts as caret, and any other colour
            // except the black background counts as text.
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    int pixel = bitmap.getPixel(x, y);
                    // A letter under the full caret is drawn black on green, so it counts by its
                    // edges: any pixel that is neither background nor caret.
                    if (pixel == Color.rgb(0, 255, 83)) caret++;
                    else if (pixel != Color.BLACK) letters++;
                }
            }
            assertTrue(caret > 0);
            assertTrue(letters > 0);
        }
    }

    @Test
    public void explanationsFollowTheSetting() throws Exception {
        // Hard 11 to 20 holds choices with no entry and the insert-mode keys.
        MainActivity quiz = startQuiz(R.id.button_hard, 5);
        boolean insertKeys = false;
        boolean unknown = false;
        // The choices are read before each answer because answering changes the radio texts.
        for (int i = 0; i < 10; i++) {
            String[] choices = new String[4];
            for (int c = 0; c < 4; c++) choices[c] = text(quiz, RADIOS[c]);
            App.answer(quiz, true);
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.explanation_root).getVisibility());
            int[][] rows = {{R.id.select1, R.id.select1r}, {R.id.select2, R.id.select2r},
                    {R.id.select3, R.id.select3r}, {R.id.select4, R.id.select4r}};
            for (int c = 0; c < 4; c++) {
                assertEquals("・" + choices[c], text(quiz, rows[c][0]));
                String expected;
                // <C-w>, <C-h> and <C-u> are explained under an "i_" key, their insert-mode
                // meaning. Any other choice falls back to "Unknown command." when the map has no
                // entry for it.
                if (choices[c].matches("<C-[whu]>")) {
                    expected = ExplanationReferenceMap.mMap.get("i_" + choices[c]);
                    assertTrue(expected.startsWith("In insert mode"));
                    insertKeys = true;
                } else {
                    expected = ExplanationReferenceMap.mMap.getOrDefault(choices[c], "Unknown command.");
                    unknown |= expected.equals("Unknown command.");
                }
                assertEquals(expected, text(quiz, rows[c][1]));
            }
            next(quiz);
        }
        // Both cases must have come up somewhere in the ten questions, so the range really
        // exercises the two lookups.
        assertTrue(insertKeys && unknown);

        // A settings file holding "0" turns explanations off, and the next quiz reads it when it
        // starts.
        App.writeFile("settings", "0");
        quiz = startQuiz(R.id.button_easy, 1);
        App.answer(quiz, true);
        assertEquals(View.GONE, quiz.findViewById(R.id.explanation_root).getVisibility());
    }

    @Test
    public void checkActionTogglesTheQuestionAndItsIcon() throws Exception {
        // Item 4 is ID 01-10.
        MainActivity quiz = startQuiz(R.id.button_easy, 4);
        int id = current().getmId();
        // App.choose selects the menu entry by its title and returns it, so its icon can be
        // checked after the toggle.
        MenuItem check = App.choose(quiz, "Check");
        assertEquals(R.drawable.ic_check_box_white_24dp, shadowOf(check.getIcon()).getCreatedFromResId());
        // The "c" file has one line per question for all three levels, 150 in all. Easy comes
        // first, so an Easy id is also its line index.
        String[] lines = App.readFile("c").split("\n");
        assertEquals(150, lines.length);
        for (int i = 0; i < 150; i++) assertEquals(i == id ? "1" : "0", lines[i]);

        // A second toggle clears the flag and brings back the empty box icon.
        check = App.choose(quiz, "Check");
        assertEquals(R.drawable.ic_check_box_outline_blank_white_24dp, shadowOf(check.getIcon()).getCreatedFromResId());
        assertFalse(App.readFile("c").contains("1"));
    }

    @Test
    public void backAsksBeforeQuittingAndRotationKeepsTheQuiz() throws Exception {
        // Item 2 is the ten-question set. The controller is kept so the activity can be recreated.
        ActivityController<? extends Activity> controller = startQuizController(R.id.button_easy, 2);
        MainActivity quiz = (MainActivity) controller.get();
        App.answer(quiz, true);
        next(quiz);
        // The second question is answered wrong and not moved past, so the recreated screen must
        // still show it answered.
        App.answer(quiz, false);
        String[] shown = new String[4];
        for (int c = 0; c < 4; c++) shown[c] = text(quiz, RADIOS[c]);

        // Recreating the activity, as on rotation, must keep the question number, the choices with
        // their marks and the state of both buttons.
        quiz = (MainActivity) controller.recreate().get();
        App.idle();
        assertEquals("(2/10)", text(quiz, R.id.contentsTypeTextView));
        for (int c = 0; c < 4; c++) assertEquals(shown[c], text(quiz, RADIOS[c]));
        assertTrue(quiz.findViewById(R.id.button3_container).isEnabled());
        assertFalse(quiz.findViewById(R.id.button2_container).isEnabled());

        // The back key goes straight to onKeyDown and opens a confirm dialog instead of closing.
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog quit = App.dialog();
        assertEquals("Are you sure you want to quit?", App.message(quit));
        // The negative button keeps the quiz open; a second back press is then confirmed with the
        // positive button.
        App.click(quit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(quiz.isFinishing());
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        App.click(App.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void fiftiethGoldCrownRegistersTheName() throws Exception {
        StringBuilder results = new StringBuilder();
        // Forty-nine Easy questions start gold with three passes. Id 49 has two passes and an
        // empty third slot, which makes it silver.
        for (int i = 0; i < 50; i++) results.append("0,").append(i).append(i < 49 ? ",1,1,1,\n" : ",1,1,0,\n");
        App.writeFile("r", results.toString());
        // Item 8 is ID 41-50, which holds id 49. Ten right answers give it its third pass and the
        // 50th gold crown, while the other nine stay gold.
        MainActivity quiz = startQuiz(R.id.button_easy, 8);
        for (int i = 0; i < 10; i++) {
            App.answer(quiz, true);
            next(quiz);
        }
        AlertDialog result = App.dialog();
        assertTrue(App.message(result).contains("Gold: 50  (+1)"));
        App.click(result, DialogInterface.BUTTON_POSITIVE);

        AlertDialog name = App.dialog();
        assertEquals("You got 50 gold crowns. Please input your name or nickname.",
                ((TextView) name.findViewById(R.id.input_name_dialog_text_view)).getText().toString());
        ((EditText) name.findViewById(R.id.input_name_dialog_edit_text)).setText("Ada");
        App.click(name, DialogInterface.BUTTON_POSITIVE);
        // The "g50" file records that the name for 50 gold crowns was sent.
        assertEquals("true", App.readFile("g50"));

        // The name reaches gold_50 asynchronously, so the test polls for it.
        App.await(() -> App.firebase("GET", "gold_50", null).contains("\"name\":\"Ada\""));
        String entry = App.firebase("GET", "gold_50", null);
        // The entry carries a numeric millisecond timestamp and a time stored as a string of
        // millisecond digits.
        assertTrue(entry, entry.matches(".*\"timestamp\":\\d{13}[,}].*") && entry.matches(".*\"time\":\"\\d{13}\".*"));
        // Only the milestone reached is written; gold_100 stays absent, which the store reports as
        // "null".
        assertEquals("null", App.firebase("GET", "gold_100", null));
    }
}
