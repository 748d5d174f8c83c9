/*
 * Test helpers that share one preferences file with the app and pump the Robolectric main looper
 * so queued work runs. Daily counters are read by rebuilding the app's key from a prefix, today's
 * date and a placement key.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Drives the app as a user and the phone do: starts screens, lets the main looper run. */
final class AppHost {
    private AppHost() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("nashagneya", 0);
    }

    /** Runs the main looper until done holds, giving background work (previews) time to finish. */
    static void settle(BooleanSupplier done) {
        // This makes at most 400 passes with a 5 ms sleep each; if done never holds it returns
        // anyway and the caller's assertion reports it.
        for (int wait = 0; wait < 400 && !done.getAsBoolean(); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs the work queued by the last check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<detection> launch() {
        ActivityController<detection> controller = Robolectric.buildActivity(detection.class).setup();
        settle();
        return controller;
    }

    /** The gallery binds thumbnails as a user scrolls through it. */
    static void scrollThumbnails(detection gallery, int binds) {
        Gallery view = gallery.findViewById(R.id.myths);
        for (int bind = 0; bind < binds; bind++) {
            // The modulo wraps the position, so 33 binds over a shorter list cycle through it from
            // 0 again.
            view.getAdapter().getView(bind % view.getAdapter().getCount(), null, view);
        }
        settle();
    }

    static String today() {
        // java.sql.Date prints yyyy-mm-dd in the default time zone; removing the dashes gives the
        // eight-digit day used in the counter keys.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    /** Today's impressions for a placement key, as the waterfall counts them. */
    static long shown(String key) {
        return prefs().getLong("awful" + today() + key, 0);
    }

    static RemoteConfig cachedConfig() {
        return new Gson().fromJson(prefs().getString("carpets", ""), RemoteConfig.class);
    }

    static void cacheConfig(RemoteConfig config) {
        prefs().edit().putString("carpets", new Gson().toJson(config)).apply();
    }

    static Intent nextStarted(Activity activity) {
        // This pops the intent, so each call consumes one start and a later call returns the next
        // one or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
