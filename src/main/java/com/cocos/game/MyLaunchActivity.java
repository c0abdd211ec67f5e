/*
 * Decides how the app gets from launch to the game screen. On first launch, while the stored
 * agreement flag is false, it shows a privacy dialog whose buttons open the agreement or privacy
 * text from assets, decline and finish, or accept. Accepting starts YSDK, registers the user and
 * anti-addiction callbacks, and logs in as guest. On later launches, SPUtil.renzhengOpenFlag and a
 * stored real-name flag choose between logging in again and opening AppActivity directly.
 * UserCallback saves a successful login and starts AppActivity; failures show alerts, some of
 * which kill the process. Anti-addiction notices go through executeInstruction, which uses the
 * static mAntiAddictExecuteState so only one notice dialog is up at a time.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cocos.game.utils.AppUtils;
import com.cocos.game.utils.MyAlertDialog;
import com.cocos.game.utils.MyPrivacyDialog;
import com.cocos.game.utils.SPUtil;
import com.ruining.yuanqu.app.R;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.dynamic.YSDKDynamicUtil;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class MyLaunchActivity extends Activity {
    private static final String TAG = "myLaunchActivity";
    private static final long JUMP_MAIN_ACTIVITY_DELAY = 2000;
    // 协议同意标识
    public static String _agreedSymbol = SPUtil._agreedSymbol;
    /**
     * Set in onCreate; the static callbacks use it to show alerts, so it points at the most
     * recently created launch activity.
     */
    private static MyLaunchActivity app = null;
    // Launch dialog
    private MyPrivacyDialog _agrementDialog = null;
    // Web Layout
    private FrameLayout _bgLayout = null;
    // Web Top layout title
    private TextView _titleTxt = null;
    // show web content
    private WebView _webView = null;
    // back button
    private Button _exitBtn = null;
    Dialog dialog;
    /**
     * True while an anti-addiction dialog is showing. It is static, so all callback instances
     * share it, and the dialog's button clears it.
     */
    public static boolean mAntiAddictExecuteState = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        initDialog();
    }

    private void initDialog() {
        // With false passed as the default, an unset key leads to the privacy dialog.
        boolean isAgreed = (boolean) SPUtil.get(this.getApplication(), _agreedSymbol, false);
        if (!isAgreed) {
            _agrementDialog = new MyPrivacyDialog(this);
            _agrementDialog.show();
            // Codes other than 1 to 4 match no case and do nothing.
            _agrementDialog.setOnBtnClickListener(new MyPrivacyDialog.OnBtnClickListener() {
                @Override
                public void onClick(int code) {
                    switch (code) {
                        case 1: // 查看用户协议
                            showPrivacy("agreement.txt", "用户协议");
                            break;
                        case 2: // 查看隐私政策
                            showPrivacy("privacy.txt", "隐私政策");
                            // Hiding rather than dismissing keeps the dialog, so the viewer's
                            // button can show it again; code 1 leaves it visible under the viewer.
                            _agrementDialog.hide();
                            break;
                        case 4: // 不同意
                            _agrementDialog.dismiss();
                            // Writes through AppActivity.app, which must already be set; storing
                            // false brings the dialog back on the next launch.
                            SPUtil.put(AppActivity.app.getApplication(), _agreedSymbol, false);
                            finish();
                            AppActivity.destory();
                            break;

                        case 3: // 同意
                            _agrementDialog.dismiss();
                            // Agreement is stored before login starts, so the next launch skips
                            // the dialog even if this login fails.
                            SPUtil.put(AppActivity.app.getApplication(), _agreedSymbol, true);
                            YSDKApi.init();
                            // Listeners are registered before login so the login result and any
                            // limit notices reach these callbacks.
                            YSDKApi.setUserListener(new UserCallback());
                            YSDKApi.setAntiAddictListener(new AntiAddictionCallback());
                            YSDKApi.login(ePlatform.Guest);
                            break;
                    }
                }
            });
        } else {
            // After agreement, this flag chooses between running real-name login and opening
            // AppActivity directly.
            if (SPUtil.renzhengOpenFlag) {
                initAndSetupCallback();
            } else {
                startActivity(new Intent(AppActivity.app, AppActivity.class));
            }
        }
    }

    /**
     * Reads the asset as text, replaces the two placeholder markers with the app name and the
     * company name from resources, and shows the result in a full-screen dialog.
     */
    public void showPrivacy(String fileStore, String fileName) {
        String content = initAssets(fileStore);

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_privacy_show, null);
        TextView titleTv =  layout.findViewById(R.id.tv_title);
        titleTv.setText(fileName);
        TextView textView =  layout.findViewById(R.id.tv_content);
        String appName = this.getResources().getString(com.tencent.ysdkshell.R.string.app_name);
        String company_name = this.getResources().getString(R.string.company_name);
        String replaceContent = content.replaceAll("app名称占位符", appName);
        replaceContent= replaceContent.replaceAll("公司占位符", company_name);
        textView.setText(replaceContent);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);//加载布局到dialog上去
        // Kept in the field so the button's lambda can dismiss it; opening another viewer replaces
        // the reference.
        dialog = builder.show();

        // 获取按钮
        Button btn_agree = layout.findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(view -> {
            dialog.dismiss();
            // Needs _agrementDialog, which only the first-launch branch of initDialog creates.
            _agrementDialog.show();
        });

        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Attributes are changed after show(), once the window exists, and sized to the display's
        // full pixel width and height; the transparent background lets the layout draw its own
        // edges.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dm.widthPixels ;//宽度设置屏幕100%
        params.height = dm.heightPixels;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * text stays null only if open throws. If close throws after reading, the text already read is
     * still returned.
     */
    public String initAssets(String fileStore)  {
        InputStream assetInputStream = null;
        String text = null;
        try {
            assetInputStream = this.getAssets().open(fileStore);
            text = getString(assetInputStream);
            assetInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Reads line by line and adds "\n" after each line, so "a\r\nb" becomes "a\nb\n" and an empty
     * stream gives "". A read error keeps the lines read so far.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void loadUrl(String url, String title) {
        _bgLayout.setVisibility(View.VISIBLE);
        _titleTxt.setText(title);
        _webView.loadUrl(url);
        _agrementDialog.hide();
    }

    /**
     * Only called when renzhengOpenFlag is true, so the default here is false. With no stored
     * record the user goes through login; only a true stored by a past successful login skips it.
     */
    private void initAndSetupCallback() {
        boolean renzhengDataIsOpened = (boolean) SPUtil.get(this.getApplication(),SPUtil.renzhengSymbol, !SPUtil.renzhengOpenFlag);
        if (!renzhengDataIsOpened){
            try {
                // A failed init is reported by toast and log, but the listeners are still set and
                // login still runs.
                YSDKDynamicUtil.invoke("init");
            } catch (Exception e) {
                AppUtils.showToast("初始化实名认证服务异常");
                Log.e("YSDK_LOGIN", e.toString());
            }
            YSDKApi.setUserListener(new UserCallback());
            YSDKApi.setAntiAddictListener(new AntiAddictionCallback());
            YSDKApi.login(ePlatform.Guest);
        } else {
            jumpGameActivity();
        }
    }

    public void jumpGameActivity() {
        Intent intent = new Intent(MyLaunchActivity.this, AppActivity.class);
        // Finishing removes the launch activity from the back stack, so the game screen cannot
        // return to it.
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key-down, back included, keeps the user from leaving the launch screen
        // by key presses.
        return true;
    }


    /**
     * Closes only the alert and leaves the app running, unlike showWarn.
     */
    private void showAlert(String text) {
        MyAlertDialog dialog = new MyAlertDialog(app,text);
        dialog.setOnBtnClickListener(new MyAlertDialog.OnBtnClickListener() {
            @Override
            public void onClick(int code) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showWarn(String text) {
        // The stored real-name flag is cleared first, so the next launch goes through login again;
        // the button then ends the process.
        SPUtil.remove(getApplication(),SPUtil.renzhengSymbol);
        MyAlertDialog dialog = new MyAlertDialog(app,text);
        dialog.setOnBtnClickListener(new MyAlertDialog.OnBtnClickListener() {
            @Override
            public void onClick(int code) {
                dialog.dismiss();
                //关闭程序
                android.os.Process.killProcess (android.os.Process.myPid());
            }
        });
        dialog.show();
    }


    /**
     * 防沉迷弹窗提醒。
     *
     * @param antiAddictRet 防沉迷相关信息。
     */
    public static void executeInstruction(AntiAddictRet antiAddictRet) {
        // Types 1 and 2 show a dialog and report the instruction as executed with the current
        // time; type 2 also logs out on confirm. While the flag is set, instructions of types 1 to
        // 3 are dropped, not queued.
        int type = antiAddictRet.type;
        switch (type) {
            case 1:
                if (mAntiAddictExecuteState) return;
                mAntiAddictExecuteState = true;
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AppUtils.getCurActivity());
                alertDialog.setTitle(antiAddictRet.title);
                alertDialog.setMessage(antiAddictRet.content);
                alertDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mAntiAddictExecuteState = false;
                    }
                });
                // Not cancellable, so only the button clears the flag; a back press cannot leave
                // it set with no dialog on screen.
                alertDialog.setCancelable(false);
                alertDialog.show();
                // Reported as soon as the dialog is shown, not when the user taps its button.
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;
            case 2: // 确认后登出
                if (mAntiAddictExecuteState) return;
                mAntiAddictExecuteState = true;
                AlertDialog.Builder alertDialogExit = new AlertDialog.Builder(AppUtils.getCurActivity());
                alertDialogExit.setTitle(antiAddictRet.title);
                alertDialogExit.setMessage(antiAddictRet.content);
                alertDialogExit.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        YSDKApi.logout();
                        mAntiAddictExecuteState = false;
                    }
                });
                alertDialogExit.setCancelable(false);
                alertDialogExit.show();
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
                break;
            // Type 3 shows nothing, so the flag is cleared again at once.
            case 3:
                if (mAntiAddictExecuteState) return;
                mAntiAddictExecuteState = true;
                mAntiAddictExecuteState = false;
                break;
            default:
                break;
        }
    }

    static class UserCallback implements UserListener {

        @Override
        public void OnLoginNotify(UserLoginRet userLoginRet) {
            Log.d(TAG, userLoginRet.toString());
            // On ret 0, a success saves the real-name flag as true, which lets
            // initAndSetupCallback skip login on later launches, and then starts AppActivity from
            // AppActivity.app.
            if (0 == userLoginRet.ret) {
                YSDKApi.getLoginRecord(userLoginRet);
                Log.d("YSDK_LOGIN", "flag: " + userLoginRet.flag);
                Log.d("YSDK_LOGIN", "platform: " + userLoginRet.platform);
                if (userLoginRet.ret != 0) {
                    AppUtils.showToast("UserLogin error!!!");
                    Log.d("YSDK_LOGIN", "UserLogin error!!!");
                    YSDKApi.logout();
                } else {
                    // AppActivity.app must be set here, because the preference write and the
                    // activity start both go through it.
                    SPUtil.put(AppActivity.app.getApplication(),SPUtil.renzhengSymbol,true);
                    AppUtils.showToast("实名认证成功");

                    // Login type 2 skips setAntiAddictGameStart; every other type calls it.
                    if (userLoginRet.getLoginType() != 2) {
                        YSDKApi.setAntiAddictGameStart();
                    }
                    Intent intent = new Intent(AppActivity.app, AppActivity.class);
                    AppActivity.app.startActivity(intent);
                }
                // Returning here keeps a ret of 0 away from the failure messages below.
                return;
            } else {
                YSDKApi.logout();
            }
            Log.d(TAG, "OnLoginNotify " + userLoginRet.toString());
            // After logout, flag 3101 and any unlisted flag clear the stored record and exit on
            // confirm, while 3103 only shows an alert.
            if (userLoginRet.flag == 3101) {
                app.showWarn("未实名认证无法进入游戏,请重新打开进行实名认证,状态码:" + userLoginRet.flag);
            } else if (userLoginRet.flag == 3103) {
                app.showAlert("根据相关要求,进入游戏请进行实名认证");
            } else {
                app.showWarn("请重新进行实名认证,状态码:" + userLoginRet.flag);
            }
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            Log.d("YSDK_LOGIN", "called");
            Log.d("YSDK_LOGIN", "flag:" + wakeupRet.flag);
            Log.d("YSDK_LOGIN", "msg:" + wakeupRet.msg);
            Log.d("YSDK_LOGIN", "platform:" + wakeupRet.platform);
            // Every wakeup updates the stored platform before its flag is checked.
            AppUtils.updateLoginPlatform(wakeupRet.platform);

            // 3302 时不做处理
            if (wakeupRet.flag != 3302) {
                if (wakeupRet.flag == 3303) {
                    Log.d("YSDK_LOGIN", "diff account");
                } else if (wakeupRet.flag == 3301) {
                    Log.d("YSDK_LOGIN", "need login");
                    YSDKApi.logout();
                } else {
                    Log.d("YSDK_LOGIN", "logout");
                    YSDKApi.logout();
                }
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet userRelationRet) {
            // Only logs the result and never changes state.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("flag:").append(userRelationRet.flag).append("\n");
            stringBuilder.append("msg:").append(userRelationRet.msg).append("\n");
            stringBuilder.append("platform:").append(userRelationRet.platform).append("\n");

            // Only the first person of a nonempty list is printed; the rest are ignored.
            if (userRelationRet.persons != null && userRelationRet.persons.size() > 0) {
                PersonInfo info = userRelationRet.persons.firstElement();
                stringBuilder.append("UserInfoResponse json:").append("\n");
                stringBuilder.append("nick_name: ").append(info.nickName).append("\n");
                stringBuilder.append("open_id: ").append(info.openId).append("\n");
                stringBuilder.append("userId: ").append(info.userId).append("\n");
                stringBuilder.append("gender: ").append(info.gender).append("\n");
                stringBuilder.append("picture_small: ").append(info.pictureSmall).append("\n");
                stringBuilder.append("picture_middle: ").append(info.pictureMiddle).append("\n");
                stringBuilder.append("picture_large: ").append(info.pictureLarge).append("\n");
                stringBuilder.append("provice: ").append(info.province).append("\n");
                stringBuilder.append("city: ").append(info.city).append("\n");
                stringBuilder.append("country: ").append(info.country).append("\n");
            } else {
                stringBuilder.append("relationRet.persons is bad");
            }
            Log.d("YSDK_LOGIN", "OnRelationNotify" + stringBuilder.toString());
        }
    }

    static class AntiAddictionCallback implements AntiAddictListener {
        @Override
        public void onLoginLimitNotify(AntiAddictRet tipMsg) {//登录限制弹出消息
            // With ret 0 the notice goes to executeInstruction whatever its rule family; any other
            // ret kills the process at once without a message.
            if (tipMsg.ret == 0) {
                String ruleFamily = tipMsg.ruleFamily;
                switch (ruleFamily) {
                    case "xg_alltime_noplaytime":
                        break;
                    case "xg_work_noplay":
                    case "xg_work_tip":
                    case "xg_holiday_noplay":
                    case "xg_holiday_tip":
                    case "xg_guset":
                        break;
                }
                executeInstruction(tipMsg);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        @Override
        public void onTimeLimitNotify(AntiAddictRet tipMsg) {//累计时间弹出消息
            // Handled the same way as the login-limit notice: ret 0 shows the instruction, any
            // other ret ends the process.
            if (tipMsg.ret == 0) {
                String ruleFamily = tipMsg.ruleFamily;
                switch (ruleFamily) {
                    case "xg_alltime_noplaytime":
                        break;
                    case "xg_work_noplay":
                    case "xg_work_tip":
                    case "xg_holiday_noplay":
                    case "xg_holiday_tip":
                    case "xg_guset":
                        break;
                }
                executeInstruction(tipMsg);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }
}
