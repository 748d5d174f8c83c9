/*
 * Shows a horizontal Gallery of thumbnail drawables. Selecting one decodes the matching full image
 * on a background task into a large preview, and three buttons share that image, save it to
 * Downloads or set it as wallpaper. onCreate reads its settings from the "nashagneya"
 * SharedPreferences, starts AdManager and fills thumbnailIds and imageIds from two string arrays.
 * The adapter, the preview loader and the action handlers all use the Gallery position as an index
 * into those lists. Saving and setting a wallpaper write a message under "japan" and update
 * counters in the same preferences, then start wigs; thumbnail binds and resumes lead to AdManager
 * calls that use a RemoteConfig parsed by Gson from "carpets".
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the Gallery's selection listener and as the click listener of the three action
 * buttons; onCreate registers it for both.
 */
public class detection extends AppCompatActivity  implements AdapterView.OnItemSelectedListener, View.OnClickListener {

   /**
    * Read from "arkansas" in onCreate and passed to AdManager together with galleryKey1,
    * galleryKey3 and the matching RemoteConfig fields.
    */
   String galleryKey2;


   /**
    * Reopened after each batch of writes; editor is replaced by a fresh prefs.edit() before each
    * batch.
    */
   SharedPreferences prefs;
   SharedPreferences.Editor editor;


   /**
    * While true, onItemSelected only cancels a running decode and starts no new one; nothing here
    * sets it, so it keeps its default of false.
    */
   boolean starting;


    /**
     * Set to this in onCreate so the anonymous permission listeners and the AdManager calls can
     * reach the activity.
     */
    AppCompatActivity activity;

    /**
     * The decode task for the latest selection; set to null once its bitmap is shown, or in
     * onDestroy.
     */
    private PreviewLoader previewLoader;

    private Gallery gallery;
    /**
     * Drawable ids in Gallery order; its size is the adapter's item count.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Full-image resource ids, indexed by the same Gallery position, so this list must be at least
     * as long as thumbnailIds and in the same order.
     */
    private ArrayList<Integer> imageIds;



   /**
    * Parsed in onCreate from "rang", falling back to the "switching" string; used as the JPEG
    * quality for both share and save. If neither value holds an integer, parseInt throws and
    * onCreate fails.
    */
   int jpegQuality;
    private ImageView preview;
/**
 * The bitmap currently in the preview; PreviewLoader recycles it when a newer one replaces it.
 */
private Bitmap previewBitmap;

   String afterActionMarker;
   /**
    * Number of onResume calls since onCreate reset it to 0.
    */
   long resumeCount;
   /**
    * How many times getView has shown an ad; while it is 0 the bind threshold is 32, after that it
    * is 25.
    */
   long interstitialTriggers;
   String rangDefault;
   /**
    * getView calls since the last reset; the ad trigger in getView and onResume set it back to 0.
    */
   int thumbnailBinds;

