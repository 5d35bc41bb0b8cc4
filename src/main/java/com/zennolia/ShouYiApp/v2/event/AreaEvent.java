/*
 * Event subclass whose only constructor passes its message string unchanged to BaseEvent.
 */
package com.zennolia.ShouYiApp.v2.event;

import com.zennolia.ShouYiApp.v2.base.BaseEvent;

public class AreaEvent extends BaseEvent {
    public AreaEvent(String msg) {
        super(msg);
    }
}
