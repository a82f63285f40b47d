/*
 * Groups string keys as public static fields covering login, payment, reporting, cache, resource
 * update, links, clipboard, account switching and exit; each value matches its field name except
 * one.
 */
package com.xh22.game;

class  SendKey {
    static public String login = "login";
    static public String logout = "logout";
    static public String eventreport = "eventreport";
    static public String pay = "pay";
    static public String jumpInternet = "jumpInternet";
    static public String chargeopen = "chargeopen";
    static public String gamereport = "gamereport";
    static public String cache_setup = "cache_setup";
    static public String cache_change = "cache_change";
    static public String res_update = "res_update";
    static public String wxMpBindInfo = "wxMpBindInfo";
    static public String privacypolicy = "privacypolicy";
    static public String useragreement = "useragreement";
    static public String clean = "clean";
    /**
     * The value is lowercase "openurl", the only constant whose value differs from its field name.
     */
    static public String openUrl = "openurl";
    static public String exit = "exit";
    static public String openICPWebsite = "openICPWebsite";
    static public String setClipboardData = "setClipboardData";
    static public String switchAccount = "switchAccount";
    static public String gameexit = "gameexit";}
