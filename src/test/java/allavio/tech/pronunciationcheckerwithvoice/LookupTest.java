/*
 * Runs the two dictionary screens under Robolectric against a local GlosbeServer, which the app
 * reaches because the glosbe.url property rewrites the address given to Rackta_RestClient. Each
 * test types a word, clicks the meaning button through lookUp, then checks the rows and the
 * heading. A found word must give WordNet glosses under the upper-cased word. An empty, unknown or
 * offline look-up must give no rows and "No data Found". One server serves the whole class, so its
 * request count grows from test to test.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import glosbe.GlosbeServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    private static GlosbeServer glosbe;

    @BeforeClass
    public static void startGlosbe() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reads back.
        glosbe = GlosbeServer.start(0);
        // This must happen before any screen builds a Rackta_RestClient, because its constructor
        // reads the property only once.
        System.setProperty("glosbe.url", "http://127.0.0.1:" + glosbe.port());
    }

    @AfterClass
    public static void stopGlosbe() {
        // Cleared before the stop, so later classes in the same JVM don't send requests to a
        // closed port.
        System.clearProperty("glosbe.url");
        glosbe.stop();
    }

    /**
     * Types the word, taps the meaning button and waits for the look-up to end; gives the rows shown.
     * While it runs, the rows already on show must still match the list's count of them.
     */
    static List<String> lookUp(Activity activity, int box, int button, int list, String word) throws Exception {
        ((EditText) activity.findViewById(box)).setText(word);
        TextView heading = activity.findViewById(R.id.txtData);
        // Emptied so the wait loop below can tell when the look-up has ended: each outcome checked
        // here writes a non-empty heading, either the word or "No data Found".
        heading.setText("");
        ListView rows = activity.findViewById(list);
        activity.findViewById(button).performClick();
        // On a first look-up the list has no adapter yet, so the check is skipped.
        // ListView.getCount() is the count the list last took from its adapter, so a mismatch
        // means the adapter's data changed without the list being refreshed.
        if (rows.getAdapter() != null) {
            assertEquals(rows.getCount(), rows.getAdapter().getCount());
        }
        // The answer comes over a real socket, so real time has to pass. Each 20 ms turn drains
        // the main looper to run what the app posted back to it. If 60 s pass, the loop just ends
        // and the checks below fail.
        long deadline = System.currentTimeMillis() + 60_000;
        while (heading.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more drain runs anything posted after the heading was set, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        ListAdapter adapter = rows.getAdapter();
        List<String> shown = new ArrayList<>();
        // A null convertView makes each row be built fresh. Any row that isn't a TextView fails
        // the cast.
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((TextView) adapter.getView(i, null, rows)).getText().toString());
        }
        return shown;
    }

    private static Activity pronunciation() {
        return Robolectric.buildActivity(Rackta_PronunciationActivity.class).setup().get();
    }

    private static String heading(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtData)).getText().toString();
    }

    @Test
    public void pronunciationScreenShowsWordNetMeanings() throws Exception {
        Activity activity = pronunciation();
        List<String> rows = lookUp(activity, R.id.msg_body, R.id.meaning_btn, R.id.data_lst, "hello");
        assertTrue(rows.toString(), rows.contains("an expression of greeting; \"every morning they exchanged polite hellos\""));
        assertEquals("HELLO", heading(activity));
    }

    @Test
    public void spellCheckScreenShowsWordNetMeanings() throws Exception {
        Activity activity = Robolectric.buildActivity(Rackta_SpellCheckActivity.class).setup().get();
        List<String> rows = lookUp(activity, R.id.msg_body_txt, R.id.meaning_btn_spell, R.id.data_lst1, "running");
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.startsWith("move fast by using one's feet")));
        assertEquals("RUNNING", heading(activity));
    }

    @Test
    public void noMeaningShowsNoDataFound() throws Exception {
        // A new screen is built for each word. "" makes GlosbeServer answer with an empty tuc
        // without reaching WordNet, while "qzxvbnwq" is looked up and found in no part of speech.
        for (String word : new String[] {"", "qzxvbnwq"}) {
            Activity activity = pronunciation();
            assertEquals(word, 0, lookUp(activity, R.id.msg_body, R.id.meaning_btn, R.id.data_lst, word).size());
            assertEquals("No data Found", heading(activity));
        }
    }

    @Test
    public void secondLookUpLeavesTheRowsOnShowAlone() throws Exception {
        // A found word and then an unknown one go to the same screen, on each of the two screens.
        // The second look-up must end with zero rows, not the earlier ones, and lookUp's count
        // check covers the list while it runs.
        Activity activity = pronunciation();
        assertFalse(lookUp(activity, R.id.msg_body, R.id.meaning_btn, R.id.data_lst, "hello").isEmpty());
        assertEquals(0, lookUp(activity, R.id.msg_body, R.id.meaning_btn, R.id.data_lst, "qzxvbnwq").size());
        activity = Robolectric.buildActivity(Rackta_SpellCheckActivity.class).setup().get();
        assertFalse(lookUp(activity, R.id.msg_body_txt, R.id.meaning_btn_spell, R.id.data_lst1, "hello").isEmpty());
        assertEquals(0, lookUp(activity, R.id.msg_body_txt, R.id.meaning_btn_spell, R.id.data_lst1, "qzxvbnwq").size());
    }

    @Test
    public void offlineLookUpRequestsNothing() throws Exception {
        Activity activity = pronunciation();
        // With no active network, getActiveNetworkInfo() gives null, which
        // Rackta_JVRClass.isOnline reports as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Other tests have already used the shared server, so its count is taken just before. An
        // equal count after shows that no request reached it.
        int before = glosbe.requests();
        assertEquals(0, lookUp(activity, R.id.msg_body, R.id.meaning_btn, R.id.data_lst, "hello").size());
        assertEquals("No data Found", heading(activity));
        assertEquals(before, glosbe.requests());
    }
}
