/*
 * Runs one quiz session of four-choice questions. onCreate reads the level and filter extras from
 * the launching Intent, has ProblemData build the question order, and wires an Answer button that
 * grades the checked radio button and a Next button that either moves on or, after the last
 * question, scores the whole session. Per-question marks and per-level crown totals come from
 * ResultDataLoder. Each session summary is stored through HistoryDataBase and also pushed to a
 * "world_history" Firebase node. The first time the gold total reaches 50, 100 or 150, a name is
 * asked for and a record is pushed under the matching gold node. The current index, the order and
 * the widget states sit in static ProblemData fields, and they survive activity recreation through
 * a MainActivitySaveData kept on MyApplication rather than in the Bundle.
 */
package develop.example.beta1139.vimmaster.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.Firebase;
import com.firebase.client.ServerValue;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import develop.example.beta1139.vimmaster.D;
import develop.example.beta1139.vimmaster.MyApplication;
import develop.example.beta1139.vimmaster.R;
import develop.example.beta1139.vimmaster.db.HistoryDataBase;
import develop.example.beta1139.vimmaster.model.AnswerState;
import develop.example.beta1139.vimmaster.model.ExplanationReferenceMap;
import develop.example.beta1139.vimmaster.model.HistoryData;
import develop.example.beta1139.vimmaster.model.MainActivitySaveData;
import develop.example.beta1139.vimmaster.model.ProblemData;
import develop.example.beta1139.vimmaster.model.ProblemData.LEVEL;
import develop.example.beta1139.vimmaster.model.ResultDataLoder;
import develop.example.beta1139.vimmaster.model.VimMasterData;
import develop.example.beta1139.vimmaster.util.CommonConstants;
import develop.example.beta1139.vimmaster.util.Util;
import develop.example.beta1139.vimmaster.view.CustomProgressBar;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Activity for one quiz run. Most per-question state is read from static ProblemData fields, so
 * the methods here mainly redraw views from that state after it changes.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it outlives a single activity instance. onCreate sets it from the "level" extra,
     * and the end-of-session code uses it to pick which level's crown counts to report and which
     * lv code to store in HistoryData.
     */
    public static LEVEL mLevel = LEVEL.EASY;

    /**
     * True only when Util.loadSettings returns 1. When false, the Answer button grades and marks
     * the choices but never fills or shows the explanation panel.
     */
    private boolean mEnableExplanation;

    /**
     * Constructed once per activity. setExplanation reads the class's static mMap rather than this
     * field.
     */
    private ExplanationReferenceMap mExplanationMap;
    /**
     * Panel holding the four label/explanation pairs below. It is hidden on each new question and
     * shown only by setExplanation.
     */
    private LinearLayout mExplanationRoot;
    /**
     * Each mSelectN / mSelectNr pair is the bullet label and the explanation text for radio button
     * N-1. onSaveInstanceState and onRestoreInstanceState copy these texts as they stand.
     */
    private TextView mSelect1;
    private TextView mSelect1r;
    private TextView mSelect2;
    private TextView mSelect2r;
    private TextView mSelect3;
    private TextView mSelect3r;
    private TextView mSelect4;
    private TextView mSelect4r;

    /**
     * Local store for one HistoryData row per finished session.
     */
    private HistoryDataBase mDBHelper;
    /**
     * Its max is the number of questions in the order, and its now-value counts Next taps. It is
     * restored from the saved snapshot after recreation.
     */
    private CustomProgressBar mCustomProgressBar;
    /**
     * Non-null while the result dialog is up. The Next handler returns early in that state, so
     * extra taps cannot score and save the session twice. The dialog's OK handler resets it to
     * null.
     */
    private AlertDialog mResultAlertDialog;

    /**
     * Assigned only in onCreateOptionsMenu. onCreate checks it for null because the options menu
     * is normally built after onCreate has returned.
     */
    private MenuItem mMenuItem;
    /**
     * Both toasts are kept so a menu tap can cancel whichever one is still showing before it shows
     * a new one, instead of queueing them.
     */
    private Toast mCheckedToast;
    private Toast mUnCheckedToast;

    /**
     * Private file holding the name typed into the congratulations dialog. It is read back when a
     * gold record is pushed.
     */
    private static final String REGISTED_NAME_FILE_PATH = "rn";
    /**
     * One private flag file per milestone, indexed by the GOLD*_IDX constants: 0 is the 150-gold
     * milestone, 1 the 100 and 2 the 50.
     */
    private static final String[] GOLD_FILE_PATH = {"g150", "g100", "g50"};
    private static final int GOLD150_IDX = 0;
    private static final int GOLD100_IDX = 1;
    private static final int GOLD50_IDX = 2;
    /**
     * True when the default locale equals Locale.JAPAN (language and country both match). It
     * selects the Japanese or English strings throughout.
     */
    public boolean mIsJP = false;
    /**
     * Boxed values that start as null. loadIsGold sets each slot to false before reading its file,
     * so all three must be loaded before the result dialog compares them with false; unboxing a
     * null would throw a NullPointerException.
     */
    Boolean[] mIsGold = new Boolean[3];
    /**
     * Set by loadPurchase. When true, the ad bar is hidden and onDestroy skips destroying the
     * AdView.
     */
    boolean mFlagAlreadyBuy = false;

    private static final int MAX_WORLD_HISTORY_NUM = 1000;

    /**
     * Per-level, per-question pass slots. It is read by the mark and crown views and updated and
     * saved at the end of a session.
     */
    public ResultDataLoder mResultDataLoader;

    /**
     * Builds the session and wires the two buttons. The problem order is built and the first
     * question drawn only when no saved snapshot exists; otherwise onRestoreInstanceState, which
     * runs after onCreate, refills the views.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        D.p("");

        // A non-null snapshot on the application means the activity is being recreated after
        // onSaveInstanceState, not started afresh.
        MyApplication _app = (MyApplication)this.getApplicationContext();
        MainActivitySaveData data = _app.mMainActivitySaveData;

        // The settings value is compared with 1 exactly, so any other stored value leaves
        // explanations off.
        mEnableExplanation = Util.loadSettings(this) == 1;
        mExplanationMap = new ExplanationReferenceMap(this);

        mDBHelper = new HistoryDataBase(this);

        // All three flags are loaded here, before any dialog can read them.
        loadIsGold(GOLD150_IDX);
        loadIsGold(GOLD100_IDX);
        loadIsGold(GOLD50_IDX);
        loadPurchase();

        // Without a purchase the banner ad is requested. Otherwise the container holding it is
        // removed from layout with GONE.
        if (mFlagAlreadyBuy == false) {
            showAd();
        } else {
            LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout2);
            layout.setVisibility(View.GONE);
        }

        mIsJP = Locale.JAPAN.equals( Locale.getDefault() );

        // Created up front so the menu handler can call cancel() on both toasts even before either
        // has been shown.
        mCheckedToast = Toast.makeText(getApplicationContext(), "Checked", Toast.LENGTH_SHORT);
        mUnCheckedToast = Toast.makeText(getApplicationContext(), "Unchecked", Toast.LENGTH_SHORT);

        // Cached before hideExplanation and before onRestoreInstanceState, which both use these
        // views.
        mExplanationRoot = (LinearLayout)findViewById(R.id.explanation_root);
        mSelect1 = (TextView)findViewById(R.id.select1);
        mSelect1r = (TextView)findViewById(R.id.select1r);
        mSelect2 = (TextView)findViewById(R.id.select2);
        mSelect2r = (TextView)findViewById(R.id.select2r);
        mSelect3 = (TextView)findViewById(R.id.select3);
        mSelect3r = (TextView)findViewById(R.id.select3r);
        mSelect4 = (TextView)findViewById(R.id.select4);
        mSelect4r = (TextView)findViewById(R.id.select4r);

        hideExplanation();
        setRadioListener();

        Intent callIntent = getIntent();
        String _level = callIntent.getStringExtra("level");
        // Sets the static level and the title from the "level" extra. An unrecognised value only
        // logs, so mLevel keeps whatever the static field already held.
        if(_level.equals("easy")) {
            mLevel = LEVEL.EASY;
            setTitle("Easy");
        }
        else if(_level.equals("normal")){
            mLevel = LEVEL.NORMAL;
            setTitle("Normal");
        }
        else if(_level.equals("hard")){
            mLevel = LEVEL.HARD;
            setTitle("Hard");
        }
        else if(_level.equals("mix")){
            mLevel = LEVEL.RANDOM;
            setTitle("Mix");
        }
        else if(_level.equals("checked")){
            mLevel = LEVEL.CHECKED;
            setTitle("Checked");
        }
        else{
            Log.e("dbg", "intent.getStringExtra(level): " + _level);
        }

        // These booleans and "num" are passed unchanged to ProblemData.createProblemOrder, which
        // decides how they filter and limit the questions.
        boolean isChoiceAll = callIntent.getBooleanExtra("all", false);
        boolean isChoice5 = callIntent.getBooleanExtra("5", false);
        boolean isChoice10 = callIntent.getBooleanExtra("10", false);
        boolean isChoice25 = callIntent.getBooleanExtra("25", false);

        boolean isChoiceID01_10 = callIntent.getBooleanExtra("id01_10", false);
        boolean isChoiceID11_20 = callIntent.getBooleanExtra("id11_20", false);
        boolean isChoiceID21_30 = callIntent.getBooleanExtra("id21_30", false);
        boolean isChoiceID31_40 = callIntent.getBooleanExtra("id31_40", false);
        boolean isChoiceID41_50 = callIntent.getBooleanExtra("id41_50", false);

        boolean isChoiceNotYet = callIntent.getBooleanExtra("notYet", false);
        boolean isChoiceBronze = callIntent.getBooleanExtra("bronze", false);
        boolean isChoiceSilver = callIntent.getBooleanExtra("silver", false);
        boolean isChoiceGold = callIntent.getBooleanExtra("gold", false);

        // Falls back to -1 when the extra is absent.
        Integer num = callIntent.getIntExtra("num", -1);


        mCustomProgressBar = (CustomProgressBar) findViewById(R.id.progress_view);

        // Fresh start: reset the static index, build a new order, then size the progress bar to
        // it. For example, a 10-question order gives max 10 and now 0.
        if(data == null) {
            ProblemData.initProblemIdx();
            ProblemData.createProblemOrder(this, isChoiceAll, isChoice5, isChoice10, isChoice25, isChoiceID01_10, isChoiceID11_20, isChoiceID21_30, isChoiceID31_40, isChoiceID41_50, isChoiceNotYet, isChoiceBronze, isChoiceSilver, isChoiceGold, num);

            // The menu item is usually still null here, and onCreateOptionsMenu refreshes the icon
            // itself once it exists.
            if(mMenuItem != null) {
                updateMenuCheck();
            }

            mCustomProgressBar.setMax(ProblemData.mProblemOrderList.size());
            mCustomProgressBar.setNow(0);
        }


        TextView button2 = (TextView)findViewById(R.id.button2);
        ViewGroup button2r = (ViewGroup)findViewById(R.id.button2_container);

        TextView button3 = (TextView)findViewById(R.id.button3);
        ViewGroup button3r = (ViewGroup)findViewById(R.id.button3_container);

        // Button captions follow the locale flag.
        button2.setText(mIsJP ? "答え" : "Answer");
        button3.setText(mIsJP ? "次へ" : "Next");

        // Draws the first question: its counter, id and shuffled answers, then initRadioButton
        // resets the choices and allows only Answer.
        if (data == null) {
            setContentsTypeTextView();
            setContentsIdTextView();
            setRadioText();

            initRadioButton();
        }

        // The loader must exist before setAnsResultTextView and setCrownImageView, which read its
        // result arrays by question id.
        mResultDataLoader = new ResultDataLoder(this);
        setAnsResultTextView();
        setCrownImageView();

        // When the order holds no questions, the activity closes before any click listener is
        // attached.
        if(ProblemData.mProblemOrderList.size() == 0) {
            finish();
            return;
        }

        // Answer button. isPass must run before setAnsRadioButton, because that method appends "
        // Correct"/" Incorrect" to the labels, and getAnsId finds the right button by comparing
        // the bare label text.
        button2r.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(isPass())
                    ProblemData.setPass();
                else
                    ProblemData.setFail();

                // Built while the labels are still the bare commands, so the explanation lookup
                // keys match.
                if(mEnableExplanation) {
                    setExplanation();
                }
                setAnsRadioButton();
            }
        });

        // Next button. It either advances to the next question or, after the last one, scores the
        // session, saves it and shows the result dialog.
        button3r.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if(mResultAlertDialog != null && mResultAlertDialog.isShowing()) {
                    return;
                }

                // The bar advances before the end check, so on the last question it reaches its
                // max just as the result dialog appears.
                mCustomProgressBar.incNow();
                mCustomProgressBar.redraw();

                // incProblemIdx runs first so every redraw below reads the new question.
                // initRadioButton comes after setRadioText, restoring colours, clickability and
                // the Answer-on/Next-off button state.
                if (ProblemData.canIncProblemIdx()) {
                    ProblemData.incProblemIdx();

                    setContentsTypeTextView();
                    setContentsIdTextView();
                    setAnsResultTextView();

                    updateCanvas();
                    setRadioText();
                    initRadioButton();

                    setCrownImageView();

                    updateMenuCheck();
                    hideExplanation();
                }
                else{
                    // Counts graded answers. Entries whose result is neither PASS nor FAIL count
                    // toward neither total.
                    int pass_num = 0;
                    int fail_num = 0;
                    for(int i = 0; i < ProblemData.mProblemOrderList.size(); i++) {
                        if(ProblemData.mProblemOrderList.get(i).mAnsResult == AnswerState.AnsResult.PASS) {
                            pass_num++;
                        }
                        else if(ProblemData.mProblemOrderList.get(i).mAnsResult == AnswerState.AnsResult.FAIL) {
                            fail_num++;
                        }
                    }

                    // The crown counts are read before and after setResult/save, so the dialog can
                    // show each change. For example, 12 golds before and 15 after shows "(+3)".
                    int b1 = mResultDataLoader.getNotYesAnswerNum(mLevel);
                    int b2 = mResultDataLoader.getBronzeNum(mLevel);
                    int b3 = mResultDataLoader.getSilverNum(mLevel);
                    int b4 = mResultDataLoader.getGoldNum(mLevel);

                    mResultDataLoader.setResult(ProblemData.mProblemOrderList);

                    mResultDataLoader.save();

                    int a1 = mResultDataLoader.getNotYesAnswerNum(mLevel);
                    int a2 = mResultDataLoader.getBronzeNum(mLevel);
                    int a3 = mResultDataLoader.getSilverNum(mLevel);
                    int a4 = mResultDataLoader.getGoldNum(mLevel);

                    // Integer percentage. 7 correct and 3 incorrect gives 700 / 10 = 70. With no
                    // graded answers the guard returns 0 instead of dividing by zero.
                    int accuracy = pass_num + fail_num == 0 ? 0 : (pass_num * 100) / (pass_num + fail_num);
                    String ja =
                            "正解: " + pass_num + "\n" +
                                    "不正解: " + fail_num + "\n" +
                                    "正答率: " + accuracy + "%\n\n" +

                                    "金: " + a4 + "  (" + getPlusMinusText(b4, a4) + ")\n" +
                                    "銀: " + a3 + "  (" + getPlusMinusText(b3, a3) + ")\n" +
                                    "銅: " + a2 + "  (" + getPlusMinusText(b2, a2) + ")\n" +
                                    "未正解: " + a1 + "  (" + getPlusMinusText(b1, a1) + ")";
                    String en =
                            "Correct: " + pass_num + "\n" +
                                    "Incorrect: " + fail_num + "\n" +
                                    "Rate: " + accuracy + "%\n\n" +

                                    "Gold: " + a4 + "  (" + getPlusMinusText(b4, a4) + ")\n" +
                                    "Silver: " + a3 + "  (" + getPlusMinusText(b3, a3) + ")\n" +
                                    "Bronze: " + a2 + "  (" + getPlusMinusText(b2, a2) + ")\n" +
                                    "Unanswered: " + a1 + "  (" + getPlusMinusText(b1, a1) + ")";

                    // The session record: the date is the epoch-millisecond string, the level
                    // becomes codes 0 to 4, the crown fields hold totals across all levels, and
                    // the timestamp is Firebase's server-time placeholder.
                    HistoryData data = new HistoryData();
                    final Long time = System.currentTimeMillis();
                    data.setDate(time.toString());
                    switch (mLevel) {
                        case EASY:
                            data.setLv(0);
                            break;
                        case NORMAL:
                            data.setLv(1);
                            break;
                        case HARD:
                            data.setLv(2);
                            break;
                        case RANDOM:
                            data.setLv(3);
                            break;
                        case CHECKED:
                            data.setLv(4);
                            break;
                        default:
                            break;
                    }
                    data.setPassNum(pass_num);
                    data.setFailNum(fail_num);
                    data.setGoldNum(mResultDataLoader.getAllGoldNum());
                    data.setSilverNum(mResultDataLoader.getAllSilverNum());
                    data.setBronzeNum(mResultDataLoader.getAllBronzeNum());
                    // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces
                    // with its own time when the value is written.
                    data.setTimestamp(ServerValue.TIMESTAMP);
                    // Stored locally first, then the same object is pushed to world_history.
                    mDBHelper.insert(data);

                    registWorldHistoryData(data);


                    AlertDialog.Builder _DialogResult = new AlertDialog.Builder(MainActivity.this);

                    // Not cancelable, so OK is the only way out, and it either finishes the
                    // activity or opens the name dialog.
                    _DialogResult.setTitle(mIsJP ? "結果" : "Result")
                            .setMessage(mIsJP ? ja : en)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    mResultAlertDialog = null;
                                    // Milestones are checked highest first in an else-if chain, so
                                    // at most one name dialog appears per session. 150 must match
                                    // exactly, while the others use >=. For example, 120 golds
                                    // with the 100 flag unset opens the 100 dialog; with that flag
                                    // already set, the chain finishes without looking at the 50
                                    // milestone.
                                    if (mResultDataLoader.getAllGoldNum() == 150) {
                                        if (mIsGold[GOLD150_IDX] == false) {
                                            // The flag is saved before the dialog opens, so the
                                            // milestone is not offered again even if the name
                                            // dialog never completes.
                                            mIsGold[GOLD150_IDX] = true;
                                            saveIsGold(GOLD150_IDX);
                                            // Returning skips finish(); the name dialog's own
                                            // buttons close the activity later.
                                            showInputNameDialog(time, GOLD150_IDX);
                                            return;
                                        }
                                    }
                                    else if (mResultDataLoader.getAllGoldNum() >= 100) {
                                        if (mIsGold[GOLD100_IDX] == false) {
                                            mIsGold[GOLD100_IDX] = true;
                                            saveIsGold(GOLD100_IDX);
                                            showInputNameDialog(time, GOLD100_IDX);
                                            return;
                                        }
                                    }
                                    else if (mResultDataLoader.getAllGoldNum() >= 50) {
                                        if (mIsGold[GOLD50_IDX] == false) {
                                            mIsGold[GOLD50_IDX] = true;
                                            saveIsGold(GOLD50_IDX);
                                            showInputNameDialog(time, GOLD50_IDX);
                                            return;
                                        }
                                    }
                                    // Reached when no new milestone applies.
                                    finish();
                                }
                            });
                    // Kept in the field so the Next handler can tell that the dialog is showing.
                    mResultAlertDialog = _DialogResult.create();
                    mResultAlertDialog.show();

                    // Lock the current orientation while the result dialog is shown
                    boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    // A rotation would recreate the activity and lose this dialog along with its
                    // pending milestone handling, so the current orientation is fixed.
                    if( isLandscape ){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }else{
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });
    }

    /**
     * Reads the first line of the private "purchase" file. Only the exact text "1" sets the flag.
     * A missing file throws, and the exception is caught, so the flag stays false.
     */
    private void loadPurchase() {
        try {
            FileInputStream fis_purchase = openFileInput("purchase");
            BufferedReader br = new BufferedReader(new InputStreamReader(fis_purchase));
            String ret = br.readLine();
            if (ret == null) {
                return;
            }
            if (ret.equals("1"))
                mFlagAlreadyBuy = true;

            br.close();
        }
        catch(Exception e) {
            Log.e("dbg", "purchase file read error");

        }
    }

    /**
     * Builds a VimMasterData from the session time and the stored name, with a server timestamp.
     * push() adds it as a new child with a generated key under gold_150, gold_100 or gold_50. Any
     * lv other than the 150 or 100 index goes to gold_50.
     */
    private void registFireBaseData(final int lv, final Long time) {
        Firebase ref = new Firebase(CommonConstants.FIREBASE_URL);

        // Reads the name that setRegistedName has just written, so the caller must save the name
        // before calling this.
        String name = getRegistedName();
        VimMasterData data = new VimMasterData(time.toString(), name);
        data.setTimestamp(ServerValue.TIMESTAMP);
        if (lv == GOLD150_IDX) {
            Firebase goldRef150 = ref.child("gold_150");
            Firebase post1_ref150 = goldRef150.push();
            post1_ref150.setValue(data);
            Log.e("dbg", "set 150, " + time + ", name: " + data.name);
        } else if (lv == GOLD100_IDX) {
            Firebase goldRef100 = ref.child("gold_100");
            Firebase post1_ref100 = goldRef100.push();
            post1_ref100.setValue(data);
            Log.e("dbg", "set 100, " + time + ", name: " + data.name);
        } else {
            Firebase goldRef50 = ref.child("gold_50");
            Firebase post1_ref50 = goldRef50.push();
            post1_ref50.setValue(data);
            Log.e("dbg", "set 50, " + time + ", name: " + data.name);
        }
    }

    /**
     * Each finished session adds one new child under world_history, with a generated key from
     * push().
     */
    private void registWorldHistoryData(HistoryData data) {
        Firebase ref = new Firebase(CommonConstants.FIREBASE_URL);
        Firebase whistory = ref.child("world_history");
        Firebase post2_ref = whistory.push();
        post2_ref.setValue(data);
    }

    /**
     * Writes the flag as its text, "true" or "false", into that milestone's file. MODE_PRIVATE
     * replaces any earlier content. A write failure is only logged, and the in-memory flag stays
     * set.
     */
    private void saveIsGold(int lv) {
        try (FileOutputStream fos_gold = openFileOutput(GOLD_FILE_PATH[lv], MODE_PRIVATE)) {
            fos_gold.write(new String(mIsGold[lv] + "").getBytes());

            fos_gold.close();
            Log.e("dbg", "saveGold mIsGold[" + lv + "]: " + mIsGold[lv]);
        }catch(Exception e){
            Log.e("dbg", "save idx: " + lv + " failed");
        }
    }

    /**
     * Starts from false and turns true when the file has at least one line, whatever that line
     * says. A missing file throws, the exception is caught, and the flag stays false.
     */
    private void loadIsGold(int lv) {
        mIsGold[lv] = false;
        try {
            FileInputStream fis = openFileInput(GOLD_FILE_PATH[lv]);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                mIsGold[lv] = true;
            }
            Log.e("dbg", "gold[" + lv + "] file found, mIsGold[" + lv + "]: " + mIsGold[lv]);
            br.close();
        }catch(Exception e){
            Log.e("dbg", "gold[" + lv + "] file not found");
        }
    }

    /**
     * Replaces the stored name with the given text. MODE_PRIVATE truncates the file first. A
     * failure is only logged.
     */
    private void setRegistedName(String name) {
        String registedName = name;
        try (FileOutputStream fos_rn = openFileOutput(REGISTED_NAME_FILE_PATH, MODE_PRIVATE)) {
            fos_rn.write(new String(registedName + "").getBytes());
            fos_rn.close();
        }catch(Exception e){
            Log.e("dbg", "failed");
        }
        Log.e("dbg", "setRegistedName() registedName: " + registedName);
    }

    // Returns the last line of the stored name file, or "" if there is none
    private String getRegistedName() {
        String registedName = "";
        try {
            FileInputStream fis_rn = openFileInput(REGISTED_NAME_FILE_PATH);
            BufferedReader br_rn = new BufferedReader(new InputStreamReader(fis_rn));
            String ret_rn;
            while((ret_rn = br_rn.readLine()) != null) {
                registedName = ret_rn;
            }
            br_rn.close();

        }catch(Exception e){
            Log.e("dbg", "file not found");
        }
        Log.e("dbg", "getRegistedName() registedName: " + registedName);
        return registedName;
    }

    /**
     * Asks for a name after a new milestone and prefills it with the stored one. On OK it saves
     * the name and pushes the milestone record. It also records any lower milestone not yet
     * reached, so a first session ending at 150 golds pushes three records, all with the same
     * time.
     */
    private void showInputNameDialog(final Long time, final int lv) {

        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        final View inputView = layoutInflater.inflate(R.layout.input_name_dialog, null);

        TextView tvRank = (TextView) inputView.findViewById(R.id.input_name_dialog_text_view);

        // The prompt names the milestone that was just reached.
        if (lv == GOLD50_IDX) {
            tvRank.setText(mIsJP ? "50個の金を獲得しました。名前かニックネームを入力してください。" : "You got 50 gold crowns. Please input your name or nickname.");
        } else if (lv == GOLD100_IDX) {
            tvRank.setText(mIsJP ? "100個の金を獲得しました。名前かニックネームを入力してください。" : "You got 100 gold crowns. Please input your name or nickname.");
        } else {
            tvRank.setText(mIsJP ? "150個の金を獲得しました。名前かニックネームを入力してください。" : "You got 150 gold crowns. Please input your name or nickname.");
        }

        final EditText etName = (EditText) inputView.findViewById(R.id.input_name_dialog_edit_text);
        // Prefilled with the last stored name, or left empty when none exists.
        String registedName = getRegistedName();
        etName.setText(registedName);

        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(mIsJP ? "おめでとう" : "Congratulations");
        builder.setView(inputView);
        builder.setCancelable(false);
        // The dialog is not cancelable, so this OK handler is the only exit, and every branch
        // finishes the activity, directly or through the review dialog.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saved before any registFireBaseData call, because that method reads the name
                // back from the file.
                setRegistedName(etName.getText().toString());
                String msg = mIsJP ? "記録を保存しました。メニューのVIM MASTERSから確認できます。" : "Registed your record. You can confirm it from VIM MASTERS in the menu.";

                // The 150 milestone also marks, saves and pushes the 100 and 50 milestones when
                // their flags are still false.
                if (lv == GOLD150_IDX) {
                    registFireBaseData(GOLD150_IDX, time);
                    if (mIsGold[GOLD100_IDX] == false) {
                        mIsGold[GOLD100_IDX] = true;
                        saveIsGold(GOLD100_IDX);
                        registFireBaseData(GOLD100_IDX, time);
                    }
                    if (mIsGold[GOLD50_IDX] == false) {
                        mIsGold[GOLD50_IDX] = true;
                        saveIsGold(GOLD50_IDX);
                        registFireBaseData(GOLD50_IDX, time);
                    }

                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    finish();
                } else if (lv == GOLD100_IDX) {
                    // The 100 milestone also covers the 50 milestone when it is still unset.
                    registFireBaseData(GOLD100_IDX, time);
                    if (mIsGold[GOLD50_IDX] == false) {
                        mIsGold[GOLD50_IDX] = true;
                        saveIsGold(GOLD50_IDX);
                        registFireBaseData(GOLD50_IDX, time);
                    }

                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Only the 50 milestone shows a review request. Here the activity stays open
                    // until one of that dialog's buttons finishes it.
                    registFireBaseData(GOLD50_IDX, time);

                    AlertDialog.Builder _DialogReview = new AlertDialog.Builder(MainActivity.this);
                    _DialogReview.setTitle(mIsJP ? "レビューリクエスト" :"Review request")
                            .setMessage(mIsJP ? "プレイしていただきありがとうございます。もし満足されましたら、星５つを選択していただけますと大変励みになります。" : "Thank you for playing. If you are satisfied, please select 5 stars.")
                            .setCancelable(false)
                            .setPositiveButton("Review", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the store listing for this app's own package name with
                                    // an ACTION_VIEW intent, then closes the quiz.
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(myAppLinkToMarket);
                                    finish();
                                }
                            });
                    _DialogReview.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    _DialogReview.create().show();

                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                }
            }
        });

        final AlertDialog dialog = builder.create();
        // Shows the soft keyboard once the dialog is on screen, when the EditText is attached and
        // can take input.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                EditText editText = (EditText) dialog.findViewById(R.id.input_name_dialog_edit_text);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        });

        dialog.show();
    }

    /**
     * Requests and loads a banner ad into the layout's AdView. It is called only when no purchase
     * flag is set.
     */
    private void showAd() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Puts the four choices back in the unanswered style: clickable, enabled, black, monospace
     * 15sp and unchecked. Answer is enabled and Next disabled, so a question must be answered
     * before moving on.
     */
    public void initRadioButton() {
        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        for(int i=0;i<4;i++) {
            r[i].setClickable(true);
            r[i].setEnabled(true);
            r[i].setTextColor(Color.argb(255, 0, 0, 0));
            r[i].setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
            r[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            r[i].setChecked(false);
        }

        TextView b2 = (TextView)findViewById(R.id.button2);
        b2.setEnabled(true);
        ViewGroup b2r = (ViewGroup)findViewById(R.id.button2_container);
        b2r.setEnabled(true);

        TextView b3 = (TextView)findViewById(R.id.button3);
        b3.setEnabled(false);
        ViewGroup b3r = (ViewGroup)findViewById(R.id.button3_container);
        b3r.setEnabled(false);

        // clearCheck also resets the RadioGroup's own notion of which button is selected.
        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroup);
        radioGroup.clearCheck();
    }

    /**
     * Shuffles the current question's four answers onto the buttons. Each pass picks a random
     * remaining index and removes it. For example, from [0,1,2,3], picking 2 gives button 0 the
     * answer at index 2 and leaves [0,1,3].
     */
    private void setRadioText(){
        if(ProblemData.mProblemOrderList.size() == 0) return;

        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);
        list.add(3);

        // Seeded with the current time.
        Random rand = new Random(System.currentTimeMillis());

        int counter = 0;
        while(list.size() != 0){
            int idx = rand.nextInt(list.size());
            r[counter].setText("                             ");
            r[counter].setText(ProblemData.getProblem(ProblemData.getLevel()).getAns(list.get(idx)));
            list.remove(idx);
            counter++;
        }
    }

    /**
     * Passes when the button whose label matches the correct answer is the one that is checked.
     */
    public boolean isPass() {
        int ansId = getAnsId();

        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        if(r[ansId].isChecked()) {
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Finds which button shows the correct answer by comparing the answer text with each label.
     * When no label matches, it falls back to 0.
     */
    public int getAnsId(){
        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        // getmAnsId indexes the problem's answer list, not a button. The shuffle in setRadioText
        // is why the labels have to be searched.
        int ansId = ProblemData.getProblem(ProblemData.getLevel()).getmAnsId();

        if(ProblemData.getProblem(ProblemData.getLevel()).getAns(ansId).equals(r[0].getText())){
            return 0;
        }
        else if(ProblemData.getProblem(ProblemData.getLevel()).getAns(ansId).equals(r[1].getText())){
            return 1;
        }
        else if(ProblemData.getProblem(ProblemData.getLevel()).getAns(ansId).equals(r[2].getText())){
            return 2;
        }
        else if(ProblemData.getProblem(ProblemData.getLevel()).getAns(ansId).equals(r[3].getText())){
            return 3;
        }
        else{
            return 0;
        }
    }

    /**
     * Reveals the result. The correct button turns blue and bold with a " Correct" suffix, the
     * others turn red with " Incorrect", and the checked one is made bold. All choices are then
     * locked, and the Answer/Next enablement is swapped.
     */
    public void setAnsRadioButton(){
        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        // Read before any suffix is appended, while the labels still match the answer texts.
        int ansId = getAnsId();

        for(int i=0;i<4;i++){
            if(i == ansId) {
                r[i].setTextColor(Color.argb(255, 33, 150, 243));
                String s = "";
                if (mIsJP)
                    s = " 正解";
                else
                    s = " Correct";
                r[i].setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                r[i].setText(r[i].getText() + s);
            }
            else {
                String s = "";
                if (mIsJP)
                    s = " 不正解";
                else
                    s = " Incorrect";
                r[i].setTextColor(Color.argb(255, 255, 0, 0));
                r[i].setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                r[i].setText(r[i].getText() + s);
            }

            // The checked choice is made bold even when it is wrong, so the user can see what they
            // picked.
            if(r[i].isChecked() == true){
                r[i].setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                r[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }

        // All four choices are locked, then only the correct one is re-enabled, so it keeps its
        // enabled look.
        for(int i=0;i<4;i++){
            r[i].setClickable(false);
            r[i].setEnabled(false);
        }
        r[ansId].setEnabled(true);

        TextView b2 = (TextView)findViewById(R.id.button2);
        b2.setEnabled(false);
        ViewGroup b2r = (ViewGroup)findViewById(R.id.button2_container);
        b2r.setEnabled(false);
        TextView b3 = (TextView)findViewById(R.id.button3);
        b3.setEnabled(true);
        ViewGroup b3r = (ViewGroup)findViewById(R.id.button3_container);
        b3r.setEnabled(true);
    }

    /**
     * Shows the 1-based position. Index 2 in a 10-question order displays "(3/10)".
     */
    public void setContentsTypeTextView(){
        TextView typeText = (TextView)findViewById(R.id.contentsTypeTextView);
        typeText.setText("(" + (ProblemData.mProblemIdx+1) + "/" + ProblemData.mProblemOrderList.size() + ")");
    }

    /**
     * Shows the 1-based question id. In RANDOM and CHECKED sessions it is prefixed with the
     * question's own level, since those sessions mix levels.
     */
    public void setContentsIdTextView(){
        if(ProblemData.mProblemOrderList.size() == 0) return;

        TextView idText = (TextView)findViewById(R.id.contentsIdTextView);

        int id = ProblemData.getProblem(ProblemData.getLevel()).getmId() + 1;
        if( mLevel == LEVEL.RANDOM || mLevel == LEVEL.CHECKED){
            idText.setText(ProblemData.getLevel() + " ID: " + id);
        }
        else {
            idText.setText("ID: " + id);
        }
    }

    /**
     * Empties both frames and inflates fresh copies of the canvas layouts, so nothing from the
     * previous question stays on screen.
     */
    public void updateCanvas(){

        FrameLayout leftLayout = (FrameLayout) findViewById(R.id.leftFrameLayout);
        leftLayout.removeAllViews();
        leftLayout.addView(getLayoutInflater().inflate(R.layout.left_canvas, null));

        FrameLayout rightLayout = (FrameLayout) findViewById(R.id.rightFrameLayout);
        rightLayout.removeAllViews();
        rightLayout.addView(getLayoutInflater().inflate(R.layout.right_canvas, null));
    }

    /**
     * Back is consumed and asks for confirmation; only Yes finishes. Any other key returns false,
     * so it is reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder _DialogExit = new AlertDialog.Builder(this);
            _DialogExit.setTitle(mIsJP ? "終了" : "Quit")
                    .setMessage(mIsJP ? "終了しますか？" : "Are you sure you want to quit?")
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            _DialogExit .setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            })
            .show();

            return true;
        }
        return false;
    }

    /**
     * Refills the widgets, the static ProblemData index and order, and the progress bar from the
     * snapshot left by onSaveInstanceState. It then clears the snapshot.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        D.p("");

        final MyApplication application = (MyApplication) getApplicationContext();
        MainActivitySaveData data = application.mMainActivitySaveData;

        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        // No snapshot means a fresh start, and onCreate has already drawn the first question.
        if(data == null)
            return;

        if(r[0] == null)
            return;

        // Texts are restored exactly as saved, including any " Correct"/" Incorrect" suffixes from
        // an answered question.
        for(int i=0;i<4;i++){
            r[i].setChecked(data.r_isChecked[i]);
            r[i].setText(data.r_text[i]);
            r[i].setTextColor(data.r_textColor[i]);
            r[i].setClickable(data.r_clickable[i]);
            r[i].setEnabled(data.r_enable[i]);
        }

        findViewById(R.id.button2).setEnabled(data.b_enable);
        findViewById(R.id.button2_container).setEnabled(data.b_enable);

        findViewById(R.id.button3).setEnabled(data.br_enable);
        findViewById(R.id.button3_container).setEnabled(data.br_enable);

        mSelect1.setText(data.t_select1);
        mSelect1r.setText(data.tr_select1);
        mSelect2.setText(data.t_select2);
        mSelect2r.setText(data.tr_select2);
        mSelect3.setText(data.t_select3);
        mSelect3r.setText(data.tr_select3);
        mSelect4.setText(data.t_select4);
        mSelect4r.setText(data.tr_select4);

        if(data.explanation_root_visibility == View.VISIBLE) {
            mExplanationRoot.setVisibility(View.VISIBLE);
        }
        else if(data.explanation_root_visibility == View.INVISIBLE){
            mExplanationRoot.setVisibility(View.INVISIBLE);
        }
        else{
            mExplanationRoot.setVisibility(View.GONE);
        }

        // The static index and order are restored from a copy of the saved list, so the snapshot
        // and the live list stay separate.
        ProblemData.mProblemIdx = data.problem_idx;
        ProblemData.mProblemOrderList = new ArrayList<>(data.problem_order_list);

        mCustomProgressBar = (CustomProgressBar) findViewById(R.id.progress_view);
        mCustomProgressBar.setMax(ProblemData.mProblemOrderList.size());
        mCustomProgressBar.setNow(data.set_now);

        setContentsTypeTextView();
        setContentsIdTextView();
        setAnsResultTextView();
        setCrownImageView();

        // Cleared so a later, unrelated onCreate does not mistake this snapshot for a recreation.
        application.mMainActivitySaveData = null;
    }

    /**
     * Snapshots the choice states, the button enablement, the explanation texts and their
     * visibility, the question position and the progress into a MainActivitySaveData held on the
     * application object. It lives only in process memory; if the process dies, onCreate finds no
     * snapshot and starts afresh.
     */
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        MainActivitySaveData data = new MainActivitySaveData();

        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };
        for(int i=0;i<4;i++){
            data.r_isChecked[i] = r[i].isChecked();
            data.r_text[i] = r[i].getText().toString();
            data.r_textColor[i] = r[i].getCurrentTextColor();
            data.r_clickable[i] = r[i].isClickable();
            data.r_enable[i] = r[i].isEnabled();
        }

        // Only the inner views' enabled state is saved. The restore applies it to both the inner
        // views and their containers.
        data.b_enable = findViewById(R.id.button2).isEnabled();
        data.br_enable = findViewById(R.id.button3).isEnabled();

        data.t_select1 = mSelect1.getText().toString();
        data.tr_select1 = mSelect1r.getText().toString();
        data.t_select2 = mSelect2.getText().toString();
        data.tr_select2 = mSelect2r.getText().toString();
        data.t_select3 = mSelect3.getText().toString();
        data.tr_select3 = mSelect3r.getText().toString();
        data.t_select4 = mSelect4.getText().toString();
        data.tr_select4 = mSelect4r.getText().toString();

        data.explanation_root_visibility = mExplanationRoot.getVisibility();

        data.problem_idx = ProblemData.mProblemIdx;
        // A new list, so later changes to ProblemData's list do not alter the snapshot. The
        // elements themselves are shared.
        data.problem_order_list = new ArrayList<>(ProblemData.mProblemOrderList);
        data.set_now = mCustomProgressBar.getNow();

        final MyApplication application = (MyApplication) getApplicationContext();
        application.mMainActivitySaveData = data;
    }

    /**
     * Formats the change from b to a: b=5, a=8 gives "+3"; equal values give "±0"; b=8, a=5 gives
     * "-3".
     */
    public String getPlusMinusText(int b, int a){
        String str = "";
        if(a > b) {
            int r = a - b;
            str += "+" + r;
        }
        else if(a == b){
            str += "±0";
        }
        else{
            int r = b - a;
            str += "-" + r;
        }
        return str;
    }

    /**
     * Shows the current question's three stored result slots as marks: 0 becomes "-", 1 becomes
     * "o", and any other value becomes "x". For example, slots 1, 2, 0 display "o x -".
     */
    public void setAnsResultTextView(){
        if(ProblemData.mProblemOrderList.size() == 0){
            return;
        }

        TextView ansResultText = (TextView)findViewById(R.id.ansResultTextView);

        String msg = "";

        // The question id indexes the loader's per-level result arrays.
        int id = ProblemData.getProblem(ProblemData.getLevel()).getmId();

        // The switch uses the current question's level from ProblemData, not mLevel. Any level
        // other than EASY, NORMAL or HARD leaves the text empty.
        switch (ProblemData.getLevel()){
            case EASY:
                if(mResultDataLoader.mEasyResultData[id].mIsPass1 == 0){
                    msg = "-";
                }
                else if(mResultDataLoader.mEasyResultData[id].mIsPass1 == 1){
                    msg = "o";
                }
                else{
                    msg = "x";
                }

                if(mResultDataLoader.mEasyResultData[id].mIsPass2 == 0){
                    msg += " " + "-";
                }
                else if(mResultDataLoader.mEasyResultData[id].mIsPass2 == 1){
                    msg += " " + "o";
                }
                else{
                    msg += " " + "x";
                }

                if(mResultDataLoader.mEasyResultData[id].mIsPass3 == 0){
                    msg += " " + "-";
                }
                else if(mResultDataLoader.mEasyResultData[id].mIsPass3 == 1){
                    msg += " " + "o";
                }
                else{
                    msg += " " + "x";
                }

                break;
            case NORMAL:
                if(mResultDataLoader.mNormalResultData[id].mIsPass1 == 0){
                    msg = "-";
                }
                else if(mResultDataLoader.mNormalResultData[id].mIsPass1 == 1){
                    msg = "o";
                }
                else{
                    msg = "x";
                }

                if(mResultDataLoader.mNormalResultData[id].mIsPass2 == 0){
                    msg += " " + "-";
                }
                else if(mResultDataLoader.mNormalResultData[id].mIsPass2 == 1){
                    msg += " " + "o";
                }
                else{
                    msg += " " + "x";
                }

                if(mResultDataLoader.mNormalResultData[id].mIsPass3 == 0){
                    msg += " " + "-";
                }
                else if(mResultDataLoader.mNormalResultData[id].mIsPass3 == 1){
                    msg += " " + "o";
                }
                else{
                    msg += " " + "x";
                }

                break;
            case HARD:
                if(mResultDataLoader.mHardResultData[id].mIsPass1 == 0){
                    msg = "-";
                }
                else if(mResultDataLoader.mHardResultData[id].mIsPass1 == 1){
                    msg = "o";
                }
                else{
                    msg = "x";
                }

                if(mResultDataLoader.mHardResultData[id].mIsPass2 == 0){
                    msg += " " + "-";
                }
                else if(mResultDataLoader.mHardResultData[id].mIsPass2 == 1){
                    msg += " " + "o";
                }
                else{
                    msg += " " + "x";
                }

                if(mResultDataLoader.mHardResultData[id].mIsPass3 == 0){
                    msg += " " + "-";
                }
                else if(mResultDataLoader.mHardResultData[id].mIsPass3 == 1){
                    msg += " " + "o";
                }
                else{
                    msg += " " + "x";
                }

                break;
            default:
                break;
        }

        ansResultText.setText(msg);
    }

    /**
     * Counts the result slots equal to 1 and picks a crown from the count: 0 hides the image, 1 is
     * bronze, 2 silver, 3 gold. For example, slots 1, 1, 2 give 2, which is silver.
     */
    public void setCrownImageView(){
        if(ProblemData.mProblemOrderList.size() == 0){
            return;
        }

        int crown = 0;
        int id = ProblemData.getProblem(ProblemData.getLevel()).getmId();

        // As in setAnsResultTextView, the question's own level picks the array. Other levels leave
        // the count at 0, which hides the crown.
        switch (ProblemData.getLevel()){
            case EASY:
                if(mResultDataLoader.mEasyResultData[id].mIsPass1 == 1){
                    crown++;
                }
                if(mResultDataLoader.mEasyResultData[id].mIsPass2 == 1){
                    crown++;
                }
                if(mResultDataLoader.mEasyResultData[id].mIsPass3 == 1){
                    crown++;
                }
                break;
            case NORMAL:
                if(mResultDataLoader.mNormalResultData[id].mIsPass1 == 1){
                    crown++;
                }
                if(mResultDataLoader.mNormalResultData[id].mIsPass2 == 1){
                    crown++;
                }
                if(mResultDataLoader.mNormalResultData[id].mIsPass3 == 1){
                    crown++;
                }
                break;
            case HARD:
                if(mResultDataLoader.mHardResultData[id].mIsPass1 == 1){
                    crown++;
                }
                if(mResultDataLoader.mHardResultData[id].mIsPass2 == 1){
                    crown++;
                }
                if(mResultDataLoader.mHardResultData[id].mIsPass3 == 1){
                    crown++;
                }
                break;
            default:
                break;
        }

        ImageView crownImageView = (ImageView)findViewById(R.id.crownImageView);

        if(crown == 0){
            crownImageView.setVisibility(View.GONE);
        }
        else if(crown == 1){
            crownImageView.setImageResource(R.drawable.crown_bronze);
            crownImageView.setVisibility(View.VISIBLE);
        }
        else if(crown == 2){
            crownImageView.setImageResource(R.drawable.crown_silver);
            crownImageView.setVisibility(View.VISIBLE);
        }
        else if(crown == 3){
            crownImageView.setImageResource(R.drawable.crown_gold);
            crownImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the menu, caches the check item and sets its icon when questions exist. Each tap
     * shows a toast for the state it switches to, toggles the current question's mark, saves the
     * marks and refreshes the icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main_activity_actions, menu);

        mMenuItem = menu.findItem(R.id.action_check);
        if(ProblemData.mProblemOrderList.size() != 0) {
            updateMenuCheck();
        }
        mMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
            public boolean onMenuItemClick(MenuItem menuItem){
                // The toast names the new state, so a checked question shows "Unchecked". Both
                // toasts are cancelled first so quick taps replace each other.
                if(ProblemData.getNowProblemChecked()){
                    mCheckedToast.cancel();
                    mUnCheckedToast.cancel();
                    mUnCheckedToast = Toast.makeText(getApplicationContext(), "Unchecked", Toast.LENGTH_SHORT);
                    mUnCheckedToast.show();
                }
                else{
                    mCheckedToast.cancel();
                    mUnCheckedToast.cancel();
                    mCheckedToast = Toast.makeText(getApplicationContext(), "Checked", Toast.LENGTH_SHORT);
                    mCheckedToast.show();
                }

                ProblemData.toggleNowProblemChecked();
                ProblemData.saveCheckedData(MainActivity.this);

                updateMenuCheck();
                // Returning false marks the click as not consumed, so normal menu handling still
                // runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows a filled or empty box for the current question's check mark. It needs mMenuItem set by
     * onCreateOptionsMenu.
     */
    private void updateMenuCheck() {
        if(ProblemData.getNowProblemChecked()){
            mMenuItem.setIcon(R.drawable.ic_check_box_white_24dp);
        }
        else{
            mMenuItem.setIcon(R.drawable.ic_check_box_outline_blank_white_24dp);
        }
    }

    /**
     * The AdView is destroyed only when the purchase flag is false, the case in which onCreate
     * loaded an ad.
     */
    protected void onDestroy(){
        super.onDestroy();
        if(mFlagAlreadyBuy == false) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            mAdView.destroy();
        }
    }

    /**
     * On HARD questions, these three labels are looked up under an "i_"-prefixed key. The same
     * text on other levels uses the plain key.
     */
    private boolean isInsertCtrl(final String btnStr) {
        return ProblemData.getLevel() == LEVEL.HARD && (btnStr.equals("<C-w>") || btnStr.equals("<C-h>") || btnStr.equals("<C-u>"));
    }

    /**
     * Removes the panel from layout entirely (GONE), not just from sight.
     */
    private void hideExplanation() {
        mExplanationRoot.setVisibility(View.GONE);
    }

    /**
     * Makes the four buttons mutually exclusive by hand: checking one unchecks the other three.
     */
    private void setRadioListener() {
        final RadioButton[] rbs = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        rbs[0].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change to checked acts. The unchecks it causes call the other listeners
                // with false, and those do nothing, so the calls do not loop.
                if (b == true) {
                    rbs[1].setChecked(false);
                    rbs[2].setChecked(false);
                    rbs[3].setChecked(false);
                }
            }
        });

        rbs[1].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    rbs[0].setChecked(false);
                    rbs[2].setChecked(false);
                    rbs[3].setChecked(false);
                }
            }
        });

        rbs[2].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    rbs[0].setChecked(false);
                    rbs[1].setChecked(false);
                    rbs[3].setChecked(false);
                }
            }
        });

        rbs[3].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    rbs[0].setChecked(false);
                    rbs[1].setChecked(false);
                    rbs[2].setChecked(false);
                }
            }
        });
    }

    /**
     * Fills the four explanation rows from the current labels, then shows the panel. Each label is
     * looked up in the static map, and HARD insert-mode keys use the "i_" prefix.
     */
    private void setExplanation() {
        RadioButton[] r = {
                (RadioButton)findViewById(R.id.radioButton0),
                (RadioButton)findViewById(R.id.radioButton1),
                (RadioButton)findViewById(R.id.radioButton2),
                (RadioButton)findViewById(R.id.radioButton3)
        };

        // Looked up by the label's CharSequence. For the three insert-control labels on HARD, this
        // result is replaced by the "i_" lookup.
        String str = ExplanationReferenceMap.mMap.get(r[0].getText());
        if (isInsertCtrl(r[0].getText().toString())) {
            str = ExplanationReferenceMap.mMap.get("i_" + r[0].getText());
        }
        // A label with no map entry shows a localized "unknown command" text instead of an empty
        // row.
        if (str == null) {
            if (mIsJP == true) {
                str = "不明なコマンド";
            }
            else {
                str = "Unknown command.";
            }
        }
        // The row shows the label with a "・" bullet in front.
        mSelect1.setText("・" + r[0].getText());
        mSelect1r.setText(str);

        str = ExplanationReferenceMap.mMap.get(r[1].getText());
        if (isInsertCtrl(r[1].getText().toString())) {
            str = ExplanationReferenceMap.mMap.get("i_" + r[1].getText());
        }
        if (str == null) {
            if (mIsJP == true) {
                str = "不明なコマンド";
            }
            else {
                str = "Unknown command.";
            }
        }
        mSelect2.setText("・" + r[1].getText());
        mSelect2r.setText(str);

        str = ExplanationReferenceMap.mMap.get(r[2].getText());
        if (isInsertCtrl(r[2].getText().toString())) {
            str = ExplanationReferenceMap.mMap.get("i_" + r[2].getText());
        }
        if (str == null) {
            if (mIsJP == true) {
                str = "不明なコマンド";
            }
            else {
                str = "Unknown command.";
            }
        }
        mSelect3.setText("・" + r[2].getText());
        mSelect3r.setText(str);

        str = ExplanationReferenceMap.mMap.get(r[3].getText());
        if (isInsertCtrl(r[3].getText().toString())) {
            str = ExplanationReferenceMap.mMap.get("i_" + r[3].getText());
        }
        if (str == null) {
            if (mIsJP == true) {
                str = "不明なコマンド";
            }
            else {
                str = "Unknown command.";
            }
        }
        mSelect4.setText("・" + r[3].getText());
        mSelect4r.setText(str);

        // Shown only after all four rows are filled.
        mExplanationRoot.setVisibility(View.VISIBLE);
    }
}