   Activity active_activity;
    /**
     * Every branch reads the Gallery's selected position and maps it through imageIds to a
     * full-image resource.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ramsey:
                //share only
                int pos = gallery.getSelectedItemPosition();
                int id1 = imageIds.get(pos);
                // The full image is decoded on the UI thread before permissions are checked, and
                // the listener captures the result.
                final Bitmap bitmap= BitmapFactory.decodeStream(activity.getResources().openRawResource(id1));
                // Both storage permissions are requested; the image is shared only if every one is
                // granted, and a denial does nothing.
                Dexter.withContext(activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    shareImage( bitmap);

                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing lets the system permission dialog appear instead of
                                // ending the request at the rationale step.
                                token.continuePermissionRequest();
                            }
                        })
                        .check();

                break;





            case R.id.torture:

                // On API 24 and up the dialog lets the user pick home, lock or both through
                // applyWallpaper. Older versions send the raw stream to Context.setWallpaper,
                // which sets the home screen only.
                if (Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
                    showSetAsDialog();
                } else {

                    int positions = gallery.getSelectedItemPosition();

                    int id = imageIds.get(positions);
                    // try-with-resources closes the raw resource stream even when setWallpaper
                    // throws.
                    try (InputStream wallpaperStream = getResources().openRawResource(id)) {
                        setWallpaper(wallpaperStream);

                        setResult(RESULT_OK);

                    } catch (IOException e) {
                        // The catch only logs, so the bookkeeping and the wigs screen below still
                        // run after a failure.
                        Log.e("privileges", e.getMessage());

                    }


                    // Records a wallpaper set: "hits" is copied into "japan", and "eminem" and
                    // "payout" each go up by one, the same bookkeeping applyWallpaper() does.
                    editor = prefs.edit();
                    editor.putString("japan", prefs.getString("hits", emptyString));

                    ///increase counter---------------------------------------
                    long counters = prefs.getLong("eminem", 0);
                    counters = counters + 1;//current count is counts+1
                    editor.putLong("eminem", counters);

                    ///increase sets
                    long sets = prefs.getLong("payout", 0);
                    sets = sets + 1;
                    editor.putLong("payout", sets);

                    editor.apply();
                    // apply() has already updated the in-memory values, so the reopened prefs sees
                    // the new counters.
                    prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));

                }


                break;
            case R.id.rajasthan:

                //save only
                int  positions = gallery.getSelectedItemPosition();
                final  int ids = imageIds.get(positions);
                // The file name is built as prefix + separator + name + extension; for example
                // "AutumnHD" + "_" + "leaf1" + ".jpg" gives "AutumnHD_leaf1.jpg".
                String  extension = prefs.getString("alhad", emptyString);
                 String separator = prefs.getString("cocktail", emptyString);
                final   Bitmap bitmapToSave = BitmapFactory.decodeStream(activity.getResources().openRawResource(ids) );

                // R.array.magician also supplies the names for imageIds in onCreate, so
                // names[positions] matches the saved image as long as every name resolved.
                final String []names=getResources().getStringArray(R.array.magician);

                final String fileName=fileNamePrefix+separator+names[positions]+extension;
                Dexter.withContext(activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {



                                    // An empty folder saves to the Downloads root. On failure
                                    // saveToDownloads has already shown a toast, so returning
                                    // skips the message and wigs.
                                    if (!saveToDownloads(bitmapToSave,fileName,"")) return;

                                    ///store the name here
                                    SharedPreferences settings = activity.getSharedPreferences("nashagneya", MODE_PRIVATE);
                                    SharedPreferences.Editor saver = settings.edit();
                                    // The message wigs shows: the "note" text, then the file name.
                                    String note = prefs.getString("note", emptyString);
                                    String message = note + fileName;

                                 // Replaces any earlier "japan" value with the note text followed
                                 // by the saved file name.
                                 saver.putString("japan", message).apply();


                                    activity.startActivity(new Intent(activity, wigs.class));

                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        })
                        .check();


                break;



        }
    }

    /**
     * Gallery adapter whose item and item id are both the position. Besides binding thumbnails,
     * getView counts binds to decide when to show an interstitial.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
detection owner;
        ImageAdapter(detection context) {

            this.owner=context;
            inflater = context.getLayoutInflater();


        }

        @Override
        public int getCount() {
            return owner.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {



            int id = 0;
            // Increments the activity's own field. owner is that same activity, so the check below
            // reads this count.
            thumbnailBinds = thumbnailBinds+1;
            // after enough thumbnails have been shown, trigger the interstitial
            if((interstitialTriggers==0 && owner.thumbnailBinds>32) || (interstitialTriggers!=0 && owner.thumbnailBinds>25)){


                SharedPreferences settings = getSharedPreferences("nashagneya", MODE_PRIVATE);
                Gson gson = new Gson();
                String json = settings.getString("carpets", "");
                // Parsed again on every trigger, so the latest config stored by
                // AdManager.syncRemoteConfig is used.
                RemoteConfig config =  gson.fromJson(json, RemoteConfig.class);


                AdManager.showAd(activity, galleryKey1,config.founders11, galleryKey2,config.founders12,galleryKey3,config.founders13);

                // Reset so the next trigger needs a full new run; interstitialTriggers counts
                // triggers, which lowers the threshold from 32 to 25 after the first.
                owner.thumbnailBinds=0;
                interstitialTriggers = interstitialTriggers  + 1;

            }
            id = owner.thumbnailIds.get(position);


            ImageView picture;


            // Reuses the view the Gallery recycled; otherwise inflates rookie, whose root must be
            // an ImageView or the cast throws.
            if (convertView == null) {

                picture = (ImageView) inflater.inflate(R.layout.rookie, parent, false);
            } else {
                picture = (ImageView) convertView;
            }


            picture.setImageResource(id);


            Drawable pic = picture.getDrawable();
            // getDrawable is null when the resource could not be loaded; in that case only a log
            // line is written.
            if (pic != null) {
                pic.setDither(true);
            } else {
                Log.e("bump", String.format("full", id, position));
            }

            return picture;
        }
    }


    /**
     * Decodes the selected full image off the UI thread for the large preview; the running task is
     * kept in previewLoader.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {

        detection owner;
/**
 * A single Options object is shared by the decode and cancelDecode, so requestCancelDecode can
 * stop a decode already in progress.
 */
BitmapFactory.Options options = new BitmapFactory.Options();


