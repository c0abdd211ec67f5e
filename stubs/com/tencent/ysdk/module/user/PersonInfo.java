package com.tencent.ysdk.module.user;

/** Stand-in for Tencent's YSDK, which no registry here serves: only the members this app calls. */
public class PersonInfo {
    public String nickName;
    public String openId;
    public String userId;
    public String gender;
    public String pictureSmall;
    public String pictureMiddle;
    public String pictureLarge;
    public String province;
    public String city;
    public String country;
}
