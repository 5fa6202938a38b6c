/*
 * Event carrying one dialog priority value, such as a DialogPriority constant.
 */
package com.quavafen.weather.business.event;

/**
 * des: 弹窗优先级事件类
 */
public class DialogPriorityEvent {

    public int priority;

    public DialogPriorityEvent(int priority) {
        this.priority = priority;
    }
}
