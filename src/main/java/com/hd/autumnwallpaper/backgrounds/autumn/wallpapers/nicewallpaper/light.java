/*
 * Shows a screen of rows whose labels come from string values in the "nashagneya" preferences,
 * where tapping a row's clickable view opens a link made by joining a stored prefix with that
 * row's own pref value. onCreate loads the three prefixes once into fields that openLink reads
 * later. It also copies the "creation" value into "donated" on create and again on destroy.
 * wigs.onResume reads that shared value to decide whether to finish. The perkins view and exits
 * both just finish the activity.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Shows seven rows, each with a text label from the shared prefs and an image that opens a link
 * built by openLink from a per-row pref value.
 */
public class light extends AppCompatActivity {
    /**
     * The "nashagneya" store, assigned in onCreate. Each click handler reads its link key from it
     * at tap time, so a value changed after onCreate is used on the next tap.
     */
    SharedPreferences prefs;
    /**
     * These are read once in onCreate from "plano", "indukanta" and "salt", and stay null until
     * then. openLink prepends primaryPrefix when it tries the target package and fallbackPrefix
     * when it does not find it.
     */
    String primaryPrefix, targetPackage, fallbackPrefix;
    /**
     * savedDonated keeps the "creation" value so onDestroy can write the same marker to "donated"
     * again.
     */
    String emptyString, savedDonated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dirt);
        // The perkins view closes the screen without opening any link.
        findViewById(R.id.perkins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Every label below defaults to the empty string, so a missing key leaves that label
        // blank.
        prefs=getSharedPreferences("nashagneya",MODE_PRIVATE);
        emptyString="";
        primaryPrefix=prefs.getString("plano", emptyString);
        targetPackage=prefs.getString("indukanta", emptyString);
        fallbackPrefix=prefs.getString("salt",emptyString);
        savedDonated=prefs.getString("creation",emptyString);
        // Setting "donated" to the "creation" value tells wigs.onResume that the user is coming
        // back from this screen, so it finishes instead of calling preloadAd again.
        getSharedPreferences("nashagneya", MODE_PRIVATE).edit().putString("donated", savedDonated).apply();
        ((TextView)findViewById(R.id.muhamad)).setText(prefs.getString("sudhamay",emptyString));
        ((TextView)findViewById(R.id.hamir)).setText(prefs.getString("mentions",emptyString));
        ((TextView)findViewById(R.id.firearm)).setText(prefs.getString("ramratan",emptyString));
        // Each row pairs its own title key with the shared "ramratan" text, and its listener
        // passes a row-specific key to openLink. For example, with "plano" = "p/" and "oral" =
        // "x", tapping saves first tries "p/x".
        findViewById(R.id.saves).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this,prefs.getString("oral",emptyString));
                    }
                });

        ((TextView)findViewById(R.id.flyers)).setText(prefs.getString("dale",emptyString));
        ((TextView)findViewById(R.id.died)).setText(prefs.getString("ramratan",emptyString));
        findViewById(R.id.grande).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this,
                                prefs.getString("nancy", emptyString));
                    }
                });

        ((TextView)findViewById(R.id.otto)).setText(prefs.getString("steel",emptyString));
        ((TextView)findViewById(R.id.jatin)).setText(prefs.getString("ramratan",emptyString));
        findViewById(R.id.gerry).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this,prefs.getString("megapixel",emptyString));
                    }
                });

        ((TextView)findViewById(R.id.timeless)).setText(prefs.getString("kamalakar",emptyString));
        ((TextView)findViewById(R.id.burundi)).setText(prefs.getString("ramratan",emptyString));
        findViewById(R.id.outlined).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this,prefs.getString("sciences",emptyString));
                    }
                });

        ((TextView)findViewById(R.id.commerce)).setText(prefs.getString("being",emptyString));
        ((TextView)findViewById(R.id.authority)).setText(prefs.getString("ramratan",emptyString));
        findViewById(R.id.takes).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this,prefs.getString("aclu",emptyString));
                    }
                });

        ((TextView)findViewById(R.id.jungle)).setText(prefs.getString("william",emptyString));
        ((TextView)findViewById(R.id.earnings)).setText(prefs.getString("ramratan",emptyString));
        findViewById(R.id.calhoun).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this, prefs.getString("shahid",emptyString));
                    }
                });

        ((TextView)findViewById(R.id.spectral)).setText(prefs.getString("implies",emptyString));
        ((TextView)findViewById(R.id.ammunition)).setText(prefs.getString("ramratan",emptyString));
        findViewById(R.id.crest).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this,prefs.getString("alain",emptyString));
                    }
                });

        ((TextView)findViewById(R.id.boulevard)).setText(prefs.getString("extracting",emptyString));
        ((TextView)findViewById(R.id.westwood)).setText(prefs.getString("ramratan",emptyString));
        findViewById(R.id.repaired).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openLink(light.this,prefs.getString("disconnect",emptyString));
                    }
                });

        // The background is set in code after all rows are filled, replacing whatever background
        // the layout gave mainLL.
        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);
    }

    // Opens the link in the app of the target package if it can handle it, otherwise via the fallback prefix.
    public void openLink(Context context, String url) {
        // Prefixes are loaded in onCreate, so openLink only works once onCreate has run.
        Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(primaryPrefix+url));
        // queryIntentActivities lists the activities that can handle the primary-prefix intent. An
        // empty list leaves found false, so the fallback branch runs.
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> libs = manager.queryIntentActivities(i, 0);
        boolean found = false;
        for (ResolveInfo info: libs) {
            // Only the package name is compared, and the break means the first matching activity
            // in the list is the one started.
            if (info.activityInfo.applicationInfo.packageName
                    .equals(targetPackage)) {
                ComponentName comp = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                // NEW_TASK lets startActivity work from any Context passed in.
                // RESET_TASK_IF_NEEDED and CLEAR_TOP make the target app come up in its own task
                // without stale activities above it.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component makes the intent explicit, so it goes straight to the
                // matched activity instead of a chooser.
                i.setComponent(comp);
                context.startActivity(i);
                found = true;
                break;
            }
        }
        // The fallback intent uses fallbackPrefix with the same url and has no component, so the
        // system picks the handler.
        if (!found) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(fallbackPrefix+url)));
        }
    }

    /**
     * onResume and onPause only call super. The return-marker logic lives in wigs.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * exits ignores the view it receives and closes the screen.
     */
    public void exits(View view) {
        finish();
    }
    @Override
    protected void onDestroy() {

        // Writing savedDonated again on destroy leaves "donated" holding the "creation" marker
        // after this screen goes away.
        getSharedPreferences("nashagneya", MODE_PRIVATE).edit().putString("donated", savedDonated).apply();
        super.onDestroy();
    }
}
