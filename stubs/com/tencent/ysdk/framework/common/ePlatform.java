package com.tencent.ysdk.framework.common;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public enum ePlatform {
    Guest
}
