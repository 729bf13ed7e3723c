/*
 * Process-wide static registry that maps event ids to Handlers, keyed within each event by a class
 * name. sendEvent posts a Message to every handler registered under that id, with what set to the
 * event id plus two ints and an object. Nothing happens for an id with no registrations. clearAll
 * drops every registration and is called from MainActivity.onDestroy.
 */
package com.daltadex.button;

import android.os.Handler;

import com.daltadex.button.support.ServerLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EventCenter {
    private static Map<Integer, Map<String, Handler>> handlersByEvent
            = new HashMap<Integer, Map<String, Handler>>();

    public static void clearAll() {
        Collection<Map<String, Handler>> tempHandlers = handlersByEvent.values();
        if (tempHandlers != null) {
            for (Map<String, Handler> handlerMap : tempHandlers) {
                handlerMap.clear();
            }
        }
        handlersByEvent.clear();
    }

    public static void sendEvent(int eventId) {
        // The shorter overloads default the missing ints to 0 and the object to null.
        sendEvent(eventId, 0, 0, null);
    }

    public static void sendEvent(int eventId, int arg0) {
        sendEvent(eventId, arg0, 0, null);
    }

    public static void sendEvent(int eventId, int arg0, int arg1) {
        sendEvent(eventId, arg0, arg1, null);
    }

    public static void sendEvent(int eventId, int arg0, int arg1, Object obj) {
        Map<String, Handler> handlers = handlersByEvent.get(eventId);
        // Messages are queued with sendToTarget, so each handler runs later on its own looper
        // thread rather than inside sendEvent.
        if (handlers != null) {
            for (Handler handler : handlers.values()) {
                handler.obtainMessage(eventId, arg0, arg1, obj).sendToTarget();
            }
        }
    }

    public static void registerHandler(int eventId, Handler handler) {
        Map<String, Handler> handlers = handlersByEvent.get(eventId);
        if (handlers == null) {
            handlers = new HashMap<String, Handler>();
        }
        // handlers are keyed by the class that registered them
        String className = Thread.currentThread().getStackTrace()[3].getClassName();
        ServerLogger.info("event master class name = " + className + ",eventId = " + eventId);
        handlers.put(className, handler);
        // The put is needed when the map for this event was just created.
        handlersByEvent.put(eventId, handlers);
    }
}
