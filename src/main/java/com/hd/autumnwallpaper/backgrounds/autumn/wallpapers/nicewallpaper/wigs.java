/*
 * Runs a follow-up screen that counts its own launches and uses that count, AdManager's impression
 * count and a stored review count to pick one of three modes for its second button: asking for an
 * in-app review, opening a help URL, or opening the light links screen. The first button asks
 * AdManager to show an ad and finishes if none starts. An ad is preloaded in onCreate and again on
 * later resumes. The "donated" preference works as a return marker: handlers write a marker before
 * leaving, and onResume compares it with markers loaded in onCreate to finish instead of
 * preloading.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class wigs extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * These are loaded once in onCreate. The three afterActionKey values are passed to AdManager
     * in the order 1, 2, 3, each paired with founders21, founders22 and founders23.
     */
    String afterActionMarker, helpOrReviewMarker, adReturnMarker, linksReturnMarker, allPlacementsKey, afterActionKey3, afterActionKey2, afterActionKey1;
    /**
     * reviewDone is set after the review click, so the next tap on the first button only finishes.
     */
    boolean reviewDone = false;
    /**
     * setOrSaveCount is the stored count plus one for this creation. resumeCount counts onResume
     * calls since onCreate. reviewCount is "programme" as read at creation.
     */
    long setOrSaveCount, resumeCount, reviewCount;
            /**
             * Holds this activity so the lambdas and anonymous listeners can use it.
             */
            Activity activity;
    /**
     * After onCreate's selection, exactly one of these three flags is true, and it decides what
     * the second button and the murali text do.
     */
    boolean reviewMode,openHelp,openLinks;

    /**
     * Requests ReviewInfo asynchronously and launches the review flow on success. The empty
     * completion listener means nothing happens after the flow, whatever its outcome.
     */
    private void requestReview(String packageName) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();

                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                });
            } else {
                // A failed request shows the exception message as a toast before falling back.
                Toast.makeText(activity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                // If the in-app review cannot start, the store page is opened through
                // openStorePage instead.
                openStorePage(activity, packageName);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        resumeCount = 0;
        prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
        afterActionMarker = prefs.getString("burners", "");
        adReturnMarker = prefs.getString("gprs", "");
        allPlacementsKey = prefs.getString("norms", "");
        // For example, a stored count of 4 becomes 5 for this launch, and 5 is saved right after,
        // so every creation advances the count.
        setOrSaveCount = prefs.getLong("set_or_save_count", 0) + 1;
        afterActionKey3 = prefs.getString("cores", "");
        afterActionKey2 = prefs.getString("jockey", "");
        helpOrReviewMarker = prefs.getString("cubs", "");
        reviewCount = prefs.getLong("programme", 0);

        linksReturnMarker = prefs.getString("creation", "");
        afterActionKey1 = prefs.getString("pavan", "");

        // The increment is saved at once, before any mode logic, so the next launch sees the new
        // value even if the user leaves straight away.
        prefs.edit().putLong("set_or_save_count", setOrSaveCount).apply();

        // Resetting "donated" to afterActionMarker on every creation replaces any return marker
        // left from an earlier session before onResume starts comparing.
        getSharedPreferences("nashagneya", MODE_PRIVATE).edit().putString("donated", afterActionMarker).apply();

        setContentView(R.layout.cyberspace);

        Button btn = findViewById(R.id.charset);
        RatingBar ratingBar = findViewById(R.id.calories);
        // The rating bar is hidden by default, and only review mode shows it again.
        ratingBar.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.validated)).setText(prefs.getString("interfere", ""));
        ((TextView) findViewById(R.id.chiranjeev)).setText(prefs.getString("japan", ""));

        // Pick one of the three modes from the launch count.
        reviewMode = false;
        openHelp = false;
        openLinks = false;
        // With no impressions and no review yet, the count rotates in threes: 1 gives review, 2
        // gives help, 3 gives links, 4 gives review again. Otherwise it alternates: odd counts
        // such as 5 give help, and even counts such as 6 give links.
        if ((AdManager.getImpressionCount(this, allPlacementsKey) == 0 && reviewCount == 0)) {
            if (setOrSaveCount % 3 == 1) {
                reviewMode = true;
            }
            if (setOrSaveCount % 3 == 2) {
                openHelp = true;
            }
            if (setOrSaveCount % 3 == 0) {
                openLinks = true;
            }
        } else {
            if (setOrSaveCount % 2 == 1) {
                openHelp = true;
            } else {
                openLinks = true;
            }
        }
        // When AdManager.adsEnabled is false and no review has been done yet, review mode wins and the
        // first button is hidden.
        if (!AdManager.adsEnabled&& reviewCount==0) {
            reviewMode = true;
            openHelp = false;
            openLinks = false;
            // In this forced review mode the ad button is hidden, so the second button or larsen
            // are the only ways on.
            btn.setVisibility(View.GONE);
        }
        if (reviewMode) {
            ratingBar.setVisibility(View.VISIBLE);
            // In review mode from the fourth launch on, the first button is hidden too.
            if (setOrSaveCount > 3) {
                btn.setVisibility(View.GONE);
            }
        }

        // All three modes write to the same TextView, and since only one flag is set, only one
        // setText takes effect.
        TextView tv = findViewById(R.id.murali);
        if (openHelp) {
            tv.setText(prefs.getString("kamaraja", ""));
        }

        if (openLinks) {
            tv.setText(prefs.getString("desks", ""));
        }

        if (reviewMode) {
            tv.setText(prefs.getString("sewage", ""));
        }