        PreviewLoader( detection context) {
            super();
            this.owner = context;



            // Decodes at full 32-bit colour with no dithering for the large preview.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        /**
         * requestCancelDecode aborts the native decode, and cancel(true) marks the task cancelled
         * and interrupts its thread, so AsyncTask calls onCancelled instead of onPostExecute.
         */
        void cancelDecode() {

            options.requestCancelDecode();
            super.cancel(true);

        }


        /**
         * Returns null when the task was cancelled before it started, or when the bitmap does not
         * fit in memory.
         */
        @Override
        protected Bitmap doInBackground(Integer... position) {


            try {
                if (isCancelled()) {
                    return null;
                } else {
                    return BitmapFactory.decodeResource(owner.getResources(),
                            owner.imageIds.get(position[0]), options);
                }
            } catch (OutOfMemoryError e) {

                return null;
            }


        }

        @Override
        protected void onPostExecute(Bitmap wallpaperImage) {

            // A null result means the task was cancelled, ran out of memory or failed to decode;
            // the preview keeps its previous image.
            if (wallpaperImage == null) return;


            final detection screen = owner;
            // options.mCancel is set by requestCancelDecode. The old bitmap is recycled right
            // before the ImageView is given the new one.
            if (!isCancelled() && !options.mCancel) {

               if (screen.previewBitmap != null) {
                    screen.previewBitmap.recycle();
                }


                // set wall image in full screen mode

                ImageView imageView = screen.preview;

                imageView.setImageBitmap(wallpaperImage);
                screen.previewBitmap = wallpaperImage;

                // apply some improvements
                final Drawable pic = imageView.getDrawable();
                pic.setFilterBitmap(true);
                pic.setDither(true);
                imageView.postInvalidate();

                // Clearing the field lets onItemSelected and onDestroy skip cancelling a finished
                // task.
                screen.previewLoader = null;
            } else {
                // A bitmap that arrives after cancellation will never be shown, so it is recycled
                // here.
                wallpaperImage.recycle();
            }


        }

    }


