/*
 * Checks how the app is put together and started. Both screens must be launcher entries of the app
 * and run under Rackta_JVRHelper, with views of the expected kinds. The manifest must declare and
 * request its C2D_MESSAGE permission. The interstitial ad may be shown only if it loads while the
 * screen is resumed. Ads are counted by the log lines the InterstitialAd stub writes once per
 * show(). Its loadAd() posts onAdLoaded to the main looper, so the ad tests drain the looper to
 * deliver it.
 */
package allavio.tech.pronunciationcheckerwithvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Starts the screen from its launcher entry and checks its views: box, heading, speak, meaning, list, back. */
    private static void open(Class<? extends Activity> screen, int... views) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            entries.add(info.activityInfo.name);
        }
        assertTrue(entries.contains(screen.getName()));
        // The launcher intent, given the screen's class name, is the one the activity starts with.
        Activity activity = Robolectric.buildActivity(screen, launch.setClassName(RuntimeEnvironment.getApplication(), screen.getName())).setup().get();
        assertTrue(activity.getApplication() instanceof Rackta_JVRHelper);
        // Kinds match the ids by position, in this order: box, heading, speak, meaning, list,
        // back. So open takes at most six ids. EditText passes the TextView check too.
        Class<?>[] kinds = {EditText.class, TextView.class, ImageView.class, ImageView.class, ListView.class, ImageView.class};
        for (int i = 0; i < views.length; i++) {
            assertTrue(kinds[i].isInstance(activity.findViewById(views[i])));
        }
    }

    @Test
    public void pronunciationScreenOpensWithItsViews() {
        open(Rackta_PronunciationActivity.class, R.id.msg_body, R.id.txtData, R.id.speek_btn, R.id.meaning_btn, R.id.data_lst, R.id.btnBack);
    }

    @Test
    public void spellCheckScreenOpensWithItsViews() {
        open(Rackta_SpellCheckActivity.class, R.id.msg_body_txt, R.id.txtData, R.id.speek_btn_spell, R.id.meaning_btn_spell, R.id.data_lst1, R.id.btnBack);
    }

    @Test
    public void manifestDeclaresAndUsesTheC2dMessagePermission() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the manifest doesn't declare the
        // permission.
        assertNotNull(packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0));
        // requestedPermissions holds the uses-permission entries, and it is null when there are
        // none, which fails the test.
        String[] requested = packageManager.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.C2D_MESSAGE));
    }

    private static int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void adIsShownOnceLoadedWhileTheScreenIsResumed() {
        // setup() runs create, start and resume. Draining the looper then delivers onAdLoaded
        // while the screen is resumed, and exactly one show is expected.
        Robolectric.buildActivity(Rackta_PronunciationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adsShown());
    }

    @Test
    public void adIsNotShownWhenTheScreenPausedBeforeItLoaded() {
        // The pause comes before the looper is drained, so onAdLoaded arrives only after onPause,
        // and no show may follow.
        Robolectric.buildActivity(Rackta_SpellCheckActivity.class).create().start().resume().pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adsShown());
    }
}
