/*
 * Robolectric tests of the launch screen's flow: the first-launch consent dialog and its two text
 * links, the agree and disagree paths, later launches that depend on stored consent and
 * verification, and how the registered user and anti-addiction listeners react to notifications.
 * Each test launches through AppActivity, then drives the sign-in side by calling the listeners
 * that YSDKApi captured. It checks the outcome through YSDKApi's static counters, stored
 * preferences, dialogs, toasts and whether the process was marked killed.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cocos.game.utils.AppUtils;
import com.cocos.game.utils.MyAlertDialog;
import com.cocos.game.utils.MyPrivacyDialog;
import com.cocos.game.utils.SPUtil;
import com.ruining.yuanqu.app.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class MyLaunchActivityTest {
    /**
     * Application context for SPUtil reads and writes; it reaches the same app_data file as the
     * activities do.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Static fields outlive a single test in the same JVM, so the verification switch, the launch
     * activity's anti-addiction state and every YSDKApi record are set back to their start values
     * before each test.
     */
    @Before
    public void resetStatics() {
        SPUtil.renzhengOpenFlag = true;
        MyLaunchActivity.mAntiAddictExecuteState = false;
        YSDKApi.inits = 0;
        YSDKApi.initFailure = null;
        YSDKApi.userListener = null;
        YSDKApi.antiAddictListener = null;
        YSDKApi.loginPlatform = null;
        YSDKApi.logouts = 0;
        YSDKApi.antiAddictGameStarted = false;
        YSDKApi.reportedExecutions.clear();
    }

    /** Starts the app as the system does: the launcher AppActivity, then what it starts. */
    private MyLaunchActivity launch() {
        // setup drives AppActivity through create, start and resume; its onCreate starts
        // MyLaunchActivity, and that Intent is recorded instead of being run.
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent next = shadowOf(game).getNextStartedActivity();
        // Fails early if AppActivity no longer starts MyLaunchActivity first.
        assertEquals(MyLaunchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MyLaunchActivity.class, next).setup().get();
    }

    /** A later launch, consent given, not verified yet: the listeners are registered. */
    private MyLaunchActivity launchAgreed() {
        // With consent already stored, the launch takes the later-launch path and shows no consent
        // dialog.
        SPUtil.put(context, SPUtil._agreedSymbol, true);
        return launch();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs what the click posted to the main looper, such as a dismissal or a started
        // activity, before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private boolean gameStartedBy(android.app.Activity activity) {
        // getNextStartedActivity consumes the Intent, so a second call on the same activity sees
        // the following start; the result is true only for an Intent aimed at AppActivity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started != null && started.getComponent().getClassName().equals(AppActivity.class.getName());
    }

    @Test
    public void firstLaunchShowsConsentDialog() {
        launch();
        // Nothing is stored yet, so the latest dialog must be the consent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyPrivacyDialog);
        assertTrue(dialog.isShowing());
        assertEquals("用户协议", text(dialog, R.id.btn_user_agreement));
        assertEquals("隐私政策", text(dialog, R.id.btn_privacy_policy));
        assertEquals("同意", text(dialog, R.id.btn_consent));
        assertEquals("不同意", text(dialog, R.id.btn_disagree));
    }

    @Test
    public void agreementAndPrivacyShowTheirTextsThenTheConsentDialogAgain() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        String[] titles = {"用户协议", "隐私政策"};
        int[] buttons = {R.id.btn_user_agreement, R.id.btn_privacy_policy};
        for (int i = 0; i < buttons.length; i++) {
            click(consent, buttons[i]);
            // The agreement text keeps the consent dialog up, but the privacy text hides it: i ==
            // 0 expects showing, i == 1 expects hidden.
            assertEquals(i == 0, consent.isShowing());
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(titles[i], text(shown, R.id.tv_title));
            String body = text(shown, R.id.tv_content);
            assertTrue(body.startsWith(titles[i]));
            assertTrue(body.contains(context.getString(R.string.app_name)));
            assertTrue(body.contains(context.getString(R.string.company_name)));
            // The placeholder marker must have been replaced by the app and company names taken
            // from the string resources.
            assertFalse(body.contains("占位符"));
            click(shown, R.id.btn_agree);
            assertFalse(shown.isShowing());
            // Closing either text with btn_agree must bring the consent dialog back.
            assertTrue(consent.isShowing());
        }
    }

    @Test
    public void agreeStoresConsentAndAsksForGuestLogin() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        click(consent, R.id.btn_consent);
        assertFalse(consent.isShowing());
        // Consent is stored as the Boolean true, not a string, because SPUtil.put keeps Booleans
        // as they are.
        assertEquals(true, SPUtil.get(context, SPUtil._agreedSymbol, false));
        // Agreeing must call init once, register both listeners and start a guest login.
        assertEquals(1, YSDKApi.inits);
        assertTrue(YSDKApi.userListener instanceof MyLaunchActivity.UserCallback);
        assertTrue(YSDKApi.antiAddictListener instanceof MyLaunchActivity.AntiAddictionCallback);
        assertEquals(ePlatform.Guest, YSDKApi.loginPlatform);
    }

    @Test
    public void disagreeStoresRefusalAndClosesTheGame() {
        MyLaunchActivity launch = launch();
        click(ShadowDialog.getLatestDialog(), R.id.btn_disagree);
        assertEquals(false, SPUtil.get(context, SPUtil._agreedSymbol, true));
        // Refusing ends both activities and kills the process without any login having been
        // started.
        assertTrue(launch.isFinishing());
        assertTrue(AppActivity.app.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(YSDKApi.loginPlatform);
    }

    @Test
    public void laterLaunchNotVerifiedInitsAndLogsInEvenWhenInitFails() {
        launchAgreed();
        // A later launch registers the same listeners and logs in as guest with no dialog, and a
        // clean init shows no toast.
        assertEquals(1, YSDKApi.inits);
        assertTrue(YSDKApi.userListener instanceof MyLaunchActivity.UserCallback);
        assertTrue(YSDKApi.antiAddictListener instanceof MyLaunchActivity.AntiAddictionCallback);
        assertEquals(ePlatform.Guest, YSDKApi.loginPlatform);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Resets mid-test so the second launch counts from zero; stored consent stays, so the
        // plain launch also takes the later-launch path.
        resetStatics();
        // With init throwing, the launch must show the error toast yet still register the
        // listeners and log in.
        YSDKApi.initFailure = new IllegalStateException("service down");
        launch();
        assertEquals("初始化实名认证服务异常", ShadowToast.getTextOfLatestToast());
        assertTrue(YSDKApi.userListener instanceof MyLaunchActivity.UserCallback);
        assertEquals(ePlatform.Guest, YSDKApi.loginPlatform);
    }

    @Test
    public void laterLaunchAlreadyVerifiedEntersTheGame() {
        // A stored verification makes the launch start the game itself and finish, with no login.
        SPUtil.put(context, SPUtil.renzhengSymbol, true);
        MyLaunchActivity launch = launchAgreed();
        assertTrue(gameStartedBy(launch));
        assertTrue(launch.isFinishing());
        assertNull(YSDKApi.loginPlatform);
    }

    @Test
    public void laterLaunchWithVerificationOffStartsTheGame() {
        // With the switch off, the game must be started from AppActivity.app rather than from the
        // launch activity, again with no login.
        SPUtil.renzhengOpenFlag = false;
        launchAgreed();
        assertTrue(gameStartedBy(AppActivity.app));
        assertNull(YSDKApi.loginPlatform);
    }

    @Test
    public void loginSuccessStoresVerificationAndBringsTheGameUp() {
        launchAgreed();
        UserLoginRet ret = new UserLoginRet();
        // With loginType 2, the test expects verification to be stored, a success toast and the
        // game started, but not the anti-addiction start.
        ret.loginType = 2;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals(true, SPUtil.get(context, SPUtil.renzhengSymbol, false));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertFalse(YSDKApi.antiAddictGameStarted);
        assertTrue(gameStartedBy(AppActivity.app));

        // With loginType 1, setAntiAddictGameStart is expected instead, and neither login may log
        // out.
        ret.loginType = 1;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertTrue(YSDKApi.antiAddictGameStarted);
        assertEquals(0, YSDKApi.logouts);
    }

    @Test
    public void loginFailureShowsAlertOrWarning() {
        launchAgreed();
        UserLoginRet ret = new UserLoginRet();
        // ret 1 with flag 3103 must log out and ask for real-name verification; pressing OK only
        // closes the alert and the process lives on.
        ret.ret = 1;
        ret.flag = 3103;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals(1, YSDKApi.logouts);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof MyAlertDialog);
        assertEquals("根据相关要求,进入游戏请进行实名认证", text(alert, R.id.tv_message));
        click(alert, R.id.btn_ok);
        assertFalse(alert.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // For flags 3101 and 3000, the alert must end with the flag after 状态码 and the stored
        // verification must be removed; only the OK press kills the process.
        for (int flag : new int[] {3101, 3000}) {
            SPUtil.put(context, SPUtil.renzhengSymbol, true);
            ret.flag = flag;
            YSDKApi.userListener.OnLoginNotify(ret);
            Dialog warning = ShadowDialog.getLatestDialog();
            assertTrue(text(warning, R.id.tv_message).endsWith("状态码:" + flag));
            assertEquals("absent", SPUtil.get(context, SPUtil.renzhengSymbol, "absent"));
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            click(warning, R.id.btn_ok);
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            // Clears the kill record so the next flag starts from a living process.
            ShadowProcess.reset();
        }
    }

    @Test
    public void wakeupKeepsPlatformAndLogsOutUnlessAlreadyHandled() {
        launchAgreed();
        // Each pair is a wakeup flag and the running logout total expected after it: 3302 and 3303
        // add none, while 3301 and the unknown 9999 each add one, giving 1 and then 2.
        int[][] flagsAndLogouts = {{3302, 0}, {3303, 0}, {3301, 1}, {9999, 2}};
        for (int[] case_ : flagsAndLogouts) {
            WakeupRet ret = new WakeupRet();
            ret.flag = case_[0];
            // platform is flag + 1 only to give each case a distinct value, which must reach
            // AppUtils.loginPlatform whatever the flag.
            ret.platform = case_[0] + 1;
            YSDKApi.userListener.OnWakeupNotify(ret);
            assertEquals(case_[0] + 1, AppUtils.loginPlatform);
            assertEquals(case_[1], YSDKApi.logouts);
        }
    }

    private static String lastLoginLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YSDK_LOGIN");
        // Last message logged under YSDK_LOGIN; it throws if nothing was logged under that tag.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void relationNoticeLogsTheFirstPerson() {
        launchAgreed();
        UserRelationRet ret = new UserRelationRet();
        // A null persons list must be logged as bad rather than fail.
        YSDKApi.userListener.OnRelationNotify(ret);
        assertTrue(lastLoginLog().endsWith("relationRet.persons is bad"));

        PersonInfo person = new PersonInfo();
        person.nickName = "first";
        ret.persons = new Vector<>();
        ret.persons.add(person);
        // A second, empty person makes the list longer than one; the log must still hold the first
        // person's nick name followed by a newline.
        ret.persons.add(new PersonInfo());
        YSDKApi.userListener.OnRelationNotify(ret);
        assertTrue(lastLoginLog().contains("nick_name: first\n"));
    }

    private static AntiAddictRet instruction(int ret, int type) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.type = type;
        // Every instruction carries the same rule family, title and content, so only ret and type
        // vary between cases.
        instruction.ruleFamily = "xg_work_tip";
        instruction.title = "健康游戏提示";
        instruction.content = "今日游戏时间已到";
        return instruction;
    }

    @Test
    public void antiAddictionNoticesShowOneInstructionAtATime() {
        launchAgreed();
        AntiAddictRet tip = instruction(0, 1);
        // A type 1 tip must show a dialog whose button reads 知道了 and be reported as executed.
        YSDKApi.antiAddictListener.onTimeLimitNotify(tip);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("知道了", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // A type 2 notice arriving while that dialog shows must create no new dialog and not be
        // reported.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 2));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, YSDKApi.reportedExecutions.size());
        assertSame(tip, YSDKApi.reportedExecutions.get(0));
        // Closing the tip dialog must not log out.
        clickPositive(dialog);
        assertEquals(0, YSDKApi.logouts);

        // With no dialog up, a type 2 notice is shown and reported, and its button logs out once.
        YSDKApi.antiAddictListener.onLoginLimitNotify(instruction(0, 2));
        assertEquals(2, YSDKApi.reportedExecutions.size());
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, YSDKApi.logouts);

        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 3));
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(0, 1));
        // A type 3 and then a type 1 notice together add only one report, taking the count from
        // two to three.
        assertEquals(3, YSDKApi.reportedExecutions.size());

        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // ret 1 instead of 0 must kill the process right away, without any button press.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 1));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void launchScreenSwallowsTheBackKey() {
        MyLaunchActivity launch = launch();
        // A full back press, down and then up, must leave the launch screen open.
        launch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(launch.isFinishing());
    }
}
