/*
 * Tests the waterfall through AdManager.preloadAd and showAd, using hand-written placement lines
 * and counter values set in preferences beforehand. Each call takes three key and line pairs in
 * order. Impressions are read back from today's awful counter.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules the ad waterfall rests on: placement parsing, daily caps, spacing, fall-through. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallRulesTest {
    private final SharedPreferences prefs = AppHost.prefs();

    private static void assertRejected(String line) {
        Placement placement = new Placement(line);
        // A parsed line always has showEvery of at least 1, so with non-negative fields a zero sum
        // means the line was rejected.
        assertEquals(line, 0, placement.dailyImpressions + placement.prescott + placement.dailyClicks + placement.skippedRequests + placement.showEvery + placement.drawLimit);
        assertEquals(line, "", placement.networkType + placement.unitId);
    }

    /** A placement on the AdMob stand-in, with a unit id of AdMob's form. */
    private String admob(String limits, String unit) {
        // The limits come first, then the network named by deposits, then a unit id.
        return limits + ", " + prefs.getString("deposits", "") + ", ca-app-pub-1000000000000000/" + unit;
    }

    @Test
    public void placementLinesParseOrAreRejectedWhole() {
        // Spaces are stripped, showEvery 0 becomes 1, AdMob is lower-cased and Unit-A keeps its
        // case.
        Placement placement = new Placement(" 5, 2, 3, 1, 0, 7, AdMob, Unit-A ");
        assertEquals(5, placement.dailyImpressions);
        assertEquals(2, placement.prescott);
        assertEquals(3, placement.dailyClicks);
        assertEquals(1, placement.skippedRequests);
        assertEquals(1, placement.showEvery);
        assertEquals(7, placement.drawLimit);
        assertEquals("admob", placement.networkType);
        assertEquals("Unit-A", placement.unitId);

        // Seven fields, a word where a number belongs, an empty field and an empty line are each
        // rejected whole.
        assertRejected("5, 2, 3, 1, 4, 7, admob");
        assertRejected("five, 2, 3, 1, 4, 7, admob, unit");
        assertRejected("5, 2, 3, , 4, 7, admob, unit");
        assertRejected("5, 2, 3, 1, four, 7, admob, unit");
        assertRejected("5, 2, 3, 1, 4, , admob, unit");
        assertRejected("");
    }

    @Test
    public void placementsOverTheirDailyImpressionsOrClicksAreSkipped() {
        detection screen = AppHost.launch().get();
        // viewed starts today at 2 impressions, and clicked starts at 1 click, which is counted
        // under the lamp prefix.
        prefs.edit().putLong("awful" + AppHost.today() + "viewed", 2).putLong("lamp" + AppHost.today() + "clicked", 1).apply();

        // viewed's cap of 2 impressions and clicked's cap of 1 click are both reached, so the
        // third placement, on the check network, loads and the call returns true.
        assertTrue(AdManager.preloadAd(screen, "viewed", admob("2, 0, 5, 0, 1, 100", "1"), "clicked", admob("5, 0, 1, 0, 1, 100", "2"),
                "open", "5, 0, 1, 0, 1, 100, " + prefs.getString("check", "") + ", 5208143#Open", true));
        AppHost.settle();
        // Loading counts an impression, so viewed stays at 2, clicked at 0, and open goes to 1.
        assertEquals(2, AppHost.shown("viewed"));
        assertEquals(0, AppHost.shown("clicked"));
        assertEquals(1, AppHost.shown("open"));
    }

    @Test
    public void theFirstQualifyingPlacementWinsAndNoneQualifyingLoadsNothing() {
        detection screen = AppHost.launch().get();
        // All three placements qualify, but only the first loads and is counted.
        assertTrue(AdManager.preloadAd(screen, "one", admob("5, 0, 5, 0, 1, 100", "1"), "two", admob("5, 0, 5, 0, 1, 100", "2"),
                "three", admob("5, 0, 5, 0, 1, 100", "3"), true));
        AppHost.settle();
        assertEquals(1, AppHost.shown("one"));
        assertEquals(0, AppHost.shown("two"));

        // one has now reached its cap of 1, two is empty and three is null, so neither preload nor
        // show finds a placement.
        assertFalse(AdManager.preloadAd(screen, "one", admob("1, 0, 5, 0, 1, 100", "1"), "two", "", "three", null, true));
        assertFalse(AdManager.showAd(screen, "one", admob("1, 0, 5, 0, 1, 100", "1"), "two", "", "three", null));
    }

    @Test
    public void spacingSkipsTheFirstRequestsThenShowsEveryNth() {
        detection screen = AppHost.launch().get();
        // Skip 2 requests, then show every 3rd: requests 1 and 2 are skipped, the 3rd shows, the
        // 4th and 5th wait, and the 6th shows, giving 0,0,1,1,1,2.
        String placement = admob("9, 0, 9, 2, 3, 100", "7");
        long[] shown = new long[6];
        for (int request = 0; request < shown.length; request++) {
            AdManager.showAd(screen, "spaced", placement, "", "", "", "");
            AppHost.settle();
            shown[request] = AppHost.shown("spaced");
        }
        assertArrayEquals(new long[] {0, 0, 1, 1, 1, 2}, shown);
    }

    @Test
    public void everyPlacementKeyGetsAStoredDrawThatLimitsItsShows() {
        detection screen = AppHost.launch().get();
        // Each placement key has a stored draw under hackers plus the key, between 1 and the rang
        // value.
        int divider = Integer.parseInt(prefs.getString("rang", ""));
        for (String name : new String[] {"developed", "arkansas", "migrants", "pavan", "jockey", "cores", "suggests", "preserved"}) {
            long draw = prefs.getLong("hackers" + prefs.getString(name, ""), 0);
            assertTrue(name + " " + draw, draw >= 1 && draw <= divider);
        }
        String first = prefs.getString("developed", "");
        String unit = new Placement(AppHost.cachedConfig().founders11).unitId;
        // The same unit with drawLimit 1 is refused for the first key, and no impression is
        // counted.
        String limitedToOne = "9, 0, 9, 0, 1, 1, " + prefs.getString("deposits", "") + ", " + unit;
        assertFalse(AdManager.showAd(screen, first, limitedToOne, "", "", "", ""));
        AppHost.settle();
        assertEquals(0, AppHost.shown(first));
    }

    @Test
    public void aFailedLoadOfTheGallerysSecondPlacementFallsThroughToTheThird() {
        ActivityController<detection> gallery = AppHost.launch();
        RemoteConfig config = AppHost.cachedConfig();
        // A malformed unit id in the second placement makes its load fail, and the next line
        // pushes the first placement over its cap.
        config.founders12 = "40, 0, 4, 0, 1, 100, " + prefs.getString("deposits", "") + ", malformed-unit";
        AppHost.cacheConfig(config);
        prefs.edit().putLong("awful" + AppHost.today() + prefs.getString("developed", ""), 9999).apply();

        gallery.pause().resume();
        AppHost.settle();
        assertEquals(9999, AppHost.shown(prefs.getString("arkansas", "")));
        AppHost.scrollThumbnails(gallery.get(), 33);
        // The failed load falls through to the third placement, which is counted under migrants.
        assertEquals(1, AppHost.shown(prefs.getString("migrants", "")));
    }
}
