package com.alvatec.Unlockvoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * What SetPasswordActivity and the lock screen share of android.speech: a free-form request, and a
 * listener that hands the phrases heard to onHeard and asks to try again on an error.
 */
public abstract class VoiceListener implements RecognitionListener {
    private final Context context;

    public VoiceListener(Context context) {
        this.context = context;
    }

    public static void listen(SpeechRecognizer recognizer) {
        recognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM));
    }

    /** The phrases heard, most likely first; never empty. */
    public abstract void onHeard(ArrayList<String> phrases);

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> phrases = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (phrases == null || phrases.isEmpty()) {
            onError(SpeechRecognizer.ERROR_NO_MATCH);
        } else {
            onHeard(phrases);
        }
    }

    @Override
    public void onError(int error) {
        Toast.makeText(context, "Didn't catch that, please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
