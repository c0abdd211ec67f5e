package com.tencent.ysdk.module.user;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);
}
