/*
 * Builds AppActivity, follows the Intent it starts into MyLaunchActivity, then walks the view tree
 * of whatever is in front and prints its texts. It prints the latest dialog's window if that
 * dialog is showing, otherwise the current activity's window.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cocos.game.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric, its host here: the launcher AppActivity, then the activity it
 * starts; prints the texts that the screen then shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // getNextStartedActivity hands over the Intent that AppActivity.onCreate started, so
        // MyLaunchActivity receives the same Intent the system would deliver.
        Robolectric.buildActivity(MyLaunchActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + AppUtils.getCurActivity().getClass().getSimpleName());
        // A dialog that was created but dismissed falls back to the activity's own window, so
        // stale dialog text is not printed.
        print(dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : AppUtils.getCurActivity().getWindow().getDecorView());
    }

    /**
     * Depth-first walk: a TextView with text prints it, prefixed with [button] for a Button, since
     * Button is a TextView. Empty TextViews print nothing, and other ViewGroups recurse into each
     * child in order.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
