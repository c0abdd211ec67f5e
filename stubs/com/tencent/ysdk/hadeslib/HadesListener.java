package com.tencent.ysdk.hadeslib;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public interface HadesListener {
    void doReport(String retDetail, String fullUrl);
}
