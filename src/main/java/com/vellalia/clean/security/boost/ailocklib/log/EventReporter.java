package com.vellalia.clean.security.boost.ailocklib.log;

import android.content.Context;
import android.content.Intent;

import com.vellalia.clean.security.boost.ailocklib.service.AILockService;

/**
 * Hands a lock-screen event name to AILockService, which dispatches it by the extra
 * "SAFE_LOCK_SEND_UMSTATS_EVENT".
 */
public class EventReporter {

    public static void report(Context context, String event) {
        Intent intent = new Intent(context, AILockService.class);
        intent.putExtra("SAFE_LOCK_SEND_UMSTATS_EVENT", event);
        context.startService(intent);
    }
}
