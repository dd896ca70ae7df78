package develop.example.beta1139.vimmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;

import androidx.appcompat.view.menu.MenuBuilder;

import com.android.vending.billing.UnpaidBillingService;

import develop.example.beta1139.vimmaster.model.Problem;
import develop.example.beta1139.vimmaster.model.ProblemData;
import develop.example.beta1139.vimmaster.util.CommonConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the host does for the app in the tests: hands the billing stand-in to bindService, starts
 * activities, opens menus and dialogs; and what a test reads back (files, the stand-in Firebase
 * server through its REST API).
 */
public final class App {
    /** The billing stand-in, remembering the SKUs it was asked to sell. */
    public static class Billing extends UnpaidBillingService {
        public final List<String> buyRequests = new ArrayList<>();
        public int purchaseQueries;

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
            purchaseQueries++;
            return super.getPurchases(apiVersion, packageName, type, token);
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            buyRequests.add(sku);
            return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
        }
    }

    private App() {
    }

    public static Billing bindBilling() {
        Billing billing = new Billing();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        return billing;
    }

    /** Clears what a new process would not hold: the questions' checked flags. */
    public static void newProcess() {
        for (ProblemData.LEVEL level : new ProblemData.LEVEL[]{ProblemData.LEVEL.EASY, ProblemData.LEVEL.NORMAL, ProblemData.LEVEL.HARD}) {
            for (int i = 0; i < ProblemData.getProblemNum(level); i++) ProblemData.setChecked(level, i, false);
        }
    }

    /** Starts the manifest's launcher activity, as the launcher would in a new process. */
    public static Activity launch() throws ClassNotFoundException {
        newProcess();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        return start(Class.forName(name).asSubclass(Activity.class), main);
    }

    public static <A extends Activity> A start(Class<A> type, Intent intent) {
        return startController(type, intent).get();
    }

    public static <A extends Activity> ActivityController<A> startController(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The next activity intent the app started and no one has taken yet, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the last one asked for. */
    public static ActivityController<? extends Activity> followController() throws ClassNotFoundException {
        Intent next = nextStarted();
        return startController(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    public static Activity follow() throws ClassNotFoundException {
        return followController().get();
    }

    /** The current question's right choice. */
    public static String correctAnswer() {
        Problem problem = ProblemData.getProblem(ProblemData.getLevel());
        return problem.getAns(problem.getmAnsId());
    }

    /** Checks the right or a wrong choice on the quiz screen and presses Answer. */
    public static void answer(Activity quiz, boolean right) {
        for (int id : new int[]{R.id.radioButton0, R.id.radioButton1, R.id.radioButton2, R.id.radioButton3}) {
            RadioButton radio = quiz.findViewById(id);
            if (radio.getText().toString().equals(correctAnswer()) == right) {
                radio.performClick();
                break;
            }
        }
        quiz.findViewById(R.id.button2_container).performClick();
    }

    public static Menu menu(Activity activity) {
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Opens the options menu and picks the item with that title, as a tap on it would. */
    public static MenuItem choose(Activity activity, String title) {
        Menu menu = menu(activity);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                if (!item.isVisible()) throw new AssertionError(title + " is hidden");
                if (!menu.performIdentifierAction(item.getItemId(), 0)) activity.onOptionsItemSelected(item);
                idle();
                return item;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Idles the main looper until the condition holds, for up to 20 seconds. */
    public static void await(Condition condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.holds()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    public static void clickItem(AlertDialog dialog, int which) {
        shadowOf(dialog).clickOnItem(which);
        idle();
    }

    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    public static String readFile(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void writeFile(String name, String text) throws IOException {
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, 0)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One call to the stand-in Firebase server's REST API; returns the JSON it answers. */
    public static String firebase(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(CommonConstants.FIREBASE_URL + "/" + path + ".json").openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
