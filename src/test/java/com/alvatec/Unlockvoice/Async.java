/*
 * Polls Robolectric's main looper in 50ms steps, with short real sleeps so other threads can make
 * progress, until the activity has started another activity or eight seconds have passed, then
 * returns that intent or fails the test.
 */
package com.alvatec.Unlockvoice;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

/** Runs the main looper until the network answer has opened the next screen. */
final class Async {
    private Async() {
    }

    static Intent nextStartedActivity(Activity activity) {
        // Wall-clock deadline, because idleFor only advances the looper's own clock.
        long end = System.currentTimeMillis() + 8000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs to its deadline.
                Thread.currentThread().interrupt();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return next;
    }
}
