/*
 * Mutable holder of one reporting point: a name plus value, token and ext strings. Value, token
 * and ext start as "" while the name starts null, and the setters store whatever they are given,
 * null included.
 */
package com.dorratia.cdk.report;

public class EventInfo {

    String  pointName;
    String  pointValue = "";
    String  pointToken = "";
    String  pointExt = "";

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointValue() {
        return pointValue;
    }

    public void setPointValue(String pointValue) {
        this.pointValue = pointValue;
    }

    public String getPointToken() {
        return pointToken;
    }

    public void setPointToken(String pointToken) {
        this.pointToken = pointToken;
    }

    public String getPointExt() {
        return pointExt;
    }

    public void setPointExt(String pointExt) {
        this.pointExt = pointExt;
    }

    /**
     * Builds JSON-shaped text from the raw fields, so an unset pointName prints as
     * "pointName":"null".
     */
    @Override
    public String toString() {
        StringBuffer buffer =  new StringBuffer("{\"");
        buffer.append("pointName\":\"").append(this.pointName);
        buffer.append("\",\"pointValue\":\"").append(this.pointValue);
        buffer.append("\",\"pointToken\":\"").append(this.pointToken);
        buffer.append("\",\"pointExt\":\"").append(this.pointExt);
        buffer.append("\"}");
        return buffer.toString();
    }
}
