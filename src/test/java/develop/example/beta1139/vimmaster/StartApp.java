/*
 * The test makes no assertions and fails only if a step throws. Its results are read from standard
 * output, which also carries the app's log lines.
 */
package develop.example.beta1139.vimmaster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host would, in Robolectric: the billing stand-in is handed to bindService,
 * the launcher activity starts, and what its screen shows is printed and drawn to
 * target/title-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Sends android.util.Log output, such as the dbg messages from D, to the console.
        ShadowLog.stream = System.out;
        // The billing service is bound before launch so that the app's bindService call reaches
        // it.
        App.Billing billing = App.bindBilling();
        Activity activity = App.launch();

        System.out.println("Firebase: " + develop.example.beta1139.vimmaster.util.CommonConstants.FIREBASE_URL);
        // purchaseQueries counts the getPurchases calls made while the activity started. The text
        // "owned: none" is fixed.
        System.out.println("Billing stand-in asked for purchases " + billing.purchaseQueries + " time(s); owned: none");
        System.out.println("Title: " + activity.getTitle());
        printButtons(activity.getWindow().getDecorView());
        Menu menu = App.menu(activity);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }

        View root = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its size follows the w360dp-h640dp-xhdpi
        // qualifiers. Native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so the file lands in target
        // only when the test runs from the project root.
        try (FileOutputStream out = new FileOutputStream("target/title-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/title-screen.png");
    }

    /**
     * Walks the view tree depth first and prints each Button's text in child order. The children
     * of a Button are not visited.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
