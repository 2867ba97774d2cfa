package com.lorlenix.wygamesdk.bean.result;

/**
 * The status and errmsg that every server answer carries.
 */
public class ResultBase {
    private String status;
    private String errmsg;

    public String getStatus() {
        return status;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
