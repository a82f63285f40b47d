/*
 * Plain holder for one configured event: its name, a value, a token and a token rule, with
 * toString giving a JSON-shaped dump of all four.
 */
package com.dorratia.cdk.report;

/**
 * All fields start null. DorratiaEventJsonService fills them from one entry under game_event in the
 * event file.
 */
public class GameEvent {

    /**
     * 事件名称，需要和固定事件名对上
     */
    private String eventName;
    /**
     * 渠道上报指定金额
     */
    private String eventValue;
    /**
     * 事件token
     */
    private String eventToken;
    /**
     * 事件token规则
     */
    private String reportRules;

    /**
     * Comes from the entry's event_name, which need not equal the game_event key that
     * getGameEventByName looks up.
     */
    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * "" when the loaded entry has no event_value; the same default applies to the token and the
     * rules.
     */
    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getEventToken() {
        return eventToken;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getReportRules() {
        return reportRules;
    }

    public void setReportRules(String reportRules) {
        this.reportRules = reportRules;
    }

    /**
     * Appends the fields as they are, so a null field, such as one on an instance made with new
     * GameEvent() and never filled, prints as the text null.
     */
    @Override
    public String toString() {
        StringBuffer buffer =  new StringBuffer("{\"");
        buffer.append("eventName\":\"").append(this.eventName);
        buffer.append("\",\"eventValue\":\"").append(this.eventValue);
        buffer.append("\",\"eventToken\":\"").append(this.eventToken);
        buffer.append("\",\"reportRules\":\"").append(this.reportRules);
        buffer.append("\"}");

        return buffer.toString();
    }
}
