package com.tencent.ysdk.hadeslib;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
/* It stands in for the native libhadeslib.so too: a test or a run calls the kept listener as the
 * native library would. */
public class HadesManager {
    private static final HadesManager INSTANCE = new HadesManager();
    public HadesListener hadesListener;

    public static HadesManager getInstance() {
        return INSTANCE;
    }

    public void setHadesListener(HadesListener listener) {
        hadesListener = listener;
    }
}
