/*
 * Writes a message to Android's error log under the given tag.
 */
package a.a.a.a.b.e;

import android.util.Log;

/** The log. */
public class d {
    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
