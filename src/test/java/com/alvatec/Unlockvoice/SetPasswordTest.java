/*
 * Checks SetPasswordActivity under Robolectric by tapping its speak button, feeding a shadow
 * speech recognizer either results or an error, and then pressing Save. After each step it checks
 * the toast, the SharedPreferences file named after the package, and whether the screen is
 * finishing. A save must store nothing until both a heard phrase and a PIN exist.
 */
package com.alvatec.Unlockvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The spoken password and the backup PIN are stored by Save. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {

    /** Presses speak and lets the recognizer hear the phrases, most likely first. */
    static void say(android.view.View speak, String... phrases) {
        // The click has to come before the results, because the results are sent to the recognizer
        // the activity made most recently; without the click there may be no recognizer, or only
        // an older one.
        speak.performClick();
        Bundle results = new Bundle();
        // The phrases keep their order, so the first phrase given is the recognizer's top guess,
        // which the screen is expected to show.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    @Test
    public void spokenPasswordAndPinAreSavedOnlyWhenBothAreGiven() {
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        // The test reads the same private file, named after the package, that the activity is
        // expected to write.
        SharedPreferences prefs = screen.getSharedPreferences(screen.getPackageName(), Context.MODE_PRIVATE);
        say(screen.findViewById(R.id.speak), "open sesame", "open sesamy");
        assertEquals("open sesame", ((TextView) screen.findViewById(R.id.phrase)).getText().toString());

        // With a phrase heard but no PIN typed, Save must only warn: no password key is stored and
        // the screen stays open.
        screen.findViewById(R.id.save).performClick();
        assertEquals("Type a backup PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("password"));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.pin)).setText("4321");
        // With "open sesame" heard and "4321" typed, one Save stores both values and closes the
        // screen.
        screen.findViewById(R.id.save).performClick();
        assertEquals("open sesame", prefs.getString("password", ""));
        assertEquals("4321", prefs.getString("backup", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noPhraseHeardStoresNothing() {
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        screen.findViewById(R.id.speak).performClick();
        // ERROR_NO_MATCH reaches the activity's recognition listener in place of results, so no
        // phrase is kept.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("Didn't catch that, please try again", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.pin)).setText("4321");
        // A PIN alone is not enough: Save asks for the spoken password and stores no backup key.
        screen.findViewById(R.id.save).performClick();
        assertEquals("Say your password first", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.getSharedPreferences(screen.getPackageName(), Context.MODE_PRIVATE).contains("backup"));
    }
}
