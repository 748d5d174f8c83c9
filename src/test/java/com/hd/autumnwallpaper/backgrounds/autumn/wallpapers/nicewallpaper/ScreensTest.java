/*
 * Covers the branches of the wigs and light screens and a refused storage permission. Each screen
 * is driven through Robolectric controllers, and the expected texts and links are read from the
 * app's preferences. The gallery is launched first in every test so those preference values exist.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The after-action and links screens' branches, and the storage permission refused. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final SharedPreferences prefs = AppHost.prefs();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void afterActionModesRotateByLaunchCount() {
        AppHost.launch();
        // These are the texts expected on launches one to five; programme is set to 1 just before
        // the fourth launch.
        String[] expected = {"sewage", "kamaraja", "desks", "desks", "kamaraja"};
        for (int launch = 1; launch <= expected.length; launch++) {
            if (launch == 4) {
                prefs.edit().putLong("programme", 1).apply();
            }
            // Each pass builds a new wigs screen, which counts as one more launch.
            wigs screen = Robolectric.buildActivity(wigs.class).setup().get();
            assertEquals("launch " + launch, prefs.getString(expected[launch - 1], ""), text(screen, R.id.murali));
            // calories is visible only on the first launch.
            assertEquals(launch == 1, screen.findViewById(R.id.calories).getVisibility() == View.VISIBLE);

            if (launch > 1) {
                // From the second launch on, the button opens the monastery plus helpful link for
                // kamaraja, or the light screen for desks.
                screen.findViewById(R.id.buckley).performClick();
                Intent next = AppHost.nextStarted(screen);
                if (expected[launch - 1].equals("kamaraja")) {
                    assertEquals(prefs.getString("monastery", "") + prefs.getString("helpful", ""), next.getDataString());
                } else {
                    assertEquals(light.class.getName(), next.getComponent().getClassName());
                }
            }
        }
    }

    @Test
    public void withAdsOffTheReviewWinsAndTheFirstButtonIsHidden() {
        AppHost.launch();
        // One set or save with ads off still shows the sewage text, and the charset button is
        // gone.
        prefs.edit().putLong("set_or_save_count", 1).apply();
        AdManager.adsEnabled = false;
        wigs screen = Robolectric.buildActivity(wigs.class).setup().get();
        assertEquals(prefs.getString("sewage", ""), text(screen, R.id.murali));
        assertEquals(View.GONE, screen.findViewById(R.id.charset).getVisibility());
    }

    @Test
    public void theFirstButtonShowsAnInterstitialElseCloses() {
        AppHost.launch();
        wigs screen = Robolectric.buildActivity(wigs.class).setup().get();
        AppHost.settle();
        screen.findViewById(R.id.charset).performClick();
        AppHost.settle();
        // The first tap shows an interstitial: pavan counts one impression and the screen stays
        // open.
        assertEquals(1, AppHost.shown(prefs.getString("pavan", "")));
        assertFalse(screen.isFinishing());

        for (String key : new String[] {"pavan", "jockey", "cores"}) {
            // Writing 9999 puts pavan, jockey and cores over their caps, so no ad is shown and the
            // tap closes the screen.
            prefs.edit().putLong("awful" + AppHost.today() + prefs.getString(key, ""), 9999).apply();
        }
        screen.findViewById(R.id.charset).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returningFromAnAdFinishesAndOtherReturnsReloadAds() {
        AppHost.launch();
        ActivityController<wigs> controller = Robolectric.buildActivity(wigs.class).setup();
        AppHost.settle();
        // A resume without an ad tap reloads the ad: admobAd ends up as a different non-null
        // object and the screen stays open.
        InterstitialAd loaded = AdManager.admobAd;
        controller.pause().resume();
        AppHost.settle();
        assertFalse(controller.get().isFinishing());
        assertNotNull(AdManager.admobAd);
        assertNotSame(loaded, AdManager.admobAd);

        controller.get().findViewById(R.id.charset).performClick();
        AppHost.settle();
        // Showing the ad sets donated to the gprs value, and the resume after it finishes the
        // screen.
        assertEquals(prefs.getString("gprs", ""), prefs.getString("donated", ""));
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aLinkOpensInTheTargetAppWhenItCan() {
        AppHost.launch();
        String target = prefs.getString("indukanta", "");
        // Registers an activity in the target package that accepts view intents with plano's
        // scheme in the default category, so the link resolves to it.
        ComponentName store = new ComponentName(target, target + ".Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(Uri.parse(prefs.getString("plano", "")).getScheme());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);

        light screen = Robolectric.buildActivity(light.class).setup().get();
        screen.findViewById(R.id.saves).performClick();
        Intent link = AppHost.nextStarted(screen);
        // The intent names that component explicitly, and its data is plano followed by oral.
        assertEquals(store, link.getComponent());
        assertEquals(prefs.getString("plano", "") + prefs.getString("oral", ""), link.getDataString());

        // Tapping perkins closes the screen.
        screen.findViewById(R.id.perkins).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Answers Dexter's permission screen, which the gallery started, as a user who refuses. */
    private static void refuse(detection gallery) {
        // The gallery's started intent opens Dexter's permission screen, which requests the
        // permissions during setup.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, AppHost.nextStarted(gallery)).setup().get();
        // getLastRequestedPermission gives the request code and the permission names that Dexter
        // asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Discards the next start recorded from Dexter.
        AppHost.nextStarted(dexter);
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // A denial of every requested permission is delivered straight to Dexter's result
        // callback.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        AppHost.settle();
    }

    @Test
    public void refusedStoragePermissionsSaveAndShareNothing() {
        detection gallery = AppHost.launch().get();
        gallery.findViewById(R.id.rajasthan).performClick();
        // Save and share are each refused in turn.
        refuse(gallery);
        gallery.findViewById(R.id.ramsey).performClick();
        refuse(gallery);

        // Nothing is started, the downloads folder is missing or empty, and no MediaStore row is
        // inserted.
        assertNull(AppHost.nextStarted(gallery));
        String[] downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).list();
        assertTrue(downloads == null || downloads.length == 0);
        assertTrue(shadowOf(gallery.getContentResolver()).getInsertStatements().isEmpty());
    }
}
