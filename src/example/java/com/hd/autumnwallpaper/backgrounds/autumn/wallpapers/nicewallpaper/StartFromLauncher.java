/*
 * Starts the app as a launcher would under Robolectric and prints what its first screen shows. It
 * resolves the package's MAIN/LAUNCHER activity through the package manager and builds that class
 * with the launcher intent. It then waits for the preview image and prints the activity name and
 * title, the gallery's count and selection, and whether the preview holds a drawable.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, with Robolectric as the phone: launches the manifest's MAIN/LAUNCHER activity as a
 * launcher does and prints what its screen shows. An example, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFromLauncher {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Restricting the query to this package leaves only the app's own entry points. get(0)
        // takes the first, and a manifest without a launcher activity makes it throw
        // IndexOutOfBoundsException.
        ResolveInfo entry = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(context, entry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity screen = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        ImageView preview = screen.findViewById(R.id.kashmir);
        // The preview is decoded off the UI thread; the main looper delivers it.
        for (int wait = 0; wait < 300 && preview.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Gallery gallery = screen.findViewById(R.id.myths);
        System.out.println("Launched " + screen.getClass().getName() + " (" + screen.getTitle() + ")");
        System.out.println("Gallery wallpapers: " + gallery.getAdapter().getCount() + ", selected: " + gallery.getSelectedItemPosition());
        System.out.println("Preview shows an image: " + (preview.getDrawable() != null));
    }
}
