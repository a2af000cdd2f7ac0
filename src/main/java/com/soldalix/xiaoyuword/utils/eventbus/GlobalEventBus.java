/*
 * Every caller shares EventBus's default instance, so a post reaches each registered activity or
 * fragment.
 */
package com.soldalix.xiaoyuword.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局事件总线
 */
public class GlobalEventBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
