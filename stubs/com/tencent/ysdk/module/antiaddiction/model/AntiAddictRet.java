package com.tencent.ysdk.module.antiaddiction.model;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public class AntiAddictRet {
    public int ret;
    public int type;
    public String title;
    public String content;
    public String ruleFamily;
}
