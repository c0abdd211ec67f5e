package com.cocos.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cocos.game.utils.AppUtils;

/**
 * The game's activity and the app's launcher. The game engine's view is not part of this
 * project; this activity opens the launch screen, which brings it up again once the player may
 * play.
 */
public class AppActivity extends Activity {
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // destory() finishes this instance, so onCreate must have run before it is called.
        app = this;
        getApplication().registerActivityLifecycleCallbacks(AppUtils.activityTracker);
        // The game screen is not shown here; the launch screen starts this activity again when
        // play is allowed.
        startActivity(new Intent(this, MyLaunchActivity.class));
    }

    /**
     * Finishes the activity, then kills the whole process; nothing after this call runs.
     */
    public static void destory() {
        app.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
