/*
 * One saved account: identity, credentials, login type, avatar url and a time value. uid, token
 * and phone can change after construction, while the other fields are fixed.
 */
package com.lorlenix.wygamesdk.bean;

/**
 * A player's account as saved on the device.
 */
public class AccountInfo {
    private String uid;
    private String name;
    private String password;
    private String token;
    private String loginType;
    private String headImgUrl;
    private long time;
    /**
     * Not a constructor argument, so it stays null until setPhone is called.
     */
    private String phone;

    /**
     * phone is left out, and every other field is set from its argument as given.
     */
    public AccountInfo(String uid, String name, String password, String token, String loginType, String headImgUrl, long time) {
        this.uid = uid;
        this.name = name;
        this.password = password;
        this.token = token;
        this.loginType = loginType;
        this.headImgUrl = headImgUrl;
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
