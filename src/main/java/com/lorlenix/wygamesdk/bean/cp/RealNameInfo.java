package com.lorlenix.wygamesdk.bean.cp;

/**
 * The real name and id number that the player's check passed with.
 */
public class RealNameInfo {
    private final String realName;
    private final String idNumber;

    public RealNameInfo(String realName, String idNumber) {
        this.realName = realName;
        this.idNumber = idNumber;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
