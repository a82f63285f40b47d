/*
 * Carries one payment order as plain mutable fields with no logic of its own. Nothing here
 * validates or derives a value, so every rule on the values is kept by whoever fills and reads the
 * object. gameId and snKey have setters but no getters. familyId, familyName and rolePower have
 * getters but no setters.
 */
package com.dorratia.cdk.entity;

/**
 * The game's order as GameSdkUtils builds it and AbstractSDK.pay sends it to the server.
 * familyId, familyName and rolePower are never set from the game's order, so they stay null and
 * pay() leaves them out.
 */
public class PayOrder {
    private int gameId;
    private String snKey;
    private String openId;
    private String areaId;
    private String areaName;
    private String familyId;
    private String familyName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * vipGrade is boxed, so it stays null until it is set, while the int fields such as roleLevel
     * and amount default to 0.
     */
    private Integer vipGrade;
    private String rolePower;
    private String productId;
    private String productName;
    private String productDescribe;
    private String gameOrderNo;
    private int amount;
    private String callbackUrl;
    private String extension;
    /**
     * As an int, timestamp holds values only up to 2147483647, so a millisecond clock reading
     * would overflow it.
     */
    private int timestamp;
    /**
     * The sign is stored as given; nothing here computes it or checks it against the other fields.
     */
    private String sign;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSnKey(String snKey) {
        this.snKey = snKey;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * With no setter, this getter returns the field's default null on any order that is built
     * through the setters here.
     */
    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    /**
     * A caller that unboxes this into an int gets a NullPointerException when no grade was set.
     */
    public Integer getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(Integer vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescribe() {
        return productDescribe;
    }

    public void setProductDescribe(String productDescribe) {
        this.productDescribe = productDescribe;
    }

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
