/*
 * Screen where the user types a word, hears it spoken and looks up its meanings. The speak button
 * reads the text box and either stops speech in progress or queues the text with
 * Rackta_TTSManager. The meaning button hides the keyboard and starts GetData, which posts to
 * data_handler to show a progress dialog, fetches JSON from the Glosbe API in the background and
 * collects each meaning into a fresh list. It then sets a new adapter on the list view and posts
 * again to dismiss the dialog. A full-screen ad is requested on creation and shown when it loads,
 * unless the screen is paused.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rackta_PronunciationActivity extends Activity {

    public static String exit_app_left_url = "https://glosbe.com/gapi/translate?from=eng&dest=hin&format=json&phrase=hello&pretty=true";
    /**
     * Shared by the click handlers, the background task and the dialog code; speech_text holds the
     * text last read from wordTxt.
     */
    String message, header, lang, meaning,speech_text;
    EditText wordTxt;
    TextView txt_dialog_header,txt_dialog_message,txtData;
    Button btn_yes, btn_no;
    ImageView btnBack,speekBtn,meaningBtn;

    Rackta_ServerData words_data;
    /**
     * Replaced by GetData before each lookup, filled on the background thread and read on the main
     * thread only after doInBackground returns.
     */
    ArrayList<Rackta_ServerData> array_word = new ArrayList<Rackta_ServerData>();
    Rackta_ServerDataPlanAdapter word_adapter;

    ListView data_list;

    Dialog internet_dialog;
    ProgressDialog pDialog;

    private InterstitialAd interstitialAd;

    /**
     * Created on the main thread, so background code posts here to touch dialogs: 0 shows the
     * progress dialog, 1 dismisses it and 99 handles a failed lookup.
     */
    private Handler data_handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    pDialog = new ProgressDialog(Rackta_PronunciationActivity.this);
                    pDialog.setMessage("Getting Data ...");
                    pDialog.setIndeterminate(false);
                    pDialog.setCancelable(false);
                    pDialog.show();
                    break;
                case 1:
                    // Relies on message 0 having run first, since only case 0 creates pDialog.
                    pDialog.dismiss();
                    break;

                // Online, the failure came from the response, so only the progress dialog is
                // dismissed. Offline, the internet dialog is shown and the progress dialog stays
                // up until onPostExecute sends 1.
                case 99:
                    if (Rackta_JVRClass.isOnline(Rackta_PronunciationActivity.this)) {
                        pDialog.dismiss();
                    } else {
                        InternetCheckDialog();

                    }
                    break;

                default:
                    break;
            }
        }
    };

	/*===========================Text to speech=================================*/
    Rackta_TTSManager ttsManager = null;
	/*===========================Text to speech end=============================*/

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception anywhere in setup is only printed, so views after the failing step keep no
        // listeners.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.rackta_activity_new_pronunciation);

            // The ad load begins here; its listener shows the ad as soon as it loads, as long as
            // onPause has not run.
            initFulScreenAd();

			/*===========================Text to speech=================================*/
            ttsManager = new Rackta_TTSManager();
            // Has to run before either click handler can speak or stop, since both use ttsManager.
            ttsManager.init(this,"");
			/*===========================Text to speech end=============================*/

            wordTxt = findViewById(R.id.msg_body);
            txtData = findViewById(R.id.txtData);
            speekBtn=findViewById(R.id.speek_btn);
            meaningBtn=findViewById(R.id.meaning_btn);
            data_list=findViewById(R.id.data_lst);

            btnBack = findViewById(R.id.btnBack);

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            speekBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    v.startAnimation(AnimationUtils.loadAnimation(
                            Rackta_PronunciationActivity.this, R.anim.viewpush));

                    speech_text=wordTxt.getText().toString();

                    // One button toggles: a press while speaking stops playback, otherwise the
                    // current text is queued.
                    if (ttsManager.isSpeaking()) {
                        ttsManager.stop();
                    }else {
                        speakOut();
                    }
                }
            });

            meaningBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Hides the soft keyboard from whichever view has focus; with no focused view
                    // there is nothing to hide.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) Rackta_PronunciationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    v.startAnimation(AnimationUtils.loadAnimation(
                            Rackta_PronunciationActivity.this, R.anim.viewpush));

                    speech_text=wordTxt.getText().toString();
                    // A new task object is made on every press, since one AsyncTask instance can
                    // be executed only once.
                    new GetData().execute();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class GetData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Starts a new list for this lookup. The adapter from the previous lookup keeps its own
            // list, so its rows stay as they are until onPostExecute sets the new adapter.
            array_word = new ArrayList<Rackta_ServerData>();
            data_handler.sendMessage(data_handler.obtainMessage(0));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.e("Hii", "GetDaata");
            // Offline devices skip the request and go straight to message 99.
            if (Rackta_JVRClass.isOnline(Rackta_PronunciationActivity.this)) {
                try {
                    // URLEncoder turns spaces into '+', and the replace makes them %20, so "ice
                    // cream" is sent as phrase=ice%20cream; a '+' typed by the user is already %2B
                    // and is left alone.
                    Rackta_RestClient rackta_restClient = new Rackta_RestClient("https://glosbe.com/gapi/translate?from=eng&dest=eng&format=json&phrase="
                            + URLEncoder.encode(speech_text, "UTF-8").replace("+", "%20") + "&pretty=true");
                    rackta_restClient.execute(0);
                    JSONObject jsonobjRoot = null;
                    try {
                        // An unparseable response leaves jsonobjRoot null, which is reported
                        // through message 99 below.
                        jsonobjRoot = new JSONObject(rackta_restClient.getResponse());
                        Log.e("Eee",rackta_restClient.getResponse());
                    } catch (Exception e) {
                        Log.e("JSON", e.toString());
                    }

                    if (jsonobjRoot != null) {
                        // optJSONArray gives null when tuc is absent or not an array, which also
                        // counts as a failed lookup.
                        JSONArray jsonobjArray = jsonobjRoot.optJSONArray("tuc");

                        if (jsonobjArray != null){
                            for (int i = 0; i < jsonobjArray.length(); i++) {
                                JSONObject tucObject = jsonobjArray.optJSONObject(i);

                                // Entries without a meanings key add nothing; each entry under
                                // meanings becomes one row built from its language and text.
                                if (tucObject.has("meanings")) {

                                    JSONArray meaningArray = tucObject.getJSONArray("meanings");

                                    for (int j = 0; j < meaningArray.length(); j++) {

                                        JSONObject meaningObject = meaningArray.getJSONObject(j);

                                        words_data=new Rackta_ServerData();

                                        // getString throws if language or text is missing; the
                                        // outer catch then ends both loops, keeping the rows
                                        // already added.
                                        lang = meaningObject.getString("language");
                                        meaning = meaningObject.getString("text");

                                        words_data.lang=lang;
                                        words_data.meaning=meaning;

                                        array_word.add(words_data);

                                    }
                                }
                            }

                        } else {
                            data_handler.sendMessage(data_handler.obtainMessage(99));
                        }
                    } else {
                        data_handler.sendMessage(data_handler.obtainMessage(99));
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

            // An empty list, whatever its cause, shows the no-data text instead of the word.
            if(array_word.size()!=0){
                // Reads the text box again rather than speech_text, so an edit made during the
                // lookup shows here.
                txtData.setText(wordTxt.getText().toString().toUpperCase());
            }else {
                txtData.setText("No data Found");
            }
            // A new adapter is built on each lookup, using the application context, over the
            // list made for this lookup.
            word_adapter=new Rackta_ServerDataPlanAdapter(getApplicationContext(), R.layout.rackta_data_desc, array_word);
            data_list.setAdapter(word_adapter);

            // Sent last, after the adapter is set, to close the progress dialog opened in
            // onPreExecute.
            data_handler.sendMessage(data_handler.obtainMessage(1));
        }
    }

	/*===========================Text to speech=================================*/

    protected void speakOut() {
        ttsManager.initQueue(speech_text);
    }
	/*===========================Text to speech end=============================*/

    @Override
    public void onBackPressed() {
        // Speech is stopped here so it does not go on after the screen closes.
        super.onBackPressed();
        if (ttsManager.isSpeaking()) {
            ttsManager.stop();
        }
        BackPressedAd();
    }

    /**
     * Only forwards to BackScreen, which finishes the activity.
     */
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

    /**
     * Builds a new dialog on every call, reusing the confirm layout with only the OK button shown;
     * OK just dismisses it.
     */
    public void InternetCheckDialog() {
        internet_dialog = new Dialog(Rackta_PronunciationActivity.this);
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
            public void onClick(View v) {
                internet_dialog.dismiss();
            }
        });


        internet_dialog.show();
    }


    /**
     * Read by the ad listener so that an ad loading while the screen is in the background is not
     * shown.
     */
    private boolean isPause = false;

    @Override
    protected void onPause() {
        isPause = true;

        if (interstitialAd != null) {
            // The ad is destroyed on every pause, and loadAd is called only from onCreate.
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

        // Built with the application context and the placement id held in string resources.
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
                // Shows the ad the moment it loads, but only while the screen is in the foreground
                // and the ad object still exists.
                if (!isPause)
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }


}
