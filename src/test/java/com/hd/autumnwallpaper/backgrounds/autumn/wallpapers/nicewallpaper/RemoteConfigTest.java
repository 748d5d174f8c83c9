/*
 * Reads the app's Firebase record directly to check how a start treats the remote config: seeding
 * an empty database, keeping the cache when the heartbeat is equal, and skipping the database when
 * offline. read() waits one settle for a single value event. It returns null if no event arrived
 * or the record is absent.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The remote config: seeding an empty database, keeping the cache on an equal heartbeat, offline starts. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private final SharedPreferences prefs = AppHost.prefs();

    private DatabaseReference record() {
        // Firebase is initialized before getInstance is called, and the reference points at the
        // hoped plus stolen path.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        return FirebaseDatabase.getInstance().getReference(prefs.getString("hoped", "") + prefs.getString("stolen", ""));
    }

    private RemoteConfigRecord read() {
        // A one-slot array lets the anonymous listener hand its value back, since captured locals
        // must be effectively final.
        RemoteConfigRecord[] stored = new RemoteConfigRecord[1];
        record().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(RemoteConfigRecord.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read fails the test at once.
                throw new AssertionError(databaseError.getMessage());
            }
        });
        AppHost.settle();
        return stored[0];
    }

    @Test
    public void aFreshStartSeedsTheEmptyDatabaseWithTheDefaults() {
        AppHost.launch();
        RemoteConfigRecord seeded = read();
        // The seeded heartbeat equals the locally stored cyril value, and the seeded config
        // carries the videos defaults.
        assertEquals(prefs.getLong("cyril", 0), seeded.heartbeat);
        assertEquals(prefs.getString("videos11", ""), seeded.upto.founders11);
        assertEquals(prefs.getString("videos36", ""), seeded.upto.founders36);
    }

    @Test
    public void anEqualHeartbeatKeepsTheCachedConfig() {
        AppHost.launch();
        RemoteConfigRecord remote = read();
        remote.upto.webdesign = 0;
        // The record is written back with webdesign 0 but the same heartbeat.
        record().setValue(remote);

        AppHost.launch();
        assertEquals(remote.heartbeat, prefs.getLong("cyril", 0));
        // The equal heartbeat leaves the cached webdesign at the pregnancy default and keeps ads
        // on.
        assertEquals(Long.parseLong(prefs.getString("pregnancy", "")), AppHost.cachedConfig().webdesign);
        assertTrue(AdManager.adsEnabled);
    }

    @Test
    public void withoutANetworkTheDatabaseIsSkipped() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the start skips the database: the defaults are cached and
        // nothing is written.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.launch();
        assertEquals(prefs.getString("videos11", ""), AppHost.cachedConfig().founders11);
        assertNull(read());
    }
}
