/*
 * Runs an interstitial ad waterfall over AdMob, Audience Network and Unity Ads, driven by settings
 * decoded from a bundled raw resource and optionally replaced from Firebase Realtime Database.
 * loadBundledConfig stores the settings. syncRemoteConfig calls initialize, which reads network
 * names and draws per-key random values, then refreshConfig draws the enable gate and calls
 * preloadAd, which hands the first placement under its daily limits to loadAd. showAd shows a
 * ready ad through showLoadedAd when isWithinCap allows, or starts a load. All state is static and
 * shared with SDK callbacks, and counters live per day in one preferences file.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class AdManager {
    /**
     * Log tag for loadBundledConfig's read errors. The ad paths log under their own literal tags.
     */
    private static final String TAG = "ContentValues";
    /**
     * Assigned only by loadAd. The other methods read the same "nashagneya" preferences through
     * locals.
     */
    private static SharedPreferences prefs;
    /**
     * Holds the AdMob interstitial between its load callback and its showing. loadAd clears it,
     * onAdLoaded sets it, and show start or load failure clears it again.
     */
    public static InterstitialAd admobAd;
    /**
     * Rebuilt on each AdMob load, after the request configuration has been set.
     */
    private static AdRequest adRequest;


            /**
             * Created at the start of each Audience Network load and dropped on error, click or
             * dismissal, so after any of these isAdReady sees no ad.
             */
            private static com.facebook.ads.InterstitialAd facebookAd;



            /**
             * Non-null only after loadAd parsed a Unity placement. isAdReady treats it as the sign
             * that a Unity load was set up, and showLoadedAd passes it to UnityAds.show.
             */
            private static IUnityAdsShowListener unityShowListener;
            /**
             * Both Unity ids come from splitting the placement text at '#' in loadAd, and both are
             * reset to empty before each Unity load.
             */
            private static String unityGameId = "";
            private static String unityPlacementId = "";
            /**
             * admobType, facebookType and unityType hold the network names read in initialize and
             * are compared with each placement's networkType. currentAdType, placementId and
             * loadKey describe the load most recently started. key1 to key3 and placementLine1 to
             * placementLine3 keep the last preloadAd arguments for the failure reruns, and
             * clickKey holds the key of the last show.
             */
            private static String admobType, unityType, clickKey, facebookType, separator, rangDefault, defaultValue, placementId, currentAdType,  loadKey, key1, key2, key3, placementLine1, placementLine2, placementLine3;
            /**
             * currentActivity is the activity of the latest showAd, isAdReady or loadAd call, and
             * the SDK callbacks use it. loadActivity is the one the current load started with.
             * mainActivity is the one given to syncRemoteConfig and is used by the database
             * callbacks.
             */
            private static Activity lastActivity, currentActivity, mainActivity, loadActivity;
            /**
             * Set by showAd just before a show. The toasts of showLoadedAd and isAdReady are built
             * with it.
             */
            private static Context toastContext;
            /**
             * impressionCounted is the latch that lets one show count impressions until a callback
             * clears it. showOnLoad belongs to the current load, and showToasts is drawn in
             * refreshConfig. autoShow is syncRemoteConfig's force argument, which refreshConfig
             * hands to preloadAd.
             */
            private static boolean adShowing, showOnLoad, impressionCounted, showToasts, autoShow;
            /**
             * Set by the AdMob load callback and cleared at the start of every load. isAdReady
             * returns it for AdMob.
             */
            private static boolean admobLoaded;
            /**
             * The same role for Unity Ads: set when the placement finishes loading and cleared at
             * the start of every load.
             */
            private static boolean unityLoaded;
            /**
             * Public gate read by showAd and preloadAd. initialize sets it true, and each
             * refreshConfig redraws it.
             */
            public static boolean adsEnabled;
            private static long prescottValue;
            /**
             * selectedPlacement is shared by showAd and preloadAd. loadPlacement is the placement
             * of the current load, whose spacing values the load callbacks pass to isWithinCap.
             * chosenPlacement is preloadAd's working pick.
             */
            private static Placement selectedPlacement, loadPlacement, chosenPlacement;
            /**
             * pickedKey and chosenKey are the keys matching selectedPlacement and chosenPlacement,
             * and hold a single space when nothing qualified. logSuffix is appended to error log
             * lines.
             */
            private static String pickedKey, chosenKey, logSuffix;

            private static int screeningCount;
            /**
             * Raised by every loadAd and reset to zero by initialize, so a freshly initialized
             * session reports no ad ready until a load starts.
             */
            private static int pendingLoads;
            /**
             * The single load slot. loadAd claims it and returns early while it is held, and the
             * load, load-failure and some show callbacks release it.
             */
            private static boolean loadingInProgress;


            /**
             * Assigned only in syncRemoteConfig when a network is present. pushConfigToDatabase
             * and pullConfigFromDatabase use it and are called only from its heartbeat callback.
             */
            private static FirebaseDatabase database;
            /**
             * localHeartbeat is the stamp of the cached config. remoteHeartbeat is the value read
             * from the database, with baseHeartbeat substituted when the database has none.
             */
            private static Long remoteHeartbeat, localHeartbeat;
            /**
             * Parsed in initialize from the same "rang" text as the random divider.
             */
            private static long baseHeartbeat;

            /**
             * Application context captured by loadAd for the toasts it shows.
             */
            private static Context appContext;


    // Decodes the bundled raw config and stores its "key" / "value" pairs in the preferences.
    public static void loadBundledConfig(Activity context) {
        // Every method here reads and writes this one private preferences file. initialize parses
        // integer values from it, so those pairs must be stored before initialize runs or parsing
        // throws NumberFormatException.
        SharedPreferences preferences = context.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
        BufferedReader buffered = null;
        try {
            // openRawResource reports a missing resource with Resources.NotFoundException, a
            // runtime exception that the IOException handler below does not catch.
            InputStream raw = context.getResources().openRawResource(R.raw.tapasendra);
            buffered = new BufferedReader(new InputStreamReader(raw));
            // The buffer is sized from the stream's available() count, and only a single read
            // fills it.
            char[] data = new char[raw.available()];
            buffered.read(data);
            buffered.close();
            // The key is the hex text returned by xorEncode, so it holds only hex digit characters
            // and is twice as long as the first literal.
            String decoded = xorDecode(new String(data), xorEncode("com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpapergoogle", "repapllawecin.srepapllaw.nmutua.sdnuorgkcab.repapllawnmutua.dh.moc"));
            SharedPreferences.Editor editor = preferences.edit();
            // Each useful line holds at least two quoted strings. Splitting on the quote character
            // puts the first in parts[1] as the key and the second in parts[3] as the value: "a":
            // "b" splits into "", a, ": ", b. Lines with fewer than four parts are skipped.
            for (String line : decoded.split("\n")) {
                String[] parts = line.split("\"");
                if (parts.length > 3) {
                    // A later line with the same key replaces the earlier value, since both puts
                    // go into one editor. Parts after parts[3] are ignored.
                    editor.putString(parts[1], parts[3]);
                }
            }
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so initialize can read the pairs immediately after this returns.
            editor.apply();
        }
        catch (IOException except) {
            // Only read failures are caught here. Parse errors from the decode step propagate to
            // the caller.
            Log.e(TAG, except.getMessage());
        }
        finally {
            // Closing again after the close inside the try is harmless. This close also covers a
            // read that threw.
            if (buffered != null) {
                try { buffered.close(); }
                catch (IOException except) { Log.e(TAG, except.getMessage()); }
            }
        }
    }
    
        /**
         * Reverses xorEncode: each two hex digits give one byte, which is XORed with the key
         * character at the pair's index. Text that xorEncode produced with the same key decodes
         * back to its input.
         */
        private static String xorDecode(String encoded, String key) {
            StringBuilder builder = new StringBuilder();
            // The key is doubled until it has one character per hex pair. For example, encoded
            // "4142" with key "ab" XORs 0x41 with 'a' (0x61) and 0x42 with 'b' (0x62), giving two
            // characters of 0x20.
            while (key.length() < (encoded.length() / 2))
                key = key + key;
            for (int position = 0; position < encoded.length(); position = position + 2) {
                // Input of odd length makes the last substring throw
                // StringIndexOutOfBoundsException, and non-hex text throws NumberFormatException.
                // Neither is an IOException, so both pass through loadBundledConfig to its caller.
                int value = Integer.parseInt(encoded.substring(position, position + 2), 16);
                // The pair index position / 2 equals the index xorEncode used for that character,
                // which is why the key is lined up per pair rather than per hex digit.
                int key_value = key.charAt(position / 2);
                value = value ^ key_value;
                // Each pair contributes exactly one character, so the output is half the length of
                // the encoded text.
                builder.append(Character.toString((char)value));
            }
            return builder.toString();
        }

        /**
         * XORs each input character with the key character at the same index and joins the results
         * as two-digit lowercase hex, so the output is twice the input's length. For example,
         * input "A" (0x41) with key "a" (0x61) gives 0x20, written "20".
         */
        private static String xorEncode(String input, String key) {
            // Doubling the key until it covers the input lets position index it directly. A
            // 3-character key for a 7-character input grows to 6 and then to 12.
            while (key.length() < input.length())
                key = key + key;

            String result = "";
            for (int position = 0; position < input.length(); position++) {
                // Integer.valueOf on a char widens it to its code, so both operands are plain
                // integers before the XOR.
                int key_key = Integer.valueOf(key.charAt(position));
                int value = Integer.valueOf(input.charAt(position));
                int val = (key_key ^ value);
                // Each XOR result becomes lowercase hex, padded to two digits so 0x0a gives "0a".
                // A result above 0xff would give more digits and shift every pair that xorDecode
                // reads afterwards.
                String one = Integer.toHexString(val);
                if (one.length() < 2)
                    one = "0" + one;
                // The first pair replaces the empty start and later pairs are appended, which
                // gives the same text as appending every pair.
                if (position == 0) {
                    result = one;
                }
                else {
                    result = result + one;
                }
            }
            return result;
        }
        
            /**
             * Shows, or starts loading, the first of three placements still under its daily
             * limits. Returns true when a show or load was started.
             */
            public static boolean showAd(Activity activity, String key1, String placementLine1, String key2, String placementLine2, String key3, String placementLine3) {
            SharedPreferences sp = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            // Recorded so that the callbacks of any load started below count clicks and run shows
            // against this activity.
            currentActivity = activity;
            // A null placement line is parsed as empty text, the same treatment preloadAd gives
            // it.
            if (placementLine1 == null)
                placementLine1 = "";
            Placement placement1 = new Placement(placementLine1);
            if (placementLine2 == null)
                placementLine2 = "";
            Placement placement2 = new Placement(placementLine2);
            if (placementLine3 == null)
                placementLine3 = "";
            Placement placement3 = new Placement(placementLine3);

            // The gate is drawn by refreshConfig and defaults to true in initialize.
            if (!adsEnabled) {
                return false;
            }
            else {
                // Counters are read one key at a time, and the next key's counts are read only
                // when the previous placement fails. So views and clicks always belong to the
                // placement being tested.
                long views = getImpressionCount(activity, key1);
                long clicks = getClickCount(activity, key1);
                // Both picks are reset on every call, so a pick from an earlier showAd or
                // preloadAd does not survive a call where nothing qualifies.
                selectedPlacement = null;
                // A blank key marks "nothing chosen" until a placement qualifies.
                pickedKey = " ";
                // A placement qualifies only if it names a unit id and today's impression and
                // click counts for its key are both below its limits. The first qualifying one of
                // the three wins.
                if (!placement1.unitId.equals("") && views < placement1.dailyImpressions && clicks < placement1.dailyClicks) {
                    selectedPlacement = placement1;
                    pickedKey = key1;
                    }
                else {
                    views = getImpressionCount(activity, key2);
                    clicks = getClickCount(activity, key2);
                    if (!placement2.unitId.equals("") && views < placement2.dailyImpressions && clicks < placement2.dailyClicks) {
                        selectedPlacement = placement2;
                        pickedKey = key2;
                        }
                    else {
                        views = getImpressionCount(activity, key3);
                        clicks = getClickCount(activity, key3);
                        if (!placement3.unitId.equals("") && views < placement3.dailyImpressions && clicks < placement3.dailyClicks) {
                            selectedPlacement = placement3;
                            pickedKey = key3;
                            }
                        }
                    }
                // With no qualifying placement, nothing is loaded or shown and isWithinCap does
                // not count the request.
                if (selectedPlacement == null) {
                    return false;
                    }
                else if (!isAdReady(activity, selectedPlacement.networkType, selectedPlacement.unitId)) {
                    loadAd(selectedPlacement, activity, pickedKey, true);
                    return true;
                    }
                else if (!isWithinCap(activity, pickedKey, selectedPlacement.skippedRequests, selectedPlacement.showEvery, selectedPlacement.drawLimit)) {
                    try {
                        lastActivity = activity;
                        toastContext = activity.getApplicationContext();
                        // showLoadedAd catches its own exceptions and returns normally, so true is
                        // returned whenever the ready ad was handed to it, even if the impression
                        // latch then blocked the show.
                        showLoadedAd(activity, selectedPlacement.networkType, pickedKey);
                        return true;
                        }
                    catch (Exception exception) {
                        Log.e("shachin", exception.getMessage() + logSuffix);
                        if (showToasts) {
                            Toast.makeText(toastContext, exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return false;
                        }
                    }
                // Reached when the spacing rule holds the show back. The loaded ad is kept, and a
                // later request can show it.
                return false;
                }
            }
                
        /**
         * Counts and shows the loaded ad for the given network type. Exceptions are logged and,
         * when toasts are on, displayed.
         */
        private static void showLoadedAd(final Activity activity, final String adType, String key) {
            final SharedPreferences sp = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            // The caller's key is kept only for click attribution. Impression counters use
            // loadKey, the key of the last loadAd call.
            clickKey = key;

            try {
                // On each network branch, the "gprs" value is copied into "donated" before the
                // latch check, so even a blocked repeat call rewrites it.
                final String adNetwork = sp.getString("gprs", defaultValue);
                // The branch is chosen by comparing the type with the names read in initialize. A
                // type equal to none of them falls to the toast at the end.
                if (adType.equals(admobType)) {
                    // A missing AdMob ad, for example after it was shown or its load failed, makes
                    // this call do nothing and show no toast.
                    if (admobAd != null) {
                        SharedPreferences.Editor editor0 = sp.edit();
                        editor0.putString("donated", adNetwork);
                        editor0.apply();
                        // The latch makes a second show call before any callback clears it do
                        // nothing beyond writing "donated". Callbacks reset it on click, failure,
                        // dismissal or completion.
                        if (impressionCounted) {
                            return;
                        }
                        else {
                            impressionCounted = true;
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        // java.sql.Date prints its time as yyyy-mm-dd in the default time zone, so
                        // the day boundary of every counter follows the device's zone.
                        Date date = new Date(System.currentTimeMillis());
                        String timestamp = date.toString();
                        if (timestamp == null) {
                            timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        timestamp = timestamp.replace("-", "");
                        // Counters are keyed by "awful", then the date as yyyymmdd (java.sql.Date
                        // prints yyyy-mm-dd and the dashes are removed), then a key. One counter
                        // is for the placement key from the last load, and one is for the "norms"
                        // key.
                        String countKey = "awful" + timestamp + loadKey;
                        // Each counter is read and raised through the same editor. A key never
                        // seen before starts from 0 and becomes 1.
                        editor.putLong(countKey, sp.getLong(countKey, 0) + 1);
                        countKey = "awful" + timestamp + sp.getString("norms", defaultValue);
                        editor.putLong(countKey, sp.getLong(countKey, 0) + 1);
                        editor.apply();
                        // Counting happens before show, so an impression is recorded even if the
                        // show then fails. onAdFailedToShowFullScreenContent only clears the latch
                        // and the load slot.
                        admobAd.show(activity);
                    }
                }
                else if (adType.equals(facebookType)) {
                    // The Audience Network branch mirrors the AdMob one: the same latch and the
                    // same two impression counters, then a show on the loaded instance.
                    if (facebookAd != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("donated", adNetwork);
                        editor.apply();
                        if (impressionCounted) {
                            return;
                        }
                        else {
                            impressionCounted = true;
                        }
                        editor = sp.edit();
                        Date date = new Date(System.currentTimeMillis());
                        String timestamp = date.toString();
                        if (timestamp == null) {
                            timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        }
                        timestamp = timestamp.replace("-", "");
                        String countKey = "awful" + timestamp + loadKey;
                        editor.putLong(countKey, sp.getLong(countKey, 0) + 1);
                        countKey = "awful" + timestamp + sp.getString("norms", defaultValue);
                        editor.putLong(countKey, sp.getLong(countKey, 0) + 1);
                        editor.apply();
                        // This call does not test isAdLoaded. It is reached from showAd after
                        // isAdReady has confirmed the ad, or from onAdLoaded.
                        facebookAd.show();
                    }
                }
                else if (adType.equals(unityType)) {
                    // Unity has no ad object to test, so the "donated" write and the latch run
                    // without a presence check.
                    SharedPreferences.Editor editor1 = sp.edit();
                    editor1.putString("donated", adNetwork);
                    editor1.apply();
                    if (impressionCounted) {
                        return;
                    }
                    else {
                        impressionCounted = true;
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    Date date = new Date(System.currentTimeMillis());
                    String timestamp = date.toString();
                    if (timestamp == null) {
                        timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    timestamp = timestamp.replace("-", "");
                    String countKey = "awful" + timestamp + loadKey;
                    editor.putLong(countKey, sp.getLong(countKey, 0) + 1);
                    countKey = "awful" + timestamp + sp.getString("norms", defaultValue);
                    editor.putLong(countKey, sp.getLong(countKey, 0) + 1);
                    editor.apply();
                    // This path does not check that a Unity ad is loaded. Readiness is expected to
                    // have been confirmed by isAdReady or the load callback.
                    UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
                }
                else {
                    // For an unknown type, nothing is counted or shown apart from the stored
                    // "automobile" text as a toast.
                    if (showToasts) {
                        Toast.makeText(toastContext, sp.getString("automobile", defaultValue), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Log.e("shachin", e.getMessage());
                if (showToasts) {
                    Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
        
        // Today's click count for the given key.
        private static long getClickCount(Activity activity, String key) {
            // The date text is built the same way as in the counting code, so both produce the
            // same key on the same day.
            Date date = new Date(System.currentTimeMillis());
            String timestamp = date.toString();
            if (timestamp == null) {
                timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
            }
            timestamp = timestamp.replace("-", "");
            // The date is part of the key, so counts start from zero each day. Nothing here
            // removes earlier days' keys.
            timestamp = "lamp" + timestamp + key;
            // A key that has never been counted reads 0, which is below any positive click limit.
            return activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE).getLong(timestamp, 0);
        }

        // Today's impression count for the given key.
        public static long getImpressionCount(Activity activity, String key) {
            Date date = new Date(System.currentTimeMillis());
            String timestamp = date.toString();
            if (timestamp == null) {
                timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
            }
            timestamp = timestamp.replace("-", "");
            // The impression counter is keyed by "awful" plus yyyymmdd plus the key, and is raised
            // in showLoadedAd and by the failure paths that set it to 9999.
            timestamp = "awful" + timestamp + key;
            // An uncounted key reads 0. After a no-fill or invalid-request failure, the key reads
            // 9999 for the rest of the day.
            return activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE).getLong(timestamp, 0);
        }

        /**
         * Returns false whenever there is no active network. In that case syncRemoteConfig skips
         * the database check and keeps the cached config.
         */
        private static boolean isOnline(Activity activity) {
            // Reading the active network requires the ACCESS_NETWORK_STATE permission.
            ConnectivityManager connMgr = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A network that exists but is not connected counts as offline.
            return networkInfo != null && networkInfo.isConnected();
        }

        /**
         * Returns the key of the last show request, which the click callbacks use to attribute
         * clicks.
         */
        public static String getClickKey() {
            return clickKey;
        }

        /**
         * initialize must run first: it sets defaultValue, the network type names and the cached
         * config that refreshConfig reads.
         */
        public static void syncRemoteConfig(Activity activity, boolean force) {
            // Each call reinitializes both ad SDKs and redraws every "hackers" value, so calling
            // this again changes which keys isWithinCap lets through.
            initialize(activity);
            SharedPreferences sp = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            // The cached JSON equals the empty default only when nothing was cached. initialize
            // above has normally seeded it already, so this usually just reads back "cyril".
            String json = sp.getString("carpets", defaultValue);
            localHeartbeat = 0L;
            mainActivity = activity;
            // force becomes the auto-show flag that refreshConfig passes to preloadAd. With force
            // true, a placement loaded now is shown from its load callback.
            autoShow = force;

            // A cached config with a zero or missing heartbeat is rebuilt from the decoded
            // defaults and stamped with baseHeartbeat.
            if (!json.equals(defaultValue)) {
                localHeartbeat = sp.getLong("cyril", 0);
            }
            if (localHeartbeat == 0L) {
                cacheConfig(activity);
                localHeartbeat = baseHeartbeat;
            }
            // Ads are configured from the cached copy before the database answers, so the app
            // never waits on the network to start the waterfall.
            refreshConfig(activity);
            if (isOnline(activity)) {
                try {
                    remoteHeartbeat = null;
                    // Firebase is initialized on each online call, right before the database
                    // instance is taken.
                    FirebaseApp.initializeApp(activity);
                    database = FirebaseDatabase.getInstance();
                    // The node path is the two stored strings joined with no separator. The
                    // heartbeat is read from its "heartbeat" child.
                    String repo = sp.getString("hoped", defaultValue);
                    String table = sp.getString("stolen", defaultValue);
                    // A single-value listener fires once and detaches, so later database changes
                    // are not seen until the next call.
                    database.getReference(repo + table).child("heartbeat").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // getValue returns null when the "heartbeat" child is missing.
                            remoteHeartbeat = snapshot.getValue(Long.class);
                            // A database without a heartbeat is seeded with the local defaults,
                            // then compared as if it held baseHeartbeat, so no pull follows.
                            if (remoteHeartbeat == null) {
                                // pushConfigToDatabase overwrites the whole node, heartbeat
                                // included, with the locally decoded defaults.
                                pushConfigToDatabase(mainActivity);
                                remoteHeartbeat = baseHeartbeat;
                            }
                            // Only a strictly newer remote heartbeat replaces the local config. An
                            // equal or older one is ignored.
                            if (remoteHeartbeat > localHeartbeat) {
                                // The pull runs as its own request. When it succeeds, it stores
                                // the record and calls refreshConfig again.
                                pullConfigFromDatabase(mainActivity);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            if (showToasts) {
                                Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    if (showToasts) {
                        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

            
        /**
         * Picks the first placement under its daily limits and starts loading it. Returns false
         * when ads are disabled or none qualifies.
         */
        public static boolean preloadAd(Activity activity, String key1, String placementLine1, String key2, String placementLine2, String key3, String placementLine3, boolean showOnLoad) {
            SharedPreferences settings = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            // The arguments are kept in static fields so the load-failure callbacks can rerun the
            // same waterfall.
            AdManager.placementLine1 = placementLine1;
            AdManager.key2 = key2;
            AdManager.placementLine2 = placementLine2;
            AdManager.key3 = key3;
            AdManager.placementLine3 = placementLine3;
            AdManager.key1 = key1;
            // The first null test reads the parameter, and the empty text is stored in the field
            // the Placement is built from. The later two tests read the fields, which gives the
            // same result.
            if (placementLine1 == null) {
                AdManager.placementLine1 = "";
            }
            Placement placement1 = new Placement(AdManager.placementLine1);
            if (AdManager.placementLine2 == null) {
                AdManager.placementLine2 = "";
            }
            Placement placement2 = new Placement(AdManager.placementLine2);
            if (AdManager.placementLine3 == null) {
                AdManager.placementLine3 = "";
            }
            Placement placement3 = new Placement(AdManager.placementLine3);

            // The gate is checked after the arguments are saved, so a failure rerun has the latest
            // waterfall even when ads are currently off.
            if (!adsEnabled) {
                return false;
            }
            else {
                // This uses the same first-qualifying selection as showAd. A placement needs a
                // non-empty unit id, and today's impressions and clicks for its key must both be
                // under its daily limits.
                long views = getImpressionCount(activity, key1);
                long clicks = getClickCount(activity, key1);
                chosenPlacement = null;
                chosenKey = " ";
                if (!placement1.unitId.equals("") && views < placement1.dailyImpressions && clicks < placement1.dailyClicks) {
                    chosenPlacement = placement1;
                    chosenKey = key1;
                }
                else {
                    views = getImpressionCount(activity, key2);
                    clicks = getClickCount(activity, key2);
                    if (!placement2.unitId.equals("") && views < placement2.dailyImpressions && clicks < placement2.dailyClicks) {
                        chosenPlacement = placement2;
                        chosenKey = key2;
                    }
                    else {
                        views = getImpressionCount(activity, key3);
                        clicks = getClickCount(activity, key3);
                        if (!placement3.unitId.equals("") && views < placement3.dailyImpressions && clicks < placement3.dailyClicks) {
                            chosenPlacement = placement3;
                            chosenKey = key3;
                        }
                    }
                }
                if (chosenPlacement == null) {
                    // Clearing the type and placement id here makes isAdReady report false until
                    // the next load.
                    currentAdType = null;
                    placementId = null;
                    return false;
                }
                // showAd reads selectedPlacement, so the chosen placement is shared with it.
                selectedPlacement = chosenPlacement;
                // loadAd returns at once while another load holds the slot, yet this still returns
                // true. With showOnLoad false, the loaded ad waits for showAd.
                loadAd(chosenPlacement, activity, chosenKey, showOnLoad);
                return true;
            }
        }

        /**
         * Redraws the enable gate and the toast switch from the cached config, then restarts the
         * waterfall.
         */
        private static void refreshConfig(Activity activity) {
            SharedPreferences settings = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            // Gson maps the cached JSON onto RemoteConfig field by field, the inverse of the
            // toJson calls in cacheConfig and pullConfigFromDatabase.
            Gson gson = new Gson();
            // fromJson returns null for an empty string, so "carpets" must already hold JSON.
            // initialize and syncRemoteConfig seed it through cacheConfig before this runs.
            RemoteConfig config = gson.fromJson(settings.getString("carpets", defaultValue), RemoteConfig.class);
            // The draw is uniform over 1..100, so webdesign = 30 enables ads on about 30% of
            // refreshes. A value of 100 or more always enables them, and 0 or less never does.
            int number = new Random().nextInt(100) + 1;
            if (number > config.webdesign)
                adsEnabled = false;
            else
                adsEnabled = true;

            String enc = settings.getString("fields", defaultValue);
            // Diagnostic toasts are on only when the config's theatres value matches the stored
            // "fields" string.
            if (config.theatres.equals(enc)) {
                showToasts = true;
            }
            else {
                showToasts = false;
            }

            // The waterfall's three keys come from stored names, while its placement strings come
            // from the config. So a pulled config changes the placements but not the keys.
            String key3 = settings.getString("migrants", defaultValue);
            String key2 = settings.getString("arkansas", defaultValue);
            // Every refresh restarts the waterfall with the config's first three placement strings
            // and the current auto-show flag, so a pulled config takes effect at once.
            preloadAd(activity, settings.getString("developed", defaultValue), config.founders11, key2, config.founders12, key3, config.founders13, autoShow);
        }
        

        /**
         * Builds the database record from the decoded defaults; it does not read the cached copy.
         */
        private static void pushConfigToDatabase(Activity activity) {
            SharedPreferences prefs = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            // Every field is set, because the record written below replaces the remote node
            // entirely.
            RemoteConfig config = new RemoteConfig();
            config.theatres = prefs.getString("gmbh", defaultValue);
            config.founders35 = prefs.getString("videos35", "");
            // composer, more, pregnancy and vishal must hold integer text. An empty or non-numeric
            // value throws NumberFormatException, and here that happens inside the database
            // callback.
            config.corrected = Long.parseLong(prefs.getString("composer", defaultValue));
            config.lens = Long.parseLong(prefs.getString("more", defaultValue));
            config.founders26 = prefs.getString("videos26", "");
            config.founders25 = prefs.getString("videos25", "");
            config.founders23 = prefs.getString("videos23", "");
            config.founders14 = prefs.getString("videos14", "");
            config.founders21 = prefs.getString("videos21", "");
            config.founders31 = prefs.getString("videos31", "");
            config.founders36 = prefs.getString("videos36", "");
            config.founders32 = prefs.getString("videos32", "");
            config.galleries = prefs.getString("helpful", defaultValue);
            config.founders24 = prefs.getString("videos24", "");
            config.webdesign = Long.parseLong(prefs.getString("pregnancy", defaultValue));
            config.founders13 = prefs.getString("videos13", "");
            config.founders33 = prefs.getString("videos33", "");
            config.founders16 = prefs.getString("videos16", "");
            config.founders11 = prefs.getString("videos11", "");
            config.founders12 = prefs.getString("videos12", "");
            config.founders22 = prefs.getString("videos22", "");
            config.founders34 = prefs.getString("videos34", "");
            config.founders15 = prefs.getString("videos15", "");
            config.samir = prefs.getString("overflow", defaultValue);
            config.fairs = prefs.getString("washable", defaultValue);
            // adityanandana is fixed at 0 here and in cacheConfig.
            config.adityanandana = 0L;
            config.hooded = Long.parseLong(prefs.getString("vishal", defaultValue));
            // The record pairs a heartbeat with the config, the same shape that
            // pullConfigFromDatabase reads back.
            RemoteConfigRecord record = new RemoteConfigRecord();
            // The pushed heartbeat equals baseHeartbeat, so a fresh install's cache and the seeded
            // database compare equal and no pull follows.
            record.heartbeat = baseHeartbeat;
            record.upto = config;
            String repo = prefs.getString("hoped", defaultValue);
            String table = prefs.getString("stolen", defaultValue);
            // setValue replaces everything at the node, whose "heartbeat" child syncRemoteConfig
            // reads. The write is not awaited.
            database.getReference(repo + table).setValue(record);
        }

        /**
         * Writes the decoded defaults as the local config cache. Its fields match those pushed by
         * pushConfigToDatabase.
         */
        private static void cacheConfig(Activity activity) {
            SharedPreferences prefs = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            RemoteConfig config = new RemoteConfig();
            config.samir = prefs.getString("overflow", defaultValue);
            config.founders12 = prefs.getString("videos12", "");
            config.adityanandana = 0L;
            // The four numeric fields are parsed as in pushConfigToDatabase. Missing numeric
            // defaults therefore make initialize, which calls this, throw NumberFormatException.
            config.corrected = Long.parseLong(prefs.getString("composer", defaultValue));
            config.hooded = Long.parseLong(prefs.getString("vishal", defaultValue));
            config.founders21 = prefs.getString("videos21", "");
            config.webdesign = Long.parseLong(prefs.getString("pregnancy", defaultValue));
            config.founders11 = prefs.getString("videos11", "");
            config.founders32 = prefs.getString("videos32", "");
            config.lens = Long.parseLong(prefs.getString("more", defaultValue));
            config.theatres = prefs.getString("gmbh", defaultValue);
            config.fairs = prefs.getString("washable", defaultValue);
            config.founders24 = prefs.getString("videos24", "");
            config.founders25 = prefs.getString("videos25", "");
            config.founders14 = prefs.getString("videos14", "");
            config.founders36 = prefs.getString("videos36", "");
            config.founders23 = prefs.getString("videos23", "");
            config.founders15 = prefs.getString("videos15", "");
            config.founders35 = prefs.getString("videos35", "");
            config.founders33 = prefs.getString("videos33", "");
            config.founders26 = prefs.getString("videos26", "");
            config.founders34 = prefs.getString("videos34", "");
            config.founders16 = prefs.getString("videos16", "");
            config.founders13 = prefs.getString("videos13", "");
            config.founders31 = prefs.getString("videos31", "");
            config.founders22 = prefs.getString("videos22", "");
            config.galleries = prefs.getString("helpful", defaultValue);
            // Gson writes every field of the config object into the JSON that refreshConfig later
            // parses back.
            String json = new Gson().toJson(config);
            SharedPreferences.Editor editor = prefs.edit();
            // A nonzero "cyril" marks the cache as seeded, so later starts keep it until a newer
            // remote heartbeat arrives.
            editor.putLong("cyril", baseHeartbeat);
            editor.putString("carpets", json);
            editor.apply();
        }

        /**
         * Initializes the AdMob and Audience Network SDKs and resets per-session flags, then reads
         * the network type names.
         */
        public static void initialize(Activity activity) {
            // Neither SDK's initialization is awaited. The completion listener is empty, and loads
            // may be requested straight after.
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AudienceNetworkAds.initialize(activity);
            // All later lookups use this as their fallback. Calling other methods before
            // initialize passes a null default.
            defaultValue = "";
            separator = "-";
            SharedPreferences settings = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            // "switching" supplies the fallback for both "rang" and "screening".
            rangDefault = settings.getString("switching", defaultValue);
            // "rang" must hold a positive integer, with "switching" as its fallback. Zero or a
            // negative value makes nextInt throw IllegalArgumentException, and empty text makes
            // parsing throw NumberFormatException.
            int divider = Integer.parseInt(settings.getString("rang", rangDefault));
            // The base heartbeat parses the same text as the divider, so the two always hold the
            // same number. For example, "rang" = "5" gives a divider of 5 and a heartbeat of 5.
            baseHeartbeat = Long.parseLong(settings.getString("rang", rangDefault));
            // Each of these values names a key. Here they are used only to build the "hackers" +
            // key entries below.
            String suggestsKey = settings.getString("suggests", defaultValue);
            String afterActionKey1 = settings.getString("pavan", defaultValue);
            String afterActionKey3 = settings.getString("cores", defaultValue);
            String galleryKey2 = settings.getString("arkansas", defaultValue);
            String scottishKey = settings.getString("scottish", defaultValue);
            String stationsKey = settings.getString("stations", defaultValue);
            String profKey = settings.getString("prof", defaultValue);
            String homepagesKey = settings.getString("homepages", defaultValue);
            String penaltyKey = settings.getString("penalty", defaultValue);
            String rumorKey = settings.getString("rumor", defaultValue);
            String galleryKey3 = settings.getString("migrants", defaultValue);
            String phrasesKey = settings.getString("phrases", defaultValue);
            String proquestKey = settings.getString("proquest", defaultValue);
            String analysedKey = settings.getString("analysed", defaultValue);
            // These values name the keys whose "hackers" values isWithinCap compares with each
            // placement's draw limit.
            String afterActionKey2 = settings.getString("jockey", defaultValue);
            String galleryKey1 = settings.getString("developed", defaultValue);
            String kandarpaKey = settings.getString("kandarpa", defaultValue);
            String preservedKey = settings.getString("preserved", defaultValue);
            // Gating, toasts, the load slot and the show latch all start in their permissive state
            // on each call.
            adsEnabled = true;
            showToasts = false;
            loadingInProgress = false;
            impressionCounted = false;
            // These values and the "hackers" draws below are stored together by the apply at the end.
            SharedPreferences.Editor editor = settings.edit();
            // These three stored counters are zeroed on every initialize.
            editor.putLong("ambien", 0);
            editor.putLong("norton", 0);
            editor.putLong("payout", 0);
            // Each draw lies in 1..divider. With divider = 5, a key gets a value from 1 to 5.
            int count = new Random().nextInt(divider) + 1;
            // Each key gets its own independent draw, so different keys can pass or fail
            // isWithinCap's draw check in the same session.
            editor.putLong("hackers" + afterActionKey2, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + stationsKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + suggestsKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + galleryKey2, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + proquestKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + preservedKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + afterActionKey3, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + galleryKey3, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + afterActionKey1, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + scottishKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + galleryKey1, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + kandarpaKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + rumorKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + profKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + homepagesKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + penaltyKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + phrasesKey, count);
            count = new Random().nextInt(divider) + 1;
            editor.putLong("hackers" + analysedKey, count);
            // One apply stores all the draws together, and isWithinCap sees the in-memory values
            // at once.
            editor.apply();
            // Zeroing the load count makes isAdReady report false until the next loadAd, even if
            // an ad object survived from before.
            pendingLoads = 0;
            // Appended to error log lines in showAd, isAdReady and loadAd.
            logSuffix = settings.getString("zenith", defaultValue);

            rangDefault = settings.getString("switching", defaultValue);
            // loadAd and showLoadedAd pick a branch by comparing a placement's networkType with
            // the three network names read here.
            admobType = settings.getString("deposits", defaultValue);
            // The "screening" value falls back to "switching" and must also be integer text.
            screeningCount = Integer.parseInt(settings.getString("screening", rangDefault));
            unityType = settings.getString("check", defaultValue);
            facebookType = settings.getString("dance", defaultValue);

            // The cache is seeded here as well, so refreshConfig can parse it even when
            // syncRemoteConfig is not the caller.
            localHeartbeat = 0L;
            String json = settings.getString("carpets", defaultValue);
            if (!json.equals(defaultValue)) {
                localHeartbeat = settings.getLong("cyril", 0);
            }
            if (localHeartbeat == 0L) {
                cacheConfig(activity);
                localHeartbeat = baseHeartbeat;
            }
        }


        /**
         * Reads the whole node, heartbeat and config together, in a single request.
         */
        private static void pullConfigFromDatabase(Activity activity) {
            SharedPreferences prefs = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            String repo = prefs.getString("hoped", defaultValue);
            String table = prefs.getString("stolen", defaultValue);
            database.getReference(repo + table).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The snapshot is mapped onto RemoteConfigRecord. A missing node gives null,
                    // and nothing is changed.
                    RemoteConfigRecord record = snapshot.getValue(RemoteConfigRecord.class);
                    if (record != null) {
                        // mainActivity is the activity last given to syncRemoteConfig, not the one
                        // passed to this method.
                        SharedPreferences prefsLocal = mainActivity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefsLocal.edit();
                        // The remote config and its heartbeat are stored together, so the next
                        // start compares against the pulled heartbeat.
                        editor.putString("carpets", new Gson().toJson(record.upto));
                        editor.putLong("cyril", record.heartbeat);
                        editor.apply();
                        // The new config is applied at once: the gate is redrawn and the waterfall
                        // restarts.
                        refreshConfig(mainActivity);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // This toast is not gated by showToasts.
                    Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }


        /**
         * Reports whether the last load matches this type and placement and its ad is available
         * now.
         */
        private static boolean isAdReady(Activity activity, String adType, String unitId) {
            // Even a false answer records the activity as current, so later callbacks use it.
            currentActivity = activity;
            // The ad type is checked first because preloadAd clears the type and the placement id
            // together, so placementId is never read while null.
            if (currentAdType == null) {
                return false;
            }
            else if (!currentAdType.equals(adType)) {
                return false;
            }
            else if (!placementId.equals(unitId)) {
                return false;
            }
            else if (loadActivity == null) {
                return false;
            }
            else if (activity == null) {
                return false;
            }
            try {
                // The count is only zero before any load has ever been started.
                if (pendingLoads == 0) {
                    return false;
                }
                else if (adType.equals(admobType)) {
                    if (admobAd == null) {
                        return false;
                    }
                    else {
                        return admobLoaded;
                    }
                }
                else if (adType.equals(facebookType)) {
                    if (facebookAd == null) {
                        return false;
                    }
                    else {
                        // Audience Network keeps its own loaded state, which is read straight from
                        // the ad instance.
                        return facebookAd.isAdLoaded();
                    }
                }
                else if (adType.equals(unityType)) {
                    if (unityShowListener == null) {
                        return false;
                    }
                    else {
                        // unityLoaded stays true after a show until the next loadAd clears it.
                        return unityLoaded;
                    }
                }
                else {
                    return false;
                }
            }
            catch (Exception e) {
                Log.e("shachin", e.getMessage() + logSuffix);
                if (showToasts) {
                    Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                return false;
            }
        }

        // Counts a show request for the key; returns false when the ad may be shown now.
        private static Boolean isWithinCap(Activity activity, String key, Long skippedRequests, Long showEvery, Long drawLimit) {
            SharedPreferences prefs = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The request counter is kept per key under "cette" + key, separate from the daily
            // counters.
            String requestsKey = "cette" + key;
            // The request counter grows on every call, whether or not an ad is then shown. Nothing
            // here resets it, so the spacing carries on across days.
            long requests = prefs.getLong(requestsKey, 0);
            requests = requests + 1L;
            editor.putLong(requestsKey, requests);
            editor.apply();
            // initialize stored a draw for each key name it read, and a key it never drew reads 0,
            // which is below any positive drawLimit. With divider 5 and drawLimit 3, only draws 1
            // and 2 pass, so a key can show in about two of five sessions.
            long draw = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE).getLong("hackers" + key, 0);
            // skippedRequests requests are skipped before the first show. After that, every
            // showEvery-th request passes, but only while the stored "hackers" value for the key is
            // below drawLimit. With skippedRequests = 2 and showEvery = 3, requests 3, 6 and 9 pass
            // (sinceFirstShow = 0, 3, 6), and 4, 5, 7 and 8 do not.
            long sinceFirstShow = requests - skippedRequests - 1L;
            // showEvery must not be zero, because the remainder would then throw ArithmeticException out
            // of this method.
            if (requests > skippedRequests && sinceFirstShow % showEvery == 0 && draw < drawLimit) {
                return false;
            }
            // true means the show is held back. Callers show only on false.
            return true;
        }
        /**
         * Starts loading one placement on its network. With showOnLoad set, the success callback
         * shows the ad, subject to the spacing rule.
         */
        private static void loadAd(Placement placement, Activity activity, String key, boolean showOnLoad) {
            // Only one load runs at a time. The flag is cleared by the load, fail, dismiss and
            // show-failure callbacks, so a second call before any of them fires is dropped
            // silently.
            if (loadingInProgress) {
                return;
            }
            else {
                loadingInProgress = true;
            }
            // The callbacks do not use this field: they read preferences again through
            // currentActivity.
            prefs = activity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
            prescottValue = placement.prescott;
            // The callbacks read spacing values from loadPlacement and the key from loadKey, so a
            // later loadAd replaces what they use.
            loadPlacement = placement;
            appContext = activity.getApplicationContext();
            AdManager.showOnLoad = showOnLoad;
            // These fields describe the load about to start, and isAdReady compares each request
            // against them.
            placementId = placement.unitId;
            currentActivity = activity;
            loadActivity = activity;
            currentAdType = placement.networkType;
            loadKey = key;
            // isAdReady treats a zero count as "nothing loaded", so this must rise before any ad
            // can be reported ready.
            pendingLoads++;
            try {
                adShowing = false;

                // Every network's previous ad state is cleared first, so isAdReady cannot report
                // an ad left over from an earlier network or placement.
                unityLoaded = false;
                unityShowListener = null;

                admobAd = null;
                facebookAd = null;
                admobLoaded = false;


                // Only one branch runs: the type text chooses AdMob, Audience Network or Unity
                // Ads.
                if (currentAdType.equals(admobType)) {
                    RequestConfiguration extra = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("your device id should go here")).build();
                    // The request configuration is set globally before each AdMob request is
                    // built.
                    MobileAds.setRequestConfiguration(extra);
                    adRequest = new AdRequest.Builder().build();

                    FullScreenContentCallback fullScreenContentInterstitialCallback = new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            loadingInProgress = false;
                            impressionCounted = false;
                        }
                        @Override
                        public void onAdClicked() {
                            // Clicks are attributed with currentActivity and clickKey as they
                            // stand when the click happens, which may differ from the load's
                            // activity and key.
                            SharedPreferences prefs =  currentActivity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            Date date = new Date(System.currentTimeMillis());
                            String timestamp = date.toString();
                            if (timestamp == null) {
                                timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            timestamp = timestamp.replace("-", "");
                            // Clicks go to two daily "lamp" counters, one for the shown key and
                            // one for the "norms" key. showAd and preloadAd compare these with
                            // each placement's click limit.
                            String countKey = "lamp" + timestamp + clickKey;
                            editor.putLong(countKey, prefs.getLong(countKey, 0) + 1);
                            countKey = "lamp" + timestamp + prefs.getString("norms", defaultValue);
                            editor.putLong(countKey, prefs.getLong(countKey, 0) + 1);
                            editor.apply();
                            // The latch is cleared so the next show after a click can count its
                            // impression.
                            impressionCounted = false;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // An AdMob interstitial can be shown once, so the reference is dropped
                            // as soon as it is on screen.
                            admobAd = null;
                        }
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissal frees the load slot and the latch, so the next load can
                            // start.
                            loadingInProgress = false;
                            impressionCounted = false;
                        }
                    };
                    InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The flag and reference are set together, and the full-screen
                            // callback is attached before any show.
                            admobLoaded = true;
                            admobAd = interstitialAd;
                            // The slot is freed as soon as the ad arrives, so a later loadAd may
                            // replace this ad before it is shown.
                            loadingInProgress = false;
                            admobAd.setFullScreenContentCallback(fullScreenContentInterstitialCallback);
                            // With auto-show, the spacing in isWithinCap is applied again here, so
                            // a loaded ad can stay unshown until a later request.
                            if (AdManager.showOnLoad) {
                                if (!isWithinCap(currentActivity, loadKey, loadPlacement.skippedRequests, loadPlacement.showEvery, loadPlacement.drawLimit)) {
                                    showLoadedAd(currentActivity, loadPlacement.networkType, loadKey);
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Dropping the reference makes isAdReady report false for AdMob.
                            admobAd = null;
                            // The failure is logged before the error code is checked, so every
                            // failure appears in the log.
                            Log.i("tommy", loadAdError.getMessage());
                            // Freeing the slot before the rerun lets the loadAd inside preloadAd
                            // start instead of returning early.
                            loadingInProgress = false;
                            // Only no-fill and invalid-request failures exhaust the key for the
                            // day. Other errors only free the load slot.
                            if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL || loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                                SharedPreferences.Editor editor = currentActivity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE).edit();
                                Date date = new Date(System.currentTimeMillis());
                                String timestamp = date.toString();
                                if (timestamp == null) {
                                    timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                }
                                timestamp = timestamp.replace("-", "");
                                String createKey = "awful" + timestamp + loadKey;
                                // 9999 fills today's impression count for this key, so the rerun
                                // of preloadAd skips it (unless its daily impression limit exceeds
                                // 9999) and moves on to the next placement.
                                editor.putLong(createKey, 9999);
                                editor.apply();
                                // The rerun uses the keys and placement strings saved by the last
                                // preloadAd call, not the ones passed to loadAd.
                                preloadAd(currentActivity, key1, placementLine1, key2, placementLine2, key3, placementLine3, AdManager.showOnLoad);
                            }
                        }

                    };
                    // The load uses the activity captured when loadAd ran, not one from a later
                    // call.
                    InterstitialAd.load(loadActivity, placementId, adRequest, interstitialAdLoadCallback);

                }
                else if (currentAdType.equals(facebookType)) {
                    // A new instance is built for the saved placement id on each Audience Network
                    // load.
                    facebookAd = new com.facebook.ads.InterstitialAd(loadActivity, placementId);
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                            // Errors drop the instance and free both the load slot and the latch.
                            facebookAd = null;
                            loadingInProgress = false;
                            impressionCounted = false;
                            // Printed always; the toast appears only when toasts are on.
                            System.out.println(adError.getErrorMessage());
                            if (showToasts){
                                Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Only these five error codes exhaust the key for the day. Other
                            // errors just free the slot.
                            if (adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011|| adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203) {
                                SharedPreferences.Editor editor = currentActivity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE).edit();
                                Date date = new Date(System.currentTimeMillis());
                                String timestamp = date.toString();
                                if (timestamp == null) {
                                    timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                }
                                timestamp = timestamp.replace("-", "");
                                String createKey = "awful" + timestamp + loadKey;
                                // Same as the AdMob path: for these error codes, today's count for
                                // the key is filled so the waterfall falls through to the next
                                // placement.
                                editor.putLong(createKey, 9999);
                                editor.apply();
                                // The rerun reuses the fields from the last preloadAd, together
                                // with the current auto-show flag.
                                preloadAd(currentActivity, key1, placementLine1, key2, placementLine2, key3, placementLine3, AdManager.showOnLoad);
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Unlike the AdMob path, no loaded flag is set here: isAdReady asks
                            // the instance itself.
                            loadingInProgress = false;
                            if (AdManager.showOnLoad) {
                                if (!isWithinCap(currentActivity, loadKey, loadPlacement.skippedRequests, loadPlacement.showEvery, loadPlacement.drawLimit)) {
                                    showLoadedAd(currentActivity, loadPlacement.networkType, loadKey);
                                }
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            SharedPreferences prefs =  currentActivity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            Date date = new Date(System.currentTimeMillis());
                            String timestamp = date.toString();
                            if (timestamp == null) {
                                timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }
                            timestamp = timestamp.replace("-", "");
                            // Clicks are counted as in the AdMob path, in the daily counters of
                            // the shown key and the "norms" key.
                            String countKey = "lamp" + timestamp + clickKey;
                            editor.putLong(countKey, prefs.getLong(countKey, 0) + 1);
                            countKey = "lamp" + timestamp + prefs.getString("norms", defaultValue);
                            editor.putLong(countKey, prefs.getLong(countKey, 0) + 1);
                            editor.apply();
                            // Clearing the ad on click makes isAdReady report false, so a later
                            // request loads a fresh ad.
                            facebookAd = null;
                            impressionCounted = false;
                        }

                        // The latch is cleared once the impression is logged, so a later show call
                        // is not blocked.
                        @Override
                        public void onLoggingImpression(Ad ad) {

                            impressionCounted = false;
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                            impressionCounted = false;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Dismissal drops the instance, so the next request loads a fresh ad.
                            impressionCounted = false;
                            facebookAd = null;
                        }
                    };
                    // The listener is attached through the load config, so every Facebook callback
                    // refers to this ad instance.
                    facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                }
                else if (currentAdType.equals(unityType)) {
                    // Unity placement is "gameId#placementId".
                    String[] pair = placementId.split("#");
                    unityGameId = "";
                    unityPlacementId = "";
                    // Text without exactly one '#' leaves both ids empty and sets no show
                    // listener. No load starts, and isAdReady keeps reporting false for Unity.
                    if (pair.length == 2) {
                        unityGameId = pair[0];
                        unityPlacementId = pair[1];
                        unityShowListener = new IUnityAdsShowListener() {
                            @Override
                            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                                // Every show-side callback clears the latch, and only the click
                                // callback also counts.
                                impressionCounted = false;
                            }

                            @Override
                            public void onUnityAdsShowStart(String placementId) {
                                impressionCounted = false;
                            }

                            @Override
                            public void onUnityAdsShowClick(String placementId) {
                                impressionCounted = false;
                                SharedPreferences prefs =  currentActivity.getSharedPreferences("nashagneya", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                Date date = new Date(System.currentTimeMillis());
                                String timestamp = date.toString();
                                if (timestamp == null) {
                                    timestamp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                }
                                timestamp = timestamp.replace("-", "");
                                // Daily click counting works as for the other networks, keyed by
                                // the last shown key and the "norms" key.
                                String countKey = "lamp" + timestamp + clickKey;
                                editor.putLong(countKey, prefs.getLong(countKey, 0) + 1);
                                countKey = "lamp" + timestamp + prefs.getString("norms", defaultValue);
                                editor.putLong(countKey, prefs.getLong(countKey, 0) + 1);
                                editor.apply();
                            }

                            @Override
                            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                                impressionCounted = false;
                            }
                        };

                        IUnityAdsInitializationListener unityAdsInitializationListener = new IUnityAdsInitializationListener() {
                            @Override
                            public void onInitializationComplete() {
                                IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                                    @Override
                                    public void onUnityAdsAdLoaded(String placementId) {
                                        // The loaded flag and the freed slot are set before the
                                        // optional auto-show, as on the other networks.
                                        unityLoaded = true;
                                        loadingInProgress = false;
                                        if (AdManager.showOnLoad) {
                                            if (!isWithinCap(currentActivity, loadKey, loadPlacement.skippedRequests, loadPlacement.showEvery, loadPlacement.drawLimit)) {
                                                // The impression latch in showLoadedAd still
                                                // applies, so an ad already being shown blocks this
                                                // call.
                                                showLoadedAd(currentActivity, loadPlacement.networkType, loadKey);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                                        loadingInProgress = false;
                                        // A Unity load failure frees the load slot but does not
                                        // move the waterfall to the next placement.
                                        Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                                    }
                                };
                                // Loading waits until the SDK reports initialization, because a
                                // Unity load cannot start before that.
                                UnityAds.load(unityPlacementId, unityAdsLoadListener);
                            }

                            @Override
                            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                                // Failed initialization only frees the load slot. No load is
                                // attempted.
                                loadingInProgress = false;
                            }
                        };
                        // The game id comes from the part before '#'. Test mode is off.
                        UnityAds.initialize(loadActivity, unityGameId, false, unityAdsInitializationListener);
                    }
                }
                else {
                    if (showToasts) {
                        // An ad type matching no network starts no load and leaves the load slot
                        // taken.
                        Toast.makeText(appContext, appContext.getSharedPreferences("nashagneya", Context.MODE_PRIVATE).getString("automobile", defaultValue), Toast.LENGTH_LONG).show();
                    }
                }
            }catch (Exception exception) {
                // Exceptions during setup are printed, logged with the suffix and, when toasts are
                // on, shown.
                System.out.println(exception.getMessage());
                Log.e("shachin", exception.getMessage() + logSuffix);
                if (showToasts) {
                    Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }

}
