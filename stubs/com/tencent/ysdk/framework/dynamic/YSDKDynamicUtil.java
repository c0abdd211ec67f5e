package com.tencent.ysdk.framework.dynamic;

import com.tencent.ysdk.api.YSDKApi;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public class YSDKDynamicUtil {
    /** Calls the static YSDKApi method of that name; throws for a name that YSDKApi lacks. */
    public static Object invoke(String name) throws Exception {
        return YSDKApi.class.getMethod(name).invoke(null);
    }
}
