package com.tencent.ysdk.module.user;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public class WakeupRet {
    public int flag;
    public String msg;
    public int platform;
}
