package com.tencent.ysdk.module.user;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public class UserLoginRet {
    public int ret;
    public int flag;
    public int platform;
    public int loginType;

    public int getLoginType() {
        return loginType;
    }
}
