/*
 * Wraps a TextToSpeech engine that speaks text in the device locale, or in US English when that
 * locale's country variant is not available. The engine starts asynchronously, so speak does
 * nothing until onInit reports success. shutdown releases the engine.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class ArchiveSession implements TextToSpeech.OnInitListener{
        private TextToSpeech tts;
        private Locale loc;
        private boolean ready = false;

        public ArchiveSession(Context context){
            this.tts = new TextToSpeech(context, this);
            loc = context.getResources().getConfiguration().locale;
        }

        public void shutdown(){
            tts.stop();
            tts.shutdown();
        }

        // The archive screen's name for shutdown.
        public void release(){
            shutdown();
        }

        public void speak(String text){
            // Calls made before onInit, or after a failed init, are dropped rather than queued;
            // QUEUE_FLUSH also cuts off any speech still playing.
            if(ready){
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
                    tts.speak(text,TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    tts.speak(text,TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }

        @Override
        public void onInit(int status) {
              try {
                if(status == TextToSpeech.SUCCESS){
                    ready = true;
                    int result = tts.isLanguageAvailable(loc);
                    // Only an exact language-and-country match keeps the device locale; a match on
                    // language alone falls back to US English.
                    if(result==TextToSpeech.LANG_COUNTRY_AVAILABLE) tts.setLanguage(loc);
                    else tts.setLanguage(Locale.US);
                } else ready = false;
            } catch (IllegalArgumentException e) {
                AppUtils.logDebug("tts init", e.toString());
                ready = false;
            }
        }

    }
