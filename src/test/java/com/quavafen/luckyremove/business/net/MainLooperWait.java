package com.quavafen.luckyremove.business.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: runs the main looper (Volley delivers there) until the latch opens, at most 10 s. */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    public static void await(CountDownLatch latch) throws InterruptedException {
        // 1000 rounds of at most 10 ms, about 10 s in all. Each round first runs queued
        // main-looper work, which may open the latch.
        for (int i = 0; i < 1000 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(10, TimeUnit.MILLISECONDS);
        }
        // The loop also ends when the rounds run out; only then is the latch still closed.
        if (latch.getCount() > 0) {
            throw new AssertionError("no answer within 10 s");
        }
    }
}
