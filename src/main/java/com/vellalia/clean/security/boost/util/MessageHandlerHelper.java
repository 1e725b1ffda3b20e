package com.vellalia.clean.security.boost.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback weakly, so pending messages do not keep a
 * finished screen in memory.
 */
public class MessageHandlerHelper {

    public interface MessageHandlerCallback {
        void handleMessage(Message msg);
    }

    public static class MessageHandler extends Handler {

        private final WeakReference<MessageHandlerCallback> callbackRef;

        public MessageHandler(MessageHandlerCallback callback) {
            super(Looper.getMainLooper());
            this.callbackRef = new WeakReference<MessageHandlerCallback>(callback);
        }

        /**
         * Messages that arrive after the callback is gone are dropped.
         */
        @Override
        public void handleMessage(Message msg) {
            MessageHandlerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
