package com.prisalio.a.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类，always on the default bus
 */
public class EventUtil {

    /**
     * Registers once; a second call for the same subscriber does nothing.
     */
    public static void register(Object subscriber) {
        // EventBus.register throws for a subscriber already registered, hence the check.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Unregisters, and does nothing for a subscriber that was never registered.
     */
    public static void destroy(Object subscriber) {
        // unregister on an unknown subscriber only logs a warning; the check keeps it quiet.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
