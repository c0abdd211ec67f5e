/*
 * Holds one shared Handler on the main Looper; a() returns that instance and a(Runnable) queues
 * work to run on the main thread.
 */
package a.a.a.a.b.f;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Runnable runnable) {
        handler.post(runnable);
    }
}