    // .................................  select design handler run when selection  .................................
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        // Stops the previous decode so quick selection changes cannot show an older image after a
        // newer one; setCallbackDuringFling(false) limits these calls to the position where a
        // fling stops.
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.cancelDecode();
        }

        if (!starting) {
            previewLoader = new PreviewLoader( this);
            previewLoader.execute(position);
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }


    /**
     * All filled in onCreate from preferences; emptyString is the default for most of those reads.
     */
    String emptyString, adReturnMarker, galleryKey1,  imageResourceType,  galleryMarker, appname, fileNamePrefix, galleryKey3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount =0;
        interstitialTriggers=0;
        activity=this;

        // The order is loading the bundled config, then initializing, then syncing the remote
        // config.
        AdManager.loadBundledConfig(this);


        AdManager.initialize(this);
        AdManager.syncRemoteConfig(this,false);


        prefs =getSharedPreferences("nashagneya", MODE_PRIVATE);

        editor = prefs.edit();



        //---------------------get data from prefs------------------
         emptyString="";
        // rangDefault must be read before jpegQuality, which uses it as its fallback.
        rangDefault=prefs.getString("switching","");
        galleryKey2=prefs.getString("arkansas", emptyString);
        galleryKey1=prefs.getString("developed", emptyString);
        imageResourceType=prefs.getString("casserole", emptyString);
         jpegQuality=Integer.parseInt(prefs.getString("rang", rangDefault));
        galleryMarker=prefs.getString("addition", emptyString);
        adReturnMarker =prefs.getString("gprs",emptyString);

        appname=prefs.getString("saanjh",emptyString);
        // Spaces are removed for file names; for example "Autumn HD" becomes "AutumnHD".
        fileNamePrefix=appname.replace(" ", emptyString);
        afterActionMarker=prefs.getString("burners",emptyString);
        galleryKey3=prefs.getString("migrants", emptyString);
        thumbnailBinds=0;




        editor = prefs.edit();
        // Copies the "addition" value into "donated" and counts each onCreate under "ages".
        editor.putString("donated", galleryMarker);
        ///increase visits
        long appvisits=prefs.getLong("ages",0);
        appvisits = appvisits + 1;
        editor.putLong("ages", appvisits);

        editor.apply();
        prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);

        // 24 is only the initial capacity; the list grows as ids are added.
        thumbnailIds = new ArrayList<Integer>(24);

        setContentView(R.layout.equip);
        Resources r = getResources();
        String packageName = getApplication().getPackageName();

        imageIds = new ArrayList<Integer>(24);


        // Loads the banner ad with a default request.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // Fills both id lists; must run before the adapter is set, since getCount reads
        // thumbnailIds.
        loadImageIds(r, packageName, R.array.magician, R.array.olivia);



        // The adapter is attached after loadImageIds so that getCount sees the filled list.
        gallery = findViewById(R.id.myths);
        gallery.setAdapter(new detection.ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);





        // The activity handles all three action buttons through onClick.
        findViewById(R.id.rajasthan).setOnClickListener(this);
        findViewById(R.id.ramsey).setOnClickListener(this);
        findViewById(R.id.torture).setOnClickListener(this);

        // The large preview that PreviewLoader fills with each selected image.
        preview = findViewById(R.id.kashmir);
    }





    /**
     * Resolves resource names of type imageResourceType to ids. Names with no resource (id 0) are
     * skipped, so both arrays must resolve fully to keep thumbnail and full-image positions aligned.
     */
    private void loadImageIds(Resources r, String packageName, int imageNamesArray, int thumbnailNamesArray) {

       

        // getIdentifier returns 0 for a missing name. If one of 24 thumbnails is missing,
        // thumbnailIds has 23 entries and every later position shifts by one.
        String[] thumbnailNames = r.getStringArray(thumbnailNamesArray);//fetch names for thumbnails

        for (String thumbnailName : thumbnailNames) {
            int id = r.getIdentifier(thumbnailName, imageResourceType, packageName);

            if(id!= 0){
                thumbnailIds.add(id);
            }
        }


        String[] imageNames = r.getStringArray(imageNamesArray);//fetch names for full images
        for (String imageName : imageNames) {
            int id = r.getIdentifier(imageName, imageResourceType, packageName);

            if(id!=0){
                imageIds.add(id);
            }

        }

    }

