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
 * Screen with a thumbnail Gallery and a full-size preview of the selected image, plus buttons to
 * share it, set it as wallpaper, or save it to Downloads.
 */
public class detection extends AppCompatActivity  implements AdapterView.OnItemSelectedListener, View.OnClickListener {

   String shortcut;


   SharedPreferences lonely;
   SharedPreferences.Editor impressum;


   boolean starting;


    AppCompatActivity societal;

    private PreviewLoader starring;

    private Gallery uruguay;
    /**
     * Thumbnail resource ids; the Gallery count comes from this list.
     */
    private ArrayList<Integer> adequacy;
    /**
     * Full-image resource ids, indexed by the same Gallery position, so this list must be at least
     * as long as adequacy and in the same order.
     */
    private ArrayList<Integer> structured;



   int milestone;
    private ImageView palanisami;
private Bitmap mccartney;

   String booking;
   long anglican;
   long misleading;
   String smokers;
   int roms;

   Activity active_activity;
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The full image is decoded on the UI thread before permissions are asked; if any
            // permission is refused, nothing is shared.
            case R.id.ramsey:
                //share only
                int pos = uruguay.getSelectedItemPosition();
                int id1 = structured.get(pos);
                final Bitmap wisely= BitmapFactory.decodeStream(societal.getResources().openRawResource(id1));
                Dexter.withContext(societal)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {
                                    hardwood( wisely);

                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing without a rationale lets the system permission dialog
                                // show again.
                                token.continuePermissionRequest();
                            }
                        })
                        .check();

                break;





            case R.id.torture:

                // SDK 24 and up get a dialog choosing home, lock or both, since setBitmap with
                // screen flags needs it; older versions set the home wallpaper directly.
                if (Build.VERSION.SDK_INT>23){
                    gothic();
                } else {

                    int positions = uruguay.getSelectedItemPosition();

                    int id = structured.get(positions);
                    try (InputStream wallpaperStream = getResources().openRawResource(id)) {
                        setWallpaper(wallpaperStream);

                        setResult(RESULT_OK);

                    } catch (IOException e) {
                        Log.e("privileges", e.getMessage());

                    }


                    // Records a wallpaper set: "hits" is copied into "japan", and "eminem" and
                    // "payout" each go up by one, the same bookkeeping advertise() does.
                    impressum = lonely.edit();
                    impressum.putString("japan", lonely.getString("hits", madhuk));

                    ///increase counter---------------------------------------
                    long counters = lonely.getLong("eminem", 0);
                    counters = counters + 1;//current count is counts+1
                    impressum.putLong("eminem", counters);

                    ///increase sets
                    long sets = lonely.getLong("payout", 0);
                    sets = sets + 1;
                    impressum.putLong("payout", sets);

                    impressum.apply();
                    lonely = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));

                }


                break;
            case R.id.rajasthan:

                //save only
                int  positions = uruguay.getSelectedItemPosition();
                final  int ids = structured.get(positions);
                String  namebuild = lonely.getString("alhad", madhuk);
                 String saveinname = lonely.getString("cocktail", madhuk);
                final   Bitmap wiselys = BitmapFactory.decodeStream(societal.getResources().openRawResource(ids) );

                final String []names=getResources().getStringArray(R.array.magician);

                // File name built by plain concatenation, e.g. "AutumnHD" + "_" + "leaf3" + ".jpg"
                // gives "AutumnHD_leaf3.jpg"; the magician array must line up with Gallery
                // positions.
                final String pic=trekking+saveinname+names[positions]+namebuild;
                Dexter.withContext(societal)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (report.areAllPermissionsGranted()) {



                                    if (!vyomdev(wiselys,pic,"")) return;

                                    ///store the name here
                                    SharedPreferences wallpapers = societal.getSharedPreferences("nashagneya", MODE_PRIVATE);
                                    SharedPreferences.Editor saver = wallpapers.edit();
                                    // The message wigs shows: the "note" text, then the file name.
                                    String oldsaved = lonely.getString("note", madhuk);
                                    String newsaved = oldsaved + pic;

                                 saver.putString("japan", newsaved).apply();


                                    societal.startActivity(new Intent(societal, wigs.class));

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
     * Binds thumbnails to the Gallery; items and ids are just positions.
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
            return owner.adequacy.size();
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
            // Counts every bind, not distinct images, so scrolling back over the same thumbnails
            // also counts.
            roms = roms+1;
            // after enough thumbnails have been shown, trigger the interstitial
            if((misleading==0 && owner.roms>32) || (misleading!=0 && owner.roms>25)){


                // Requires "carpets" to hold a JSON object, since Gson returns null for an empty
                // string and the fields are read without a check.
                SharedPreferences wallpapers = getSharedPreferences("nashagneya", MODE_PRIVATE);
                Gson gson = new Gson();
                String finnerObject = wallpapers.getString("carpets", "");
                RemoteConfig toureverly =  gson.fromJson(finnerObject, RemoteConfig.class);


                AdManager.showAd(societal, pumping,toureverly.founders11, shortcut,toureverly.founders12,mallikarjuna,toureverly.founders13);

                // Reset so the next trigger needs a full new run; misleading counts triggers,
                // which lowers the threshold from 32 to 25 after the first.
                owner.roms=0;
                misleading = misleading  + 1;

            }
            id = owner.adequacy.get(position);


            ImageView picture;


            // Reuse a recycled view when the Gallery offers one instead of inflating again.
            if (convertView == null) {

                picture = (ImageView) inflater.inflate(R.layout.rookie, parent, false);
            } else {
                picture = (ImageView) convertView;
            }


            picture.setImageResource(id);


            Drawable pic = picture.getDrawable();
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
     * kept in starring.
     */
    class PreviewLoader extends AsyncTask<Integer, Void, Bitmap> {

        detection owner;
BitmapFactory.Options options = new BitmapFactory.Options();


        PreviewLoader( detection context) {
            super();
            this.owner = context;



            options.inDither = false;
            // Full 32-bit colour for the preview, with decoder dithering off.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        }

        /**
         * requestCancelDecode lets a decode already in progress stop early; cancel(true) marks the
         * task so its result is dropped.
         */
        void cliffs() {

            options.requestCancelDecode();
            super.cancel(true);

        }


        @Override
        protected Bitmap doInBackground(Integer... position) {


            try {
                if (isCancelled()) {
                    return null;
                } else {
                    return BitmapFactory.decodeResource(owner.getResources(),
                            owner.structured.get(position[0]), options);
                }
            } catch (OutOfMemoryError e) {

                // On out of memory the current preview is left unchanged, because onPostExecute
                // ignores null.
                return null;
            }


        }

        @Override
        protected void onPostExecute(Bitmap wallpaperImage) {

            if (wallpaperImage == null) return;


            final detection currentWall = owner;
            if (!isCancelled() && !options.mCancel) {

               // Only one full-size preview bitmap is kept: the old one is released and replaced
               // in the same UI-thread call, so no draw happens in between.
               if (currentWall.mccartney != null) {
                    currentWall.mccartney.recycle();
                }


                // set wall image in full screen mode

                ImageView isi = currentWall.palanisami;

                isi.setImageBitmap(wallpaperImage);
                currentWall.mccartney = wallpaperImage;

                // apply some improvements
                final Drawable pic = isi.getDrawable();
                pic.setFilterBitmap(true);
                pic.setDither(true);
                isi.postInvalidate();

                // Clearing the reference marks that no preview load is pending.
                currentWall.starring = null;
            } else {
                // A bitmap decoded after cancellation is released instead of shown.
                wallpaperImage.recycle();
            }


        }

    }


    // .................................  select design handler run when selection  .................................
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        // Cancels a load still running so fast scrolling doesn't stack decodes or let an older
        // image replace a newer one.
        if (starring != null && starring.getStatus() != AsyncTask.Status.FINISHED) {
            starring.cliffs();
        }

        // A new preview is loaded only while starting is false.
        if (!starting) {
            starring = new PreviewLoader( this);
            starring.execute(position);
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {


    }


    String madhuk, principle, pumping,  sakai,  chakrapani, appname, trekking, mallikarjuna;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anglican =0;
        misleading=0;
        societal=this;

        AdManager.loadBundledConfig(this);


        AdManager.initialize(this);
        AdManager.syncRemoteConfig(this,false);


        lonely =getSharedPreferences("nashagneya", MODE_PRIVATE);

        impressum = lonely.edit();



        //---------------------get data from prefs------------------
         madhuk="";
        smokers=lonely.getString("switching","");
        shortcut=lonely.getString("arkansas", madhuk);
        pumping=lonely.getString("developed", madhuk);
        sakai=lonely.getString("casserole", madhuk);
         // JPEG quality (0 to 100) for both save and share; if neither "rang" nor "switching"
         // holds an integer, parseInt throws and onCreate fails.
         milestone=Integer.parseInt(lonely.getString("rang", smokers));
        chakrapani=lonely.getString("addition", madhuk);
        principle =lonely.getString("gprs",madhuk);

        appname=lonely.getString("saanjh",madhuk);
        trekking=appname.replace(" ", madhuk);
        booking=lonely.getString("burners",madhuk);
        mallikarjuna=lonely.getString("migrants", madhuk);
        roms=0;




        impressum = lonely.edit();
        impressum.putString("donated", chakrapani);
        ///increase visits
        long appvisits=lonely.getLong("ages",0);
        appvisits = appvisits + 1;
        impressum.putLong("ages", appvisits);

        impressum.apply();
        lonely = getSharedPreferences("nashagneya", MODE_PRIVATE);

        // 24 is only the initial capacity; the list grows past it.
        adequacy = new ArrayList<Integer>(24);

        // Must run before the findViewById calls below.
        setContentView(R.layout.equip);
        Resources r = getResources();
        String packageName = getApplication().getPackageName();

        structured = new ArrayList<Integer>(24);


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // Fills both id lists; must run before the adapter is set, since getCount reads adequacy.
        waterford(r, packageName, R.array.magician, R.array.olivia);



        uruguay = (Gallery) findViewById(R.id.myths);
        uruguay.setAdapter(new detection.ImageAdapter(this));
        uruguay.setOnItemSelectedListener(this);
        // No selection callbacks mid-fling, so previews are decoded only where scrolling settles.
        uruguay.setCallbackDuringFling(false);





        findViewById(R.id.rajasthan).setOnClickListener(this);
        findViewById(R.id.ramsey).setOnClickListener(this);
        findViewById(R.id.torture).setOnClickListener(this);

        palanisami = (ImageView) findViewById(R.id.kashmir);
    }





    /**
     * Resolves resource names of type sakai to ids. Names with no resource (id 0) are skipped, so
     * both arrays must resolve fully to keep thumbnail and full-image positions aligned.
     */
    private void waterford(Resources r, String packageName, int array, int arrays) {

       

        String[] lotus = r.getStringArray(arrays);//fetch names for thumbnails

        for (String lotuses : lotus) {
            int id = r.getIdentifier(lotuses, sakai, packageName);

            if(id!= 0){
                adequacy.add(id);
            }
        }


        String[] removables = r.getStringArray(array);//fetch names for full images
        for (String removable : removables) {
            int id = r.getIdentifier(removable, sakai, packageName);

            if(id!=0){
                structured.add(id);
            }

        }

    }

////..............................actions ....................................................


    private void hardwood(Bitmap wallpaperloader) {//share image
        Intent share =new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ContentValues values=new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");
        values.put(MediaStore.Images.Media.TITLE,"title");
        Uri uri=getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
        try (OutputStream outputStream=getContentResolver().openOutputStream(uri)) {
            wallpaperloader.compress(Bitmap.CompressFormat.JPEG,milestone,outputStream);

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
        super.onResume();
        // Counts resumes; the first comes right after onCreate, so AdManager.preloadAd runs only
        // when returning to this screen.
        anglican = anglican + 1;
        // Resumes restart the thumbnail counter used for the interstitial threshold.
        roms=0;

        if (anglican > 1) {




            SharedPreferences wallpapers = getSharedPreferences("nashagneya", MODE_PRIVATE);
            String concealname = wallpapers.getString("donated", "");

            Gson gson = new Gson();
            String finnerObject = wallpapers.getString("carpets", "");
            RemoteConfig toureverly =  gson.fromJson(finnerObject, RemoteConfig.class);

          AdManager. preloadAd(societal, pumping,toureverly.founders11, shortcut,toureverly.founders12,mallikarjuna,toureverly.founders13, false);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Cancels a pending preview load so its result isn't delivered after the activity is gone.
        if (starring != null && starring.getStatus() != AsyncTask.Status.FINISHED) {
            starring.cancel(true);

            starring = null;
        }

    }

    // save the bitmap as a JPEG in the public Downloads folder; false, with a toast, when it can't
    private boolean vyomdev(Bitmap bitmap,String name,String gallery){

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if(gallery==null||gallery.equals(madhuk)||gallery.trim().equals(madhuk)){
        }else{
            root=root+"/"+gallery;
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
            if (file.exists ())file.delete ();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, milestone, out);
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
     * and skips the bookkeeping. Screen flags need SDK 24, reached only through gothic().
     */
    private void advertise(String where) {



        WallpaperManager wallmng = WallpaperManager.getInstance(this);

        int positions = uruguay.getSelectedItemPosition();

        int id = structured.get(positions);


        Bitmap wisely= BitmapFactory.decodeStream(getResources().openRawResource(id));
        try {



            switch (where){
                case "lock":
                    // Counters below change only after setBitmap succeeds, as an IOException jumps
                    // straight to the toast.
                    wallmng.setBitmap(wisely, null, false, WallpaperManager.FLAG_LOCK);
                    //increase sets
                    impressum = lonely.edit();
                    long counter = lonely.getLong("eminem", 0);
                    counter = counter + 1;
                    impressum.putLong("eminem", counter);
                    impressum.putString("japan", lonely.getString("hits", madhuk));
                    impressum.putLong("payout", lonely.getLong("payout", 0) + 1);//insert counter
                    impressum.apply();
                    lonely = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));
                    break;
                case "home":
                    wallmng.setBitmap(wisely, null, false, WallpaperManager.FLAG_SYSTEM);
                    impressum = lonely.edit();
                    long counter1 = lonely.getLong("eminem", 0);
                    counter1 = counter1 + 1;
                    impressum.putLong("eminem", counter1);
                    impressum.putString("japan", lonely.getString("hits", madhuk));
                    impressum.putLong("payout", lonely.getLong("payout", 0) + 1);//insert counter

                    impressum.apply();
                    lonely = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));
                    break;
                case "home_and_lock":
                    // Both screens need separate calls, one per flag.
                    wallmng.setBitmap(wisely, null, false, WallpaperManager.FLAG_SYSTEM);
                    wallmng.setBitmap(wisely, null, false, WallpaperManager.FLAG_LOCK);
                    impressum = lonely.edit();
                    long counter2 = lonely.getLong("eminem", 0);
                    counter2 = counter2 + 1;
                    impressum.putLong("eminem", counter2);
                    impressum.putString("japan", lonely.getString("hits", madhuk));
                    impressum.putLong("payout", lonely.getLong("payout", 0) + 1);//insert counter
                    impressum.apply();
                    lonely = getSharedPreferences("nashagneya", MODE_PRIVATE);
                    startActivity(new Intent(this, wigs.class));
                    break;

            }

        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Each choice applies the wallpaper, then dismisses the dialog; the close icon only dismisses.
     */
    private void gothic() {
        // dialog to choose home screen, lock screen or both


        final Dialog dialogs = new Dialog(this);
        dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogs.setCancelable(true);
        dialogs.setContentView(R.layout.pierced );
        dialogs.setCanceledOnTouchOutside(true);
        // Transparent window background so only the layout's own shape shows.
        dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialogs.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialogs.show();

        Button homeAndLockButton = dialogs.findViewById(R.id.home_and_lock_screen);
        ImageView  close = dialogs.findViewById(R.id.close);


        Button lockButton = dialogs.findViewById(R.id.lock_screen);

        Button homeButton = dialogs.findViewById(R.id.home_screen);

        homeAndLockButton.setOnClickListener(view -> {

            advertise("home_and_lock");
            dialogs.dismiss();
        });


        lockButton.setOnClickListener(view -> {

            advertise("lock");
            dialogs.dismiss();



        });

        homeButton.setOnClickListener(view -> {

            advertise("home");
            dialogs.dismiss();

        });


        close.setOnClickListener(view -> {

             dialogs.dismiss();
        });


    }









}
