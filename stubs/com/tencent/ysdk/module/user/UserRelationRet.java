package com.tencent.ysdk.module.user;

import java.util.Vector;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public class UserRelationRet {
    public int flag;
    public String msg;
    public int platform;
    public Vector<PersonInfo> persons;
}