////..............................actions ....................................................


    private void shareImage(Bitmap bitmap) {//share image
        // Inserts a MediaStore image row, writes the bitmap into it as JPEG and passes its content
        // URI to a chooser. Any failure while inserting, opening or writing is caught and shown in
        // a toast, and the chooser is not shown.
        Intent share =new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ContentValues values=new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
        values.put(MediaStore.Images.Media.TITLE,"title");
        Uri uri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
        try (OutputStream outputStream=getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG,jpegQuality,outputStream);

        }catch (Exception e){
            System.err.println(e.toString());
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM,uri);
        startActivity(Intent.createChooser(share,"Share Image"));
    }



    //lifecycle

    @Override
    protected void onResume() {
        // The first call comes right after onCreate, so the reload below runs only when the user
        // returns to this screen.
        super.onResume();
        // Counts resumes; the first comes right after onCreate, so AdManager.preloadAd runs only
        // when returning to this screen.
        resumeCount = resumeCount + 1;
        // A return restarts the bind count toward the next ad trigger.
        thumbnailBinds=0;

        if (resumeCount > 1) {




            SharedPreferences settings = getSharedPreferences("nashagneya", MODE_PRIVATE);

            Gson gson = new Gson();
            String json = settings.getString("carpets", "");
            RemoteConfig config =  gson.fromJson(json, RemoteConfig.class);

          AdManager.preloadAd(activity, galleryKey1,config.founders11, galleryKey2,config.founders12,galleryKey3,config.founders13, false);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // cancel(true) prevents onPostExecute from running, so the destroyed activity's preview is
        // not updated.
        if (previewLoader != null && previewLoader.getStatus() != AsyncTask.Status.FINISHED) {
            previewLoader.cancel(true);

            previewLoader = null;
        }

    }

    // save the bitmap as a JPEG in the public Downloads folder; false, with a toast, when it can't
    private boolean saveToDownloads(Bitmap bitmap,String name,String folder){

        // Saves into the public Downloads directory, or into a subfolder when folder is non-blank;
        // the result of mkdirs is not checked, and a failed write ends up in the catch below.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // A null, empty or blank folder leaves root as the Downloads directory.
        if(folder==null||folder.equals(emptyString)||folder.trim().equals(emptyString)){
        }else{
            root=root+"/"+folder;
        }

        File myDir = new File(root);
        try {
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            File file = new File (myDir, name);
            // An existing file with the same name is deleted and written again.
            if (file.exists ())file.delete ();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * Sets the selected full image on the screens named by where; an unknown value sets nothing
     * and skips the bookkeeping. Screen flags need SDK 24, reached only through showSetAsDialog().
     */
    private void applyWallpaper(String where) {



        // Decodes the selected full image and calls setBitmap with no crop and allowBackup false.
        // Each of the three cases records the set in the same way as the pre-24 path in onClick
        // and then opens wigs.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        int positions = gallery.getSelectedItemPosition();

        int id = imageIds.get(positions);


        Bitmap bitmap= BitmapFactory.decodeStream(getResources().openRawResource(id));
        try {



            switch (where){
                case "lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    //increase sets
                    editor = prefs.edit();
                    long counter = prefs.getLong("eminem", 0);
                    counter = counter + 1;
                    editor.putLong("eminem", counter);
                    editor.putString("japan", prefs.getString("hits", emptyString));
                    editor.putLong("payout", prefs.getLong("payout", 0) + 1);//insert counter
                    editor.apply();
                    prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));
                    break;
                case "home":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    long counter1 = prefs.getLong("eminem", 0);
                    counter1 = counter1 + 1;
                    editor.putLong("eminem", counter1);
                    editor.putString("japan", prefs.getString("hits", emptyString));
                    editor.putLong("payout", prefs.getLong("payout", 0) + 1);//insert counter

                    editor.apply();
                    prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));
                    break;
                case "home_and_lock":
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    // Both screens are set with two separate calls, one per flag.
                    wallpaperManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    long counter2 = prefs.getLong("eminem", 0);
                    counter2 = counter2 + 1;
                    editor.putLong("eminem", counter2);
                    editor.putString("japan", prefs.getString("hits", emptyString));
                    editor.putLong("payout", prefs.getLong("payout", 0) + 1);//insert counter
                    editor.apply();
                    prefs = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));
                    break;

            }

        } catch (IOException e) {
            // An IOException from setBitmap skips the counters and wigs; the toast is the only
            // result.
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Shows a borderless dialog with a transparent background that can be closed with back or a
     * tap outside. Each screen button applies the wallpaper and then dismisses; close only
     * dismisses.
     */
    private void showSetAsDialog() {
        // dialog to choose home screen, lock screen or both


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.pierced );
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show();

        // The views are looked up after setContentView, so findViewById finds the inflated
        // buttons.
        Button homeAndLockButton = dialog.findViewById(R.id.home_and_lock_screen);
        ImageView  close = dialog.findViewById(R.id.close);


        Button lockButton = dialog.findViewById(R.id.lock_screen);

        Button homeButton = dialog.findViewById(R.id.home_screen);

        homeAndLockButton.setOnClickListener(view -> {

            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });


        lockButton.setOnClickListener(view -> {

            applyWallpaper("lock");
            dialog.dismiss();



        });

        homeButton.setOnClickListener(view -> {

            applyWallpaper("home");
            dialog.dismiss();

        });


        close.setOnClickListener(view -> {

             dialog.dismiss();
        });


    }









}
