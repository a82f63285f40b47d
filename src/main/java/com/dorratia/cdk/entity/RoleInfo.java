/*
 * Mutable record of a player's character and server: account ids, role, server, guild, VIP, timing
 * and spend fields, plus a free-form ext string. Setters store values as given, including null.
 * Several getters replace a null or empty field when it is read and write that default back into
 * the field. toString reads the fields directly and builds a flat JSON-shaped string.
 */
package com.dorratia.cdk.entity;

import android.text.TextUtils;

public class RoleInfo {
    String snOpenId ="";  //sn渠道用户id
    String openId="";     //dorratia openId
    String roleId = "";     // 角色ID
    String roleName="";    // 角色名称
    int roleLevel = 0;    // 角色等级
    String areaId = "";     // 游戏区服ID
    String areaName = "";   // 游戏区服名称
    int vipGrade = 0;     // 游戏角色VIP等级
    String familyId = "";   // 角色所在公会ID
    String familyName = "";  // 角色所在公会名称
    /**
     * Boxed Integer, unlike the other counters: setRoleTurnup(null) is stored and returned as
     * null, and unboxing that value into an int throws NullPointerException.
     */
    Integer roleTurnup = 0;   //转生等级
    String createTime = "0";    // 角色创建时间
    String loginTime = "0";     //角色登录时间
    String rolePower = "0";      //角色战力
    String moneyNum = "0";      // 充值成功价格
    long createServiceTime = 0;//服务器创建时间

    String chapter ="";       //副本章节

    String ext = "";



    public String getSnOpenId() {
        return snOpenId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * roleId, like snOpenId, openId, roleName, familyId and createTime, is returned as stored with
     * no default, so it is null after setRoleId(null).
     */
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
     * Null or empty becomes "0" and is written back. After setAreaId(null), this getter returns
     * "0" and later toString calls show "0". A toString call made before any getAreaId call still
     * prints null.
     */
    public String getAreaId() {
        if(TextUtils.isEmpty(this.areaId)){
            this.areaId = "0";
        }
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * A null areaName is replaced by "" on read; an empty one is already "", so the check only
     * changes a null.
     */
    public String getAreaName() {
        if(TextUtils.isEmpty(this.areaName)){
            this.areaName = "";
        }
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        if(TextUtils.isEmpty(this.familyName)){
            this.familyName = "";
        }
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public Integer getRoleTurnup() {
        return roleTurnup;
    }

    public void setRoleTurnup(Integer roleTurnup) {
        this.roleTurnup = roleTurnup;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The field starts as "0", but a null or empty value reads back as "" rather than "0".
     * Example: setLoginTime(null) makes this return "" and stores "".
     */
    public String getLoginTime() {
        if(TextUtils.isEmpty(this.loginTime)){
            this.loginTime = "";
        }
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * rolePower, like moneyNum below, falls back to "0": setRolePower("") reads back as "0".
     */
    public String getRolePower() {
        if(TextUtils.isEmpty(this.rolePower)){
            this.rolePower = "0";
        }
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getMoneyNum() {
        if(TextUtils.isEmpty(this.moneyNum)){
            this.moneyNum = "0";
        }
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getCreateServiceTime() {
        return createServiceTime;
    }

    public void setCreateServiceTime(long createServiceTime) {
        this.createServiceTime = createServiceTime;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public int getVipGrade(){
        return this.vipGrade;
    }

    /**
     * chapter, like ext below, follows the same null-to-empty rule as areaName.
     */
    public String getChapter() {
        if(TextUtils.isEmpty(this.chapter)){
            this.chapter = "";
        }
        return this.chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getExt() {
        if(TextUtils.isEmpty(this.ext)){
            this.ext = "";
        }
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Reads fields directly, not through the getters, so a read-time default shows only if its
     * getter has already run; a null field prints as the text null inside quotes. Every value,
     * numbers included, is quoted: roleLevel 5 gives "roleLevel":"5".
     */
    @Override
    public String toString() {
        StringBuffer buffer =  new StringBuffer("{\"");
        buffer.append("snOpenId\":\"").append(this.snOpenId);
        buffer.append("\",\"openId\":\"").append(this.openId);
        buffer.append("\",\"roleId\":\"").append(this.roleId);
        buffer.append("\",\"roleName\":\"").append(this.roleName);
        buffer.append("\",\"roleLevel\":\"").append(this.roleLevel);
        buffer.append("\",\"areaId\":\"").append(this.areaId);
        buffer.append("\",\"areaName\":\"").append(this.areaName);
        buffer.append("\",\"vipGrade\":\"").append(this.vipGrade);
        buffer.append("\",\"familyId\":\"").append(this.familyId);
        buffer.append("\",\"familyName\":\"").append(this.familyName);
        buffer.append("\",\"roleTurnup\":\"").append(this.roleTurnup);
        buffer.append("\",\"createTime\":\"").append(this.createTime);
        buffer.append("\",\"loginTime\":\"").append(this.loginTime);
        buffer.append("\",\"rolePower\":\"").append(this.rolePower);
        buffer.append("\",\"moneyNum\":\"").append(this.moneyNum);
        buffer.append("\",\"createServiceTime\":\"").append(this.createServiceTime);
        buffer.append("\",\"chapter\":\"").append(this.chapter);
        buffer.append("\",\"ext\":\"").append(this.ext);
        buffer.append("\"}");
        return buffer.toString();
    }
}
