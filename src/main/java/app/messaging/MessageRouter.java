/*
 * Delivers Android Handler messages to every handler registered under an integer key, using one
 * static map from key to a list of handlers. registerHandler appends a handler to its key's list,
 * and unregisterHandler removes one occurrence and drops the key once its list is empty. The three
 * send methods take the map's lock, look up the key and queue a separate Message on each handler
 * in the list. Each handler then processes its message later on its own looper thread. Every
 * method recreates the map if it has been set to null before locking it.
 */
package app.messaging;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageRouter {
    /**
     * These are plain ints and several share a value (three are 0, two are -1), so a receiver that
     * switches on msg.what cannot tell those codes apart.
     */
    public static final int CODE_0A = 0;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    public static final int CODE_1 = 1;

    public static final int CODE_0B = 0;
    public static final int CODE_2 = 2;

    public static final int CODE_3 = 3;

    public static final int CODE_4 = 4;

    public static final int CODE_5 = 5;

    public static final int CODE_NEG1A = -1;

    public static final int CODE_0C = 0;
    public static final int CODE_NEG1B = -1;
    public static final int CODE_9 = 9;

    private static final String TAG = MessageRouter.class.getCanonicalName();
    /**
     * Raw map whose keys are autoboxed Integers and whose values are ArrayList<Handler>. It is
     * public and non-final, so each method locks whichever map object is current when it reaches
     * its synchronized block.
     */
    public static HashMap handlersByType = new HashMap();

    public static void sendEmptyToHandlers(int numberType, int what) {
        if (handlersByType == null) {
            handlersByType = new HashMap();
        }

        // Holding the map's lock during iteration keeps a concurrent change under the same lock
        // from breaking the loop. Register and unregister take this lock too.
        synchronized (handlersByType) {
            ArrayList<Handler> handlers = (ArrayList<Handler>)handlersByType.get(numberType);
            if (null != handlers) {
                for (Handler handler : handlers) {
                    if (null != handler) {
                        // Only `what` is carried; arg1, arg2 and obj stay at their defaults.
                        handler.sendEmptyMessage(what);
                    }
                }
            }
        }
    }

    public static void sendToHandlers(int numberType, int what, Object obj) {
        if (handlersByType == null) {
            handlersByType = new HashMap();
        }

        synchronized (handlersByType) {
            ArrayList<Handler> handlers = (ArrayList<Handler>)handlersByType.get(numberType);
            if (null != handlers) {
                for (Handler handler : handlers) {
                    if (null != handler) {
                        // A fresh Message is obtained per handler because a Message can sit in
                        // only one queue, but all handlers receive the same obj reference.
                        Message msg = handler.obtainMessage(what, obj);
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    public static void registerHandler(int numberType, Handler handler){
        if (handlersByType == null) {
            handlersByType = new HashMap();
        }

        synchronized (handlersByType) {
            ArrayList<Handler> handlers = (ArrayList<Handler>) handlersByType.get(numberType);
            // The first registration for a key creates the list; the list allows duplicates, so a
            // handler registered twice gets every message twice.
            if (null == handlers) {
                handlers = new ArrayList<Handler>();
            }
            handlers.add(handler);
            // Needed for a newly created list; for an existing list it stores the same object
            // again.
            handlersByType.put(numberType, handlers);
        }
    }

    public static void forwardMessage(int numberType, Message msg) {
        if (handlersByType == null) {
            handlersByType = new HashMap();
        }

        synchronized (handlersByType) {
            ArrayList<Handler> handlers = (ArrayList<Handler>) handlersByType.get(numberType);
            if (null != handlers) {
                for (Handler handler : handlers) {
                    if (handler != null) {
                        try {
                            // Copies what, arg1, arg2 and obj into a new Message for each handler
                            // rather than sending msg itself. A failure for one handler is logged
                            // and the loop moves on to the rest.
                            Message newMsg = handler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
                            handler.sendMessage(newMsg);
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                }
            }
        }
    }

    public static void unregisterHandler(int numberType, Handler handler) {
        if (handlersByType == null) {
            handlersByType = new HashMap();
        }

        synchronized (handlersByType) {
            ArrayList<Handler> handlers = (ArrayList<Handler>) handlersByType.get(numberType);
            if (null != handlers) {
                // Removes only the first equal entry; a handler that is not in the list leaves it
                // unchanged.
                handlers.remove(handler);
                int size = handlers.size();
                // Removing the empty list means later lookups for this key return null, so the
                // send methods skip it.
                if (size <= 0) {
                    handlersByType.remove(numberType);
                }
            }
        }
    }

}