// "carpets" must hold JSON for RemoteConfig before this screen opens. Otherwise lastSettings is null
// and reading its fields throws.
final RemoteConfig lastSettings=new Gson().fromJson(
                    prefs.getString("carpets", ""), RemoteConfig.class);
        // Preloads with the same key and config pairs in the same order that showAd receives them
        // later.
        AdManager.preloadAd(activity,afterActionKey1,lastSettings.founders21,afterActionKey2,lastSettings.founders22,afterActionKey3,lastSettings.founders23,false);
        // larsen finishes the screen directly, with no ad.
        findViewById(R.id.larsen).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        activity.finish();

                    }
                });

        btn.setText(prefs.getString("inhibition", ""));
        btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (reviewDone) {
                            activity.finish();
                        } else {
                            // The config is parsed again at click time, so the latest "carpets"
                            // value is used instead of the one parsed in onCreate.
                            SharedPreferences prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
                            final RemoteConfig lastSettings = new Gson().fromJson(
                                    prefs.getString("carpets", ""), RemoteConfig.class);
                            boolean adStarted=AdManager.showAd(activity,afterActionKey1,lastSettings.founders21,afterActionKey2,lastSettings.founders22,afterActionKey3,lastSettings.founders23);
                            // The screen stays open only when showAd returns true.
                            if (!adStarted){
                                activity.finish();
                            }
                        }

                    }
                });

         // btn2's action depends on the mode flags chosen in onCreate.
         Button btn2 = findViewById(R.id.buckley);
        btn2.setText(prefs.getString("roles", ""));
        btn2.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        if (openHelp) {
                            // Setting "donated" to helpOrReviewMarker makes onResume finish this
                            // screen when the user returns from the help link.
                            getSharedPreferences("nashagneya", MODE_PRIVATE).edit().putString("donated", helpOrReviewMarker).apply();
                            String url = prefs.getString("helpful", "");
                            openHelpUrl(url);

                        }

                        // light writes "creation" into "donated", which is also linksReturnMarker,
                        // so when the user comes back here onResume finishes this screen.
                        if (openLinks) {
                             activity.startActivity(new Intent(activity,light.class));
                        }

                        if (reviewMode) {
                            // Review mode uses the same helpOrReviewMarker as help mode, so a
                            // return from the review also finishes this screen.
                            getSharedPreferences("nashagneya", MODE_PRIVATE).edit().putString("donated", helpOrReviewMarker).apply();
                            // Once "programme" is nonzero, later launches skip both the adsEnabled
                            // override and the three-way rotation.
                            getSharedPreferences("nashagneya", MODE_PRIVATE).edit().putLong("programme", reviewCount+1).apply();
                            String packageName = getPackageName();
                            // The in-app review is used only from Lollipop on. Older versions go
                            // straight to the store page.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                requestReview(packageName);
                            } else {
                                openStorePage(activity, packageName);
                            }
                            // After the review starts, the screen shrinks to a single BACK button,
                            // and reviewDone makes that button finish instead of showing an ad.
                            btn.setVisibility(View.VISIBLE);
                            btn.setText("BACK");
                            btn.setBackgroundResource(R.drawable.prove);
                            ratingBar.setVisibility(View.GONE);
                            tv.setVisibility(View.GONE);
                            btn2.setVisibility(View.GONE);
                            reviewDone = true;
                        }
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after onCreate. The count lets later resumes be told
        // apart from it.
        resumeCount = resumeCount + 1;
        // Only resumes after the first one count. They decide between finishing and calling
        // preloadAd again.
        if (resumeCount > 1) {
            // Finish when coming back from one of the known screens, otherwise call preloadAd again.
            SharedPreferences prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
            String returnMarker = prefs.getString("donated", "");
            // "donated" equal to linksReturnMarker, adReturnMarker or helpOrReviewMarker means the
            // user came back from one of the screens this activity opened.
            boolean reloadAds = !returnMarker.equals(linksReturnMarker) && !returnMarker.equals(adReturnMarker) && !returnMarker.equals(helpOrReviewMarker);
            if (reloadAds) {

                // This parses "carpets" again at resume time, so the preload picks up any config
                // saved while the screen was in the background.
                final RemoteConfig lastSettings = new Gson().fromJson(
                        prefs.getString("carpets", ""), RemoteConfig.class);
                AdManager.preloadAd(activity,afterActionKey1,lastSettings.founders21,afterActionKey2,lastSettings.founders22,afterActionKey3,lastSettings.founders23,false);
            }
            // reloadAds and this branch are complementary, so each later resume either preloads or
            // finishes, never both.
            if (!reloadAds) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // onDestroy writes back the same marker that onCreate set, so a stored return marker does
        // not outlive this screen.
        getSharedPreferences("nashagneya", MODE_PRIVATE).edit().putString("donated", afterActionMarker).apply();

        super.onDestroy();
    }

    /**
     * A digits-only value gets the "entropy" prefix and any other value gets "monastery". For
     * example, "123" becomes the entropy prefix plus "123". The result is started as a plain view
     * intent.
     */
    private void openHelpUrl(String url) {
        SharedPreferences prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
        String fullUrl;
        if (TextUtils.isDigitsOnly(url)) {
            String digitsPrefix = prefs.getString("entropy", "");
            fullUrl = digitsPrefix + url;
        } else {
            String namePrefix = prefs.getString("monastery", "");
            fullUrl = namePrefix + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
        startActivity(i);
    }

    // Opens the store page in the app of the target package if it can handle it, otherwise via the fallback prefix.
    public void openStorePage(Context context, String str) {
        // Unlike light.openLink, the prefixes are read on every call, so it works without any
        // earlier setup.
        SharedPreferences prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
        // These are the same three keys that light loads into fields, with the same roles:
        // fallback, primary and target package.
        final String defaultPrefix = prefs.getString("salt", "");
        final String primaryPrefix = prefs.getString("plano", "");
        final String targetPackage = prefs.getString("indukanta", "");

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(primaryPrefix + str));
        PackageManager manager = context.getPackageManager();
        // An empty list of handlers for the primary-prefix intent skips the loop and goes to the
        // fallback.
        List<ResolveInfo> libs = manager.queryIntentActivities(i, 0);
        boolean found = false;
        for (ResolveInfo info : libs) {
            // The first listed activity from the target package is made explicit and started, and
            // the break stops the search.
            if (info.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ComponentName comp = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                // NEW_TASK lets the start work from the given Context. The other two flags reset
                // and clear the target task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setComponent(comp);
                context.startActivity(i);
                found = true;
                break;
            }
        }
        // The fallback uses the "salt" prefix with the same package name, leaving the choice of
        // app to the system.
        if (!found) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(defaultPrefix + str)));
        }
    }
}
