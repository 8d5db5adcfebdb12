/*
 * Checks the screens' jobs other than look-up: speaking the typed word, putting a recognised
 * phrase into the box, leaving the screen, the internet notice and the language list. The tests
 * reach the engine the activity built through Robolectric's ShadowTextToSpeech. The custom shadow
 * registered by @Config lets a second tap find the engine busy. Recognition is never run: the test
 * hands the activity a result Intent, as the recognizer activity would.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenJobsTest.SpeakingTextToSpeech.class)
public class ScreenJobsTest {

    /** Robolectric's engine never reports that it is speaking: here it speaks from speak() until stop(). */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        @Implementation
        protected boolean isSpeaking() {
            // ShadowTextToSpeech.isStopped() turns true at stop(), while the last spoken text
            // stays set. So speak gives true, then stop gives false. clearLastSpokenText() brings
            // it back to false as well.
            return getLastSpokenText() != null && !isStopped();
        }
    }

    /** Opens the pronunciation screen with its speech engine ready and nothing spoken yet. */
    private static Activity pronunciationWithEngineReady() {
        Activity activity = Robolectric.buildActivity(Rackta_PronunciationActivity.class).setup().get();
        // The listener the activity gave the engine is called by hand with SUCCESS, so the
        // activity's start-up handling runs before any tap.
        engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Clears anything spoken during start-up, so later checks see only the tap's text and
        // isSpeaking() starts false.
        engine().clearLastSpokenText();
        return activity;
    }

    private static SpeakingTextToSpeech engine() {
        // The last TextToSpeech built is the one from the activity just set up. Because of
        // @Config, extract gives back the SpeakingTextToSpeech shadow.
        return Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void speakButtonSpeaksTheTypedWordAndASecondTapStopsIt() {
        Activity activity = pronunciationWithEngineReady();
        ((EditText) activity.findViewById(R.id.msg_body)).setText("pronunciation");
        activity.findViewById(R.id.speek_btn).performClick();
        assertEquals("pronunciation", engine().getLastSpokenText());
        // QUEUE_FLUSH means the new text replaces whatever was queued.
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine().getQueueMode());
        // This tap comes while isSpeaking() is true, since text is set and there has been no stop,
        // and it must stop the engine.
        activity.findViewById(R.id.speek_btn).performClick();
        assertTrue(engine().isStopped());
    }

    @Test
    public void saidWordGoesIntoTheBox() {
        Activity activity = Robolectric.buildActivity(Rackta_SpellCheckActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.msg_body_txt);
        box.setText("old");
        activity.findViewById(R.id.speek_btn_spell).performClick();
        // Tapping speak clears the old text at once, before any result arrives.
        assertEquals("", box.getText().toString());
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getLastRecognizerIntent().getAction());
        // The screen both starts a SpeechRecognizer and launches a recognition activity for a
        // result. The test answers through the second.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        // Of two candidates, only the first must land in the box, with the cursor at its end:
        // "good morning" has length 12, so selection starts at 12.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("good morning", box.getText().toString());
        assertEquals("good morning".length(), box.getSelectionStart());
    }

    @Test
    public void backButtonAndBackKeyLeaveTheScreen() {
        Activity activity = Robolectric.buildActivity(Rackta_SpellCheckActivity.class).setup().get();
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());

        activity = pronunciationWithEngineReady();
        ((EditText) activity.findViewById(R.id.msg_body)).setText("hello");
        activity.findViewById(R.id.speek_btn).performClick();
        // Back is pressed while the engine is speaking. The test requires both that speech stops
        // and that the screen finishes.
        activity.onBackPressed();
        assertTrue(engine().isStopped());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void internetNoticeHasOneOkButtonThatClosesIt() {
        Rackta_SpellCheckActivity activity = Robolectric.buildActivity(Rackta_SpellCheckActivity.class).setup().get();
        // Called directly, since the method is public, rather than brought on by an offline
        // look-up.
        activity.InternetCheckDialog();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Internet issue", ((TextView) notice.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        assertEquals("Please check your internet connection!!!", ((TextView) notice.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
        // With "no" hidden, the yes button, labelled OK, is the only way to close the dialog.
        assertEquals(View.GONE, notice.findViewById(R.id.dialog_clear_btn_no).getVisibility());
        Button ok = notice.findViewById(R.id.dialog_clear_btn_yes);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void languageListShowsEachRowsLanguageAsHtml() {
        ArrayList<Rackta_MeaningServerData> rows = new ArrayList<>();
        // The language field is shown, not the meaning. The expected text shows tags dropped and
        // entities decoded, and the outer spaces trimmed: "<b>en</b>" gives "en", " hi &amp; ur "
        // gives "hi & ur".
        rows.add(new Rackta_MeaningServerData("<b>en</b>", "a greeting"));
        rows.add(new Rackta_MeaningServerData(" hi &amp; ur ", "namaste"));
        // The ListView only serves as the parent passed to getView.
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        Rackta_MeaningServerDataPlanAdapter adapter =
                new Rackta_MeaningServerDataPlanAdapter(RuntimeEnvironment.getApplication(), R.layout.rackta_data_desc, rows);
        assertEquals(2, adapter.getCount());
        assertEquals("en", ((TextView) adapter.getView(0, null, list)).getText().toString());
        assertEquals("hi & ur", ((TextView) adapter.getView(1, null, list)).getText().toString());
    }
}
