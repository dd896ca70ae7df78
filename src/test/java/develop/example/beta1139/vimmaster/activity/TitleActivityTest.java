/*
 * Checks the title screen: the question list each level button opens, the intents that start a
 * quiz, and the menu entries for settings, version, review, donations, ad removal and the masters
 * list. Each test starts with a bound billing stub and a results file holding two Easy lines, so
 * the counts in the lists come from that file. App helpers open dialogs, click items and return
 * the next started intent. A test relaunches the title screen after writing a file so that the new
 * screen reads it.
 */
package develop.example.beta1139.vimmaster.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import develop.example.beta1139.vimmaster.App;
import develop.example.beta1139.vimmaster.R;

import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {
    /**
     * The billing stub bound before launch; it counts purchase queries and records buy requests.
     */
    private App.Billing mBilling;
    private TitleActivity mTitle;

    @Before
    public void start() throws Exception {
        mBilling = App.bindBilling();
        // Easy 1 is gold and Easy 2 bronze.
        App.writeFile("r", "0,0,1,1,1,\n0,1,1,2,0,\n");
        // Launched after the results file is written so the lists see these results.
        mTitle = (TitleActivity) App.launch();
    }

    @Test
    public void levelButtonListsItemsWithCountsAndStartsTheQuiz() {
        mTitle.findViewById(R.id.button_easy).performClick();
        AlertDialog dialog = App.dialog();
        assertEquals("Select a question - Easy", shadowOf(dialog).getTitle());
        // Easy 0 is gold and Easy 1 has one pass, so it is bronze. That leaves 50 - 2 = 48
        // unanswered and none silver.
        assertArrayEquals(new CharSequence[]{"All", "5 questions", "10 questions", "25 questions",
                "ID 01-10", "ID 11-20", "ID 21-30", "ID 31-40", "ID 41-50",
                "Unanswered (48)", "Bronze (1)", "Silver (0)", "Gold (1)"}, shadowOf(dialog).getItems());

        // The intent names the chosen item through boolean extras, here "5", and not through a
        // question count.
        App.clickItem(dialog, 1);
        Intent quiz = App.nextStarted();
        assertEquals(MainActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("easy", quiz.getStringExtra("level"));
        assertTrue(quiz.getBooleanExtra("5", false));
        assertFalse(quiz.getBooleanExtra("all", true));
    }

    @Test
    public void itemWithNoQuestionsExplainsInstead() {
        mTitle.findViewById(R.id.button_hard).performClick();
        // Index 12 is the Gold entry, and no Hard question has results, so the set is empty and a
        // message shows instead of a quiz starting.
        App.clickItem(App.dialog(), 12);
        assertEquals("Select at least one question to play.", App.message(App.dialog()));
        assertNull(App.nextStarted());
    }

    @Test
    public void mixAsksForTheNumberOfQuestions() {
        mTitle.findViewById(R.id.button_random).performClick();
        AlertDialog dialog = App.dialog();
        // The mix list offers six sizes; the last, item 5, asks for all 150 questions.
        assertEquals(6, shadowOf(dialog).getItems().length);
        App.clickItem(dialog, 5);
        Intent quiz = App.nextStarted();
        assertEquals("mix", quiz.getStringExtra("level"));
        assertEquals(150, quiz.getIntExtra("num", 0));
    }

    @Test
    public void checkedExplainsTheModeUntilQuestionsAreChecked() throws Exception {
        mTitle.findViewById(R.id.button_checked).performClick();
        // With no "c" file no question is checked, so the button explains the mode and starts
        // nothing.
        assertTrue(App.message(App.dialog()).startsWith("Checked mode allows you to play"));
        assertNull(App.nextStarted());

        // The second line flags Easy id 1. One checked question is enough for the button to start
        // the checked level directly, without a list.
        App.writeFile("c", "0\n1\n");
        mTitle = (TitleActivity) App.launch();
        mTitle.findViewById(R.id.button_checked).performClick();
        assertEquals("checked", App.nextStarted().getStringExtra("level"));
    }

    @Test
    public void settingsSavesTheExplanationSwitchOnlyWhenChanged() throws Exception {
        App.choose(mTitle, "SETTINGS");
        // Confirming without touching the switch must not create the settings file.
        App.click(App.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertThrows("saved without a change", FileNotFoundException.class, () -> App.readFile("settings"));

        App.choose(mTitle, "SETTINGS");
        AlertDialog dialog = App.dialog();
        assertEquals("Enable explanation of question.", String.valueOf(shadowOf(dialog).getItems()[0]));
        // The switch starts on, so clicking item 0 turns explanations off and OK saves "0".
        App.clickItem(dialog, 0);
        App.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", App.readFile("settings"));
    }

    @Test
    public void versionShowsTheVersionName() {
        App.choose(mTitle, "VERSION");
        assertTrue(App.message(App.dialog()).contains("90.0.0"));
    }

    @Test
    public void reviewOpensTheStorePage() {
        App.choose(mTitle, "REVIEW");
        Intent review = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The store page is opened through a market URI built from the package name.
        assertEquals("market://details?id=develop.example.beta1139.vimmaster", review.getDataString());
    }

    @Test
    public void purchasesReachTheBillingServiceWhichRefusesThem() throws Exception {
        // One purchase query is made while the title screen starts.
        assertEquals(1, mBilling.purchaseQueries);
        App.choose(mTitle, "DONATE");
        // ShadowDialog keeps every dialog shown so far, so the list is filtered down to a Donate
        // dialog that has an item list.
        Dialog items = ShadowDialog.getShownDialogs().stream()
                .filter(d -> "Donate".contentEquals(shadowOf((AlertDialog) d).getTitle())
                        && shadowOf((AlertDialog) d).getItems() != null)
                .findFirst().get();
        // Item 5 requests donate_sushi.
        App.clickItem((AlertDialog) items, 5);
        App.choose(mTitle, "ERASE AD");

        // Both requests reach the stub in order, and it refuses them. So no purchase flow starts,
        // the ad row stays and no "purchase" file is written.
        assertEquals(java.util.List.of("donate_sushi", "vim_master_erase_ad_item"), mBilling.buyRequests);
        assertNull(shadowOf(mTitle).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, mTitle.findViewById(R.id.linearLayout2).getVisibility());
        assertThrows("a refused purchase was saved", FileNotFoundException.class, () -> App.readFile("purchase"));
    }

    @Test
    public void adRowAndEraseAdGoOnceBought() throws Exception {
        assertEquals(View.VISIBLE, mTitle.findViewById(R.id.linearLayout2).getVisibility());

        // A "purchase" file holding "1" marks ad removal as bought, and the relaunched screen
        // reads it.
        App.writeFile("purchase", "1");
        mTitle = (TitleActivity) App.launch();
        assertEquals(View.GONE, mTitle.findViewById(R.id.linearLayout2).getVisibility());
        // App.choose fails with this message when the menu entry is hidden.
        AssertionError hidden = assertThrows(AssertionError.class, () -> App.choose(mTitle, "ERASE AD"));
        assertEquals("ERASE AD is hidden", hidden.getMessage());
        App.choose(mTitle, "VIM MASTERS");
        assertEquals(VimMastersActivity.class.getName(), App.nextStarted().getComponent().getClassName());
    }
}
