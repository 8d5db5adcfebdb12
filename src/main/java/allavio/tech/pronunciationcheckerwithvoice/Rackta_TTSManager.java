/*
 * Wraps a TextToSpeech engine set to pitch 0.8 and rate 0.7, and keeps text from reaching it
 * before the engine reports ready. init creates the engine, and InitListener then selects US
 * English, sets isLoaded and speaks the text passed to init. Until that happens, addQueue and
 * initQueue only log an error. stop and isSpeaking need init to have created the engine first.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class Rackta_TTSManager {

    Context mContext;
    /**
     * Set only in onInit after a successful initialization, and never reset.
     */
    private boolean isLoaded = false;
    private TextToSpeech mTts = null;
    String play_txt;
    private TextToSpeech.OnInitListener onInitListener = new InitListener();

    public void init(Context context, String txt) {
        try {
            mContext = context;
            play_txt = txt;
            mTts = new TextToSpeech(context, onInitListener);
            // Applied right after construction, before the engine has finished initializing.
            mTts.setPitch(0.8f);
            mTts.setSpeechRate(0.7f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mTts.stop();
    }

    public void shutDown() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
    }

    public boolean isSpeaking() {
        return mTts.isSpeaking();
    }

    /*
     * Add Text to TTS Queue...
     * If already speaking then what ever the queue is enabled it keeps the sentence
     * in the queue
     * */
    public void addQueue(String text) {
        // QUEUE_ADD plays the text after anything already queued.
        if (isLoaded)
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
        else
            Log.e("error", "TTS Not Initialized");
    }

    /*
     * Flushes all the sentences in the queue and plays current text
     * */
    public void initQueue(String text) {
        if (isLoaded) {
            HashMap<String, String> myHashAlarm = new HashMap();
            // The utterance id is the text form of the AudioManager.STREAM_ALARM constant; it only
            // labels the utterance and does not select the audio stream.
            myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(AudioManager.STREAM_ALARM));
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, myHashAlarm);
        } else
            Log.e("error", "TTS Not Initialized");
    }

    class InitListener implements TextToSpeech.OnInitListener {
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                int result = mTts.setLanguage(Locale.US);
                // Marked ready even when the US language is missing or unsupported; that case is
                // only logged below.
                isLoaded = true;
                mTts.speak(play_txt, TextToSpeech.QUEUE_ADD, null);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("error", "This Language is not supported");
                }
            } else {
                // On failure, opens the system screen for installing speech data, started from the
                // context passed to init.
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                mContext.startActivity(installIntent);
                Log.e("error", "Initialization Failed!");
            }
        }
    }

}
