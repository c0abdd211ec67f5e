/*
 * Tracks the activity in front through lifecycle callbacks and hands it to callers for toasts. The
 * login platform is kept here as a static field. curActivity is set whenever an activity is
 * created or resumed, and cleared only when that same activity is destroyed, so it is null before
 * any activity starts and after the front one goes.
 */
package com.cocos.game.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

public class AppUtils {
    private static Activity curActivity;
    // 唤醒时上报的登录平台
    public static int loginPlatform;

    /** Follows the activity in front; AppActivity registers it with the application. */
    public static final Application.ActivityLifecycleCallbacks activityTracker =
            new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            curActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Destroying an older activity that is no longer current leaves curActivity alone, so
            // a newer front activity is not lost.
            if (curActivity == activity) {
                curActivity = null;
            }
        }
    };

    public static Activity getCurActivity() {
        return curActivity;
    }

    /**
     * Uses curActivity as the Context, so it relies on an activity having been created or resumed
     * first.
     */
    public static void showToast(String msg) {
        Toast.makeText(curActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public static void updateLoginPlatform(int platform) {
        loginPlatform = platform;
    }
}
