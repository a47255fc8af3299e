package com.beltato.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Bounded waits for answers from the loopback server stand-in, idling the main looper meanwhile. */
final class Waits {

    static boolean until(Callable<Boolean> condition, int millis) throws Exception {
        for (int waited = 0; ; waited += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            if (waited >= millis) {
                return false;
            }
            Thread.sleep(20);
        }
    }
}
