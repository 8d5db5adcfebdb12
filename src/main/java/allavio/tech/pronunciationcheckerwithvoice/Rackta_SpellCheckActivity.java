/*
 * Lets the user type or dictate an English word and lists the meanings fetched for it from an
 * online dictionary service. The speak button fills the text box from the speech recognizer's
 * result in onActivityResult. The meaning button copies the box into speech_text and runs GetData,
 * which fetches JSON off the main thread, collects language/text pairs into array_word and binds
 * them to the list in onPostExecute. Dialog work is sent through DataHandler as messages 0, 1 and
 * 99 so it runs on the UI thread. A full-screen ad starts loading at creation and is shown on
 * arrival unless the activity is paused.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rackta_SpellCheckActivity extends Activity {
    ImageView btnBack;
    EditText wordTxt;
    ImageView speekBtn;
    ImageView meaningBtn;
    /**
     * Phrase used by the lookup, copied from wordTxt when the meaning button is pressed and read
     * by GetData on its background thread; speakOut also speaks it.
     */
    String speech_text;
    String lang;
    SpeechRecognizer mSpeechRecognizer;
    Intent mRecognizerIntent;
    RecognitionListener mRecognitionListener;
    /**
     * Candidate phrases returned by the recognizer activity; only the first one is used.
     */
    ArrayList<String> thingsYouSaid;
    String meaning;
    ListView data_list;
    /**
     * Filled on GetData's background thread and handed to the adapter in onPostExecute. A new
     * list is made in onPreExecute, so each lookup starts empty.
     */
    ArrayList<Rackta_ServerData> array_word = new ArrayList<Rackta_ServerData>();
    Rackta_ServerDataPlanAdapter word_adapter;
    /**
     * Reused as the row object for each meaning parsed in doInBackground; a new instance is made
     * per row, so rows already in array_word are not overwritten.
     */
    Rackta_ServerData words_data;
    /**
     * Created by message 0 and dismissed by message 1, or by message 99 when the device is online.
     */
    ProgressDialog pDialog;
    /**
     * Created on the main thread, so messages sent from doInBackground are handled on the UI
     * thread. What 0 shows the progress dialog, 1 dismisses it, and 99 handles an empty or
     * unreadable response, or no network.
     */
    private Handler data_handler = new DataHandler();
    Rackta_TTSManager ttsManager = null;
    /**
     * Request code that onActivityResult matches to recognize the speech result.
     */
    int REQUEST_OK = 1;
    TextView txtData;
    Dialog internet_dialog;
    Button btn_yes, btn_no;
    TextView txt_dialog_header, txt_dialog_message;
    String header, message;
    /**
     * Read by onAdLoaded so an ad that finishes loading while the activity is paused is not shown.
     */
    private boolean isPause = false;
    public static String exit_app_left_url = "https://glosbe.com/gapi/translate?from=eng&dest=hin&format=json&phrase=hello&pretty=true";
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs in one try, so if a view lookup throws, the listeners after it are never
        // set and the exception is only printed.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.rackta_activity_new_spellchecker);
            // Loading is asynchronous; the ad appears from onAdLoaded whenever it arrives.
            initFulScreenAd();
            ttsManager = new Rackta_TTSManager();
            // Empty text, so the utterance spoken when the engine finishes initializing is empty.
            ttsManager.init(Rackta_SpellCheckActivity.this, "");
            wordTxt = findViewById(R.id.msg_body_txt);
            txtData = findViewById(R.id.txtData);
            speekBtn = findViewById(R.id.speek_btn_spell);
            meaningBtn = findViewById(R.id.meaning_btn_spell);
            data_list = findViewById(R.id.data_lst1);
            btnBack = findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            speekBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(Rackta_SpellCheckActivity.this, R.anim.viewpush));
                    // Clears the box first because onActivityResult appends the recognized phrase
                    // to whatever text is already there.
                    wordTxt.setText(null);
                    // A fresh recognizer is made on every press; onActivityResult stops, cancels
                    // and destroys it.
                    mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
                    mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
                    mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                    mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
                    mSpeechRecognizer.startListening(mRecognizerIntent);
                    try {
                        // The result returns to onActivityResult with REQUEST_OK; if no activity
                        // can handle the intent, the exception is caught and the toast is shown
                        // instead.
                        startActivityForResult(mRecognizerIntent, REQUEST_OK);
                    } catch (Exception e) {
                        Log.e("Speech recognizer intent", e.toString());
                        Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_LONG).show();
                    }

                }
            });

            meaningBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Hides the soft keyboard from whichever view currently has focus before the
                    // lookup starts.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    v.startAnimation(AnimationUtils.loadAnimation(Rackta_SpellCheckActivity.this, R.anim.viewpush));

                    // Snapshot taken at the press, so later edits to the box don't change a lookup
                    // already running; an empty box still runs a lookup with an empty phrase.
                    speech_text = wordTxt.getText().toString();
                    new GetData().execute();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void BackPressedAd() {
        BackScreen();
    }


    protected void BackScreen() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void speakOut() {

        // QUEUE_FLUSH drops anything still queued in the engine and speaks speech_text right away;
        // nothing is spoken before the engine has reported ready.
        ttsManager.initQueue(speech_text);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops any speech still playing as the screen closes.
        if (ttsManager.isSpeaking()) {
            ttsManager.stop();

        }
        BackPressedAd();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Stops and releases the in-process recognizer started next to the result activity. Any
            // failure is ignored so the result is still read.
            mSpeechRecognizer.stopListening();
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
        } catch (Exception e) {
        }

        // Only a successful result for this request is used, and only its first candidate, which
        // is appended to the box with the cursor moved to the end; e.g. an empty box and a top
        // result of "hello" give "hello".
        if (requestCode == REQUEST_OK && resultCode == RESULT_OK) {
            thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            wordTxt.setText(wordTxt.getText().toString() + thingsYouSaid.get(0));
            wordTxt.setSelection(wordTxt.getText().length());
        }
    }

    public class GetData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list before the background work, so rows from an earlier lookup don't mix in
            // and the adapter on show keeps its own list.
            array_word = new ArrayList<Rackta_ServerData>();
            // Message 0 shows the progress dialog on the UI thread before the network work begins.
            data_handler.sendMessage(data_handler.obtainMessage(0));
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            Log.e("Hii", "GetDaata");
            // When offline nothing is fetched, array_word stays empty, code 99 shows the internet
            // notice and onPostExecute shows "No data Found".
            if (Rackta_JVRClass.isOnline(Rackta_SpellCheckActivity.this)) {
                try {
                    // The phrase is URL-encoded with spaces as "%20", e.g. "good morning" becomes
                    // "good%20morning".
                    Rackta_RestClient wordclient = new Rackta_RestClient("https://glosbe.com/gapi/translate?from=eng&dest=eng&format=json&phrase=" + URLEncoder.encode(speech_text, "UTF-8").replace("+", "%20") + "&pretty=true");
                    wordclient.execute(0);
                    JSONObject word_json = null;
                    try {
                        // A response that isn't a JSON object leaves word_json null, which is
                        // reported as message 99.
                        word_json = new JSONObject(wordclient.getResponse());
                        Log.e("Eee", wordclient.getResponse());
                    } catch (Exception ee) {
                        Log.e("JSON", ee.toString());
                    }
                    if (word_json == null) {
                        data_handler.sendMessage(data_handler.obtainMessage(99));
                        return null;
                    }
                    // Expects a shape like {"tuc":[{"meanings":[{"language":"en","text":"a
                    // greeting"}]}]}, which yields one row with lang "en" and meaning "a
                    // greeting"; if "tuc" is missing, message 99 is sent and no rows are added.
                    JSONArray jsonMainNode = word_json.optJSONArray("tuc");
                    if (jsonMainNode == null) {
                        data_handler.sendMessage(data_handler.obtainMessage(99));
                        return null;
                    }
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = jsonMainNode.optJSONObject(i);
                        // Entries without a "meanings" array add nothing.
                        if (jsonChildNode.has("meanings")) {
                            JSONArray list = jsonChildNode.getJSONArray("meanings");
                            for (int j = 0; j < list.length(); j++) {
                                JSONObject json = list.getJSONObject(j);
                                words_data = new Rackta_ServerData();
                                // getString throws if "language" or "text" is missing; the outer
                                // catch ends parsing, but the rows added before that point are
                                // kept.
                                lang = json.getString("language");
                                meaning = json.getString("text");
                                words_data.lang = lang;
                                words_data.meaning = meaning;
                                array_word.add(words_data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With rows, the heading shows the box text as it reads now, uppercased, e.g. "hello"
            // becomes "HELLO"; with none it shows the not-found notice.
            if (array_word.size() != 0) {
                txtData.setText(wordTxt.getText().toString().toUpperCase());
            } else {
                txtData.setText("No data Found");
            }
            // A new adapter is built for every lookup over the list made for it.
            word_adapter = new Rackta_ServerDataPlanAdapter(getApplicationContext(), R.layout.rackta_data_desc, array_word);
            data_list.setAdapter(word_adapter);
            // The dialog is dismissed only after the list is bound.
            data_handler.sendMessage(data_handler.obtainMessage(1));
        }
    }

    /**
     * Created as a field of the activity, so it handles messages on the main looper.
     */
    class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pDialog = new ProgressDialog(Rackta_SpellCheckActivity.this);
                    pDialog.setMessage("Getting Data ...");
                    pDialog.setIndeterminate(false);
                    pDialog.setCancelable(false);
                    pDialog.show();
                    break;
                case 1:
                    pDialog.dismiss();
                    break;
                case 99:
                    // Online, 99 means an empty or unreadable response, so only the progress
                    // dialog is closed. Offline, the internet notice opens over it, and message 1
                    // from onPostExecute later closes the progress dialog.
                    if (Rackta_JVRClass.isOnline(Rackta_SpellCheckActivity.this)) {
                        pDialog.dismiss();
                    } else {
                        InternetCheckDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Reuses a two-button confirm layout with the second button hidden; OK only dismisses the
     * dialog.
     */
    public void InternetCheckDialog() {
        internet_dialog = new Dialog(Rackta_SpellCheckActivity.this);
        internet_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internet_dialog.setContentView(R.layout.rackta_dialog_conform_playstore);
        btn_yes = internet_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_no = internet_dialog.findViewById(R.id.dialog_clear_btn_no);
        btn_no.setVisibility(View.GONE);
        txt_dialog_header = internet_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_dialog_message = internet_dialog.findViewById(R.id.dialog_clear_txt_message);
        btn_yes.setText("OK");
        header = "Internet issue";
        message = "Please check your internet connection!!!";
        txt_dialog_header.setText(header);
        txt_dialog_message.setText(message);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                internet_dialog.dismiss();
            }
        });
        internet_dialog.show();
    }

    @Override
    protected void onPause() {
        isPause = true;
        if (interstitialAd != null) {
            // The ad is destroyed on pause, and onResume does not load it again.
            interstitialAd.destroy();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void initFulScreenAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.facebook_fullscreen_id));

        interstitialAd.setAdListener(new InterstitialAdListener() {
                                         @Override
                                         public void onInterstitialDisplayed(Ad ad) {

                                         }

                                         @Override
                                         public void onInterstitialDismissed(Ad ad) {

                                         }

                                         @Override
                                         public void onError(Ad ad, AdError adError) {

                                         }

                                         @Override
                                         public void onAdLoaded(Ad ad) {
                                             //Show the full-screen ad as soon as it loads, unless paused
                                             if (!isPause && interstitialAd != null) {
                                                 interstitialAd.show();
                                             }


                                         }

                                         @Override
                                         public void onAdClicked(Ad ad) {

                                         }

                                         @Override
                                         public void onLoggingImpression(Ad ad) {

                                         }
                                     }
        );
        interstitialAd.loadAd();
    }
}
