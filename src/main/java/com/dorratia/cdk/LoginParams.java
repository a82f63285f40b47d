/*
 * Mutable bean that carries login fields through plain getter and setter pairs; every field starts
 * null, and none is checked or derived here.
 */
package com.dorratia.cdk;

public class LoginParams {


    private String openId;
    private String snOpenId;
    private String snUserInfoJson;
    /**
     * Boxed Integer, so an unset timestamp stays null, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer timestamp;
    private String snKey;
    private String sign;

    public LoginParams() {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSnOpenId() {
        return snOpenId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

    public String getSnUserInfoJson() {
        return snUserInfoJson;
    }

    public void setSnUserInfoJson(String snUserInfoJson) {
        this.snUserInfoJson = snUserInfoJson;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getSnKey() {
        return snKey;
    }

    public void setSnKey(String snKey) {
        this.snKey = snKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints every field, snKey and sign included; a null string field shows as 'null' inside
        // its quotes, e.g. openId='null', while a null timestamp shows as timestamp=null.
        return "LoginParams{" +
                "openId='" + openId + '\'' +
                ", snOpenId='" + snOpenId + '\'' +
                ", snUserInfoJson='" + snUserInfoJson + '\'' +
                ", timestamp=" + timestamp +
                ", snKey='" + snKey + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
