package com.tencent.ysdk.shell.framework;

import android.app.ActivityThread;
import android.content.Context;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public class d {
    private static final d INSTANCE = new d();

    public static d k() {
        return INSTANCE;
    }

    /** Loads a native library; libhadeslib.so is what HadesManager stands in for. */
    public void b(String soName) {
        if (!soName.equals("libhadeslib.so")) {
            System.loadLibrary(soName.substring(3, soName.length() - 3));
        }
    }

    /** YSDK's doctor mode: off. */
    public boolean v() {
        return false;
    }

    /** The application's Context. */
    public Context e() {
        return ActivityThread.currentApplication();
    }
}
