/*
 * End-to-end tests that launch the gallery activity as a user would and check what each action
 * leaves behind: preference keys, daily counters, wallpaper bitmaps, files, MediaStore inserts and
 * started intents. The app's own preference values serve as the expected values, so the tests
 * follow whatever the app stores rather than fixed text.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** One test for each of the app's jobs, each from the launcher as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = AppHost.prefs();

    @Test
    public void startLoadsTheConfigAndShowsTheGallery() {
        detection screen = AppHost.launch().get();
        // After the first start, each of these keys must hold a non-empty string in the shared
        // preferences.
        for (String key : new String[] {"rang", "casserole", "developed", "videos11", "videos23", "gprs", "hoped", "disconnect"}) {
            assertFalse(key, prefs.getString(key, "").isEmpty());
        }
        // The cached config's founders11 equals the videos11 value, which shows the defaults were
        // cached on the first start.
        assertEquals(prefs.getString("videos11", ""), AppHost.cachedConfig().founders11);
        assertNotNull(screen.findViewById(R.id.adView));
        Gallery gallery = screen.findViewById(R.id.myths);
        assertEquals(screen.getResources().getStringArray(R.array.magician).length, gallery.getAdapter().getCount());
        ImageView preview = screen.findViewById(R.id.kashmir);
        // The preview loads off the main thread, so settle keeps pumping until a drawable appears.
        AppHost.settle(() -> preview.getDrawable() != null);
        assertNotNull(preview.getDrawable());
    }

    @Test
    public void browsingPreviewsTheSelectedWallpaperAndShowsAnInterstitial() {
        detection screen = AppHost.launch().get();
        Gallery gallery = screen.findViewById(R.id.myths);
        ImageView preview = screen.findViewById(R.id.kashmir);
        gallery.setSelection(2);
        // The check includes the resource id as well as the drawable, since a preview from before
        // the selection may already be showing.
        AppHost.settle(() -> preview.getDrawable() != null && shownResource(preview) == R.drawable.leaf3);
        assertEquals(R.drawable.leaf3, shownResource(preview));

        // Thirty-three binds lead to exactly one impression counted today under the developed
        // placement, and donated then holds the gprs value.
        AppHost.scrollThumbnails(screen, 33);
        assertEquals(1, AppHost.shown(prefs.getString("developed", "")));
        assertEquals(prefs.getString("gprs", ""), prefs.getString("donated", ""));
    }

    private static int shownResource(ImageView preview) {
        // getCreatedFromResId tells which drawable resource the bitmap was decoded from; a
        // drawable that is not a bitmap fails the cast.
        return shadowOf(((BitmapDrawable) preview.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void setAsWallpaperSetsTheImageAndOpensTheAfterActionScreen() {
        detection screen = AppHost.launch().get();
        screen.findViewById(R.id.torture).performClick();
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.home_and_lock_screen, R.id.lock_screen, R.id.home_screen}) {
            Button choice = dialog.findViewById(id);
            // Each choice's laid-out width must cover its full measured label, so no text is cut
            // off.
            assertTrue(choice.getLayout().getWidth() >= choice.getPaint().measureText(choice.getText().toString()));
        }
        assertTrue(dialog.findViewById(R.id.close).isShown());
        // Choosing home screen only means the system bitmap is set and the lock bitmap stays null.
        dialog.findViewById(R.id.home_screen).performClick();

        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        // After one set, the eminem counter reaches 1 and japan takes the hits value.
        assertEquals(1, prefs.getLong("eminem", 0));
        assertEquals(prefs.getString("hits", ""), prefs.getString("japan", null));
        assertEquals(wigs.class.getName(), AppHost.nextStarted(screen).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesTheJpegToDownloadsAndOpensTheAfterActionScreen() {
        // Without these grants the app starts Dexter's permission screen instead, as refuse in
        // ScreensTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        detection screen = AppHost.launch().get();
        // The expected file name is built from saanjh with spaces removed, then cocktail, the
        // first magician entry and finally alhad.
        String name = prefs.getString("saanjh", "").replace(" ", "") + prefs.getString("cocktail", "")
                + screen.getResources().getStringArray(R.array.magician)[0] + prefs.getString("alhad", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // A folder that already holds the name can't be written over: nothing is recorded or opened.
        assertTrue(new File(saved, "kept").mkdirs());
        screen.findViewById(R.id.rajasthan).performClick();
        AppHost.settle();
        assertNull(prefs.getString("japan", null));
        assertNull(AppHost.nextStarted(screen));
        // A toast still reports the failure.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The child goes first because a directory must be empty before it can be deleted; then
        // the retry can write the file.
        assertTrue(new File(saved, "kept").delete() && saved.delete());

        screen.findViewById(R.id.rajasthan).performClick();
        AppHost.settle();
        assertTrue(saved.length() > 0);
        // japan records the note value followed by the file name.
        assertEquals(prefs.getString("note", "") + name, prefs.getString("japan", ""));
        assertEquals(wigs.class.getName(), AppHost.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void shareInsertsTheJpegIntoMediaStoreAndOpensTheChooser() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        detection screen = AppHost.launch().get();
        screen.findViewById(R.id.ramsey).performClick();
        AppHost.settle();

        // The first insert statement is the row for the shared image.
        ContentValues inserted = shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", inserted.getAsString(MediaStore.Images.Media.MIME_TYPE));
        Intent chooser = AppHost.nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent, whose stream must be a row under the external
        // images URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void waterfallSkipsACappedPlacementAndShowsTheNextNetwork() {
        ActivityController<detection> gallery = AppHost.launch();
        String first = prefs.getString("developed", "");
        String second = prefs.getString("arkansas", "");
        // The first placement's daily cap comes from the cached founders11 line.
        long firstCap = new Placement(AppHost.cachedConfig().founders11).dailyImpressions;
        // Setting today's counter to that cap makes the first placement fail its daily check.
        prefs.edit().putLong("awful" + AppHost.today() + first, firstCap).apply();
        // Pausing and resuming makes the gallery request its ad again, now with the new counter.
        gallery.pause().resume();
        AppHost.settle();

        AppHost.scrollThumbnails(gallery.get(), 33);
        // The first counter stays at its cap, while the second placement and the norms key each
        // count one impression.
        assertEquals(firstCap, AppHost.shown(first));
        assertEquals(1, AppHost.shown(second));
        assertEquals(1, AppHost.shown(prefs.getString("norms", "")));
    }

    @Test
    public void newerRemoteConfigIsPulledAndApplied() {
        AppHost.launch();
        RemoteConfig remote = AppHost.cachedConfig();
        remote.webdesign = 0;
        RemoteConfigRecord record = new RemoteConfigRecord();
        record.upto = remote;
        // A heartbeat one above the cached cyril value makes the stored record newer.
        record.heartbeat = prefs.getLong("cyril", 0) + 1;
        // The record goes to the path hoped plus stolen, the same path RemoteConfigTest reads.
        FirebaseDatabase.getInstance().getReference(prefs.getString("hoped", "") + prefs.getString("stolen", "")).setValue(record);

        // The second start pulls the newer record: cyril takes its heartbeat, the cache keeps
        // webdesign 0 and ads are turned off.
        AppHost.launch();
        assertEquals(record.heartbeat, prefs.getLong("cyril", 0));
        assertEquals(0, AppHost.cachedConfig().webdesign);
        assertFalse(AdManager.adsEnabled);
    }

    @Test
    public void afterActionReviewFallsBackToTheStorePageAndReturningFinishes() {
        AppHost.launch();
        ActivityController<wigs> controller = Robolectric.buildActivity(wigs.class).setup();
        wigs screen = controller.get();
        AppHost.settle();
        // A first launch shows the sewage text.
        assertEquals(prefs.getString("sewage", ""), ((TextView) screen.findViewById(R.id.murali)).getText().toString());

        screen.findViewById(R.id.buckley).performClick();
        AppHost.settle();
        // The tap starts a single view intent for salt plus the package name, and programme counts
        // 1.
        Intent store = AppHost.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(prefs.getString("salt", "") + app.getPackageName(), store.getDataString());
        assertNull(AppHost.nextStarted(screen));
        assertEquals(1, prefs.getLong("programme", 0));

        // Coming back after that tap finishes the screen.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linksScreenShowsItsRowsOpensLinksAndCloses() {
        AppHost.launch();
        light screen = Robolectric.buildActivity(light.class).setup().get();
        assertEquals(prefs.getString("sudhamay", ""), ((TextView) screen.findViewById(R.id.muhamad)).getText().toString());
        assertEquals(prefs.getString("extracting", ""), ((TextView) screen.findViewById(R.id.boulevard)).getText().toString());
        // Opening the links screen leaves donated equal to creation.
        assertEquals(prefs.getString("creation", ""), prefs.getString("donated", ""));

        screen.findViewById(R.id.repaired).performClick();
        Intent link = AppHost.nextStarted(screen);
        // The row opens salt plus disconnect.
        assertEquals(prefs.getString("salt", "") + prefs.getString("disconnect", ""), link.getDataString());

        // Tapping exits closes the screen.
        screen.findViewById(R.id.exits).performClick();
        assertTrue(screen.isFinishing());
    }
}
