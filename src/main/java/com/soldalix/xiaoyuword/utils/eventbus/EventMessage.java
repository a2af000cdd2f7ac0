/*
 * Event for the global bus: an int type that subscribers check, plus an optional payload that is
 * null when the one-argument constructor is used.
 */
package com.soldalix.xiaoyuword.utils.eventbus;

/**
 * 事件总线消息：类型加可选内容
 */
public class EventMessage {

    private int msgType;
    private Object content;

    public EventMessage(int msgType) {
        this(msgType, null);
    }

    public EventMessage(int msgType, Object content) {
        this.msgType = msgType;
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getContent() {
        return content;
    }
}
