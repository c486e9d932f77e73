/*
 * Forwards an event name and parameter to each module of a caller-supplied list, in list order.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import com.nordenia.safetypay.leaplibrary.api.Module;

import java.util.List;

/**
 * Dispatches events to the registered modules.
 */
class EventManager {
    private List<Module> modules;

    public EventManager(List<Module> modules) {
        this.modules = modules;
    }

    public void executeEvent(String eventName, Object objParam) {
        // The size is read once, so modules appended during dispatch miss this event.
        int countModules = modules.size();
        for (int i = 0; i < countModules; i++) {
            modules.get(i).handleEvent(eventName, objParam);
        }
    }
}
