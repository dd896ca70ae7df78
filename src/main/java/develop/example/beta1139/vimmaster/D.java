/*
 * Writes a debug message to the Android log at error level under the tag dbg.
 */
package develop.example.beta1139.vimmaster;

import android.util.Log;

/**
 * デバッグログ
 */
public class D {
    public static void p(String msg) {
        Log.e("dbg", msg);
    }
}
