package allavio.tech.pronunciationcheckerwithvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Activity open(Class<? extends Activity> screen) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            entries.add(info.activityInfo.name);
        }
        assertTrue(entries.contains(screen.getName()));
        Activity activity = Robolectric.buildActivity(screen, launch.setClassName(RuntimeEnvironment.getApplication(), screen.getName())).setup().get();
        assertTrue(activity.getApplication() instanceof Rackta_JVRHelper);
        return activity;
    }

    @Test
    public void pronunciationScreenOpensWithItsViews() {
        Activity activity = open(Rackta_PronunciationActivity.class);
        assertNotNull((EditText) activity.findViewById(R.id.msg_body));
        assertNotNull((TextView) activity.findViewById(R.id.txtData));
        assertNotNull((ImageView) activity.findViewById(R.id.speek_btn));
        assertNotNull((ImageView) activity.findViewById(R.id.meaning_btn));
        assertNotNull((ListView) activity.findViewById(R.id.data_lst));
        assertNotNull((ImageView) activity.findViewById(R.id.btnBack));
    }

    @Test
    public void spellCheckScreenOpensWithItsViews() {
        Activity activity = open(Rackta_SpellCheckActivity.class);
        assertNotNull((EditText) activity.findViewById(R.id.msg_body_txt));
        assertNotNull((TextView) activity.findViewById(R.id.txtData));
        assertNotNull((ImageView) activity.findViewById(R.id.speek_btn_spell));
        assertNotNull((ImageView) activity.findViewById(R.id.meaning_btn_spell));
        assertNotNull((ListView) activity.findViewById(R.id.data_lst1));
        assertNotNull((ImageView) activity.findViewById(R.id.btnBack));
    }

    private static int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void adIsShownOnceLoadedWhileTheScreenIsResumed() {
        Robolectric.buildActivity(Rackta_PronunciationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adsShown());
    }

    @Test
    public void adIsNotShownWhenTheScreenPausedBeforeItLoaded() {
        Robolectric.buildActivity(Rackta_SpellCheckActivity.class).create().start().resume().pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adsShown());
    }
}
