package com.tencent.ysdk.api;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
/*
 * The sign-in service is not rebuilt: this class keeps what the app registers and asks for, and
 * answers nothing by itself. A test or a run plays the service by calling the registered listeners.
 */
public class YSDKApi {
    public static int inits;
    /** Set only by a test's own call: init throws it, as a failed start of the service would. */
    public static RuntimeException initFailure;
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static ePlatform loginPlatform;
    public static int logouts;
    public static boolean antiAddictGameStarted;
    public static final List<AntiAddictRet> reportedExecutions = new ArrayList<>();

    public static void init() {
        if (initFailure != null) {
            throw initFailure;
        }
        inits++;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void login(ePlatform platform) {
        loginPlatform = platform;
    }

    public static void logout() {
        logouts++;
    }

    /** The service fills in the login record; the stand-in holds none. */
    public static void getLoginRecord(UserLoginRet ret) {
    }

    public static void setAntiAddictGameStart() {
        antiAddictGameStarted = true;
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long timestamp) {
        reportedExecutions.add(ret);
    }
}
