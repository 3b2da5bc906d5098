/*
 * Keeps at most one partial wake lock in a static field shared by all callers. acquire first
 * releases any existing lock, then creates and acquires a new one with the wake-up and
 * on-after-release flags. release ignores failures and always clears the field, so the lock can be
 * acquired again.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLockHelper {

    private static PowerManager.WakeLock wakeLock;

    /**
     *  Method to acquire or reacquire a partial wake lock
     */
    public static void acquire(Context context) {
        if (wakeLock != null) {
            try {
                release();
            } catch (Throwable thrown) {
                // ignored
            }
        }
        wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, "WakeLock");
        // No timeout is given, so the lock is held until release is called.
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            try {
                wakeLock.release();
            } catch (Throwable thrown) {
                // ignored
            }
        }
        wakeLock = null;
    }
}
