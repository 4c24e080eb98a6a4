/*
 * Full-screen view of one wallpaper, opened with "URL" and "Title" extras, from which the user can
 * favorite, download, share or apply it. onCreate displays the image in a SimpleDraweeView and,
 * separately, fetches a decoded copy through the Fresco pipeline into the bitmap field. All four
 * action buttons do nothing until that copy has arrived. Download and wallpaper setting pass the
 * copy through WallpaperBitmap to fit it to the screen, while Share writes it at full size.
 * Favorites are kept in WallpaperPrefs as separate URL and title entries. Leaving the screen shows
 * an interstitial ad when one has loaded.
 */
package com.zalvara.amoled4kwallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class FullscreenThumbnail extends AppCompatActivity {

    @BindView(R.id.fullimage)
    SimpleDraweeView fullimageview;
    @BindView(R.id.title)TextView Title;
    @BindView(R.id.imagesettingbox)
    LinearLayout ImageBox;
    @BindView(R.id.fav)
    ImageView Fav;
    /**
     * Null until the pipeline subscriber in onCreate stores the final decoded image; every action
     * method checks this first.
     */
    Bitmap bitmap;
    String url,title;
    AdView bannerAd;
    /**
     * Tracks whether url is in the stored favorites; onCreate sets it and Fav toggles it along
     * with the icon.
     */
    boolean liked;

    /**
     * These two fields only feed the random file-name expression in Download.
     */
    int minNumber = 2000;
    int maxNumber = 1000;

    private InterstitialAd interstitialAd;


    private Bitmap WallpaperBitmap(boolean isCropped) {
        // passing isCropped = false returns the bitmap unscaled
        if (isCropped) {
            // If getRealSize throws NoSuchMethodError, both dimensions stay 0.
            int deviceWidth = 0, deviceHeight = 0;
            // Below API 17 only getMetrics is available, and it reports the usable area rather
            // than the full panel size that getRealSize gives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // new pleasant way to get real metrics
                android.graphics.Point realSize = new android.graphics.Point();
                try {
                    getWindowManager().getDefaultDisplay().getRealSize(realSize);
                    deviceWidth = realSize.x;
                    deviceHeight = realSize.y;
                } catch (NoSuchMethodError e) {
                    Log.i("error", "it can't work");
                }
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                deviceWidth = dm.widthPixels;
                deviceHeight = dm.heightPixels;
            }

            // Scale the image to fit the screen, keeping its aspect ratio
            Matrix matrix = new Matrix();
            RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF(0, 0, deviceWidth, deviceHeight);
            // CENTER picks the smaller of the two scale factors. For example, a 1000x2000 image on
            // a 1080x1920 screen scales by min(1.08, 0.96) = 0.96, giving 960x1920.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            // Filtering smooths the scaled pixels. The scaled result is returned as a separate
            // bitmap and the field is left untouched, so each call rescales from the full-size
            // image.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;

    }
    @OnClick
    void Download() {
        if (bitmap != null) {
            // Without the storage permission the tap only requests it and saves nothing, so the
            // user must tap again once it is granted.
            int storagePermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(FullscreenThumbnail.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                String storePath = Environment.getExternalStorageDirectory()
                        .toString();
                Random rand = new Random();
                // With the current fields this is nextInt(2000) + 2000, a number from 2000 to
                // 3999; a name that an earlier download holds is drawn again below.
                int n = rand.nextInt((minNumber - maxNumber) + maxNumber) + minNumber;
                // Files go to the savepath string resource under the external storage root; mkdirs
                // has no effect when the folder already exists.
                File myDir = new File(storePath +getResources().getString(R.string.savepath));
                myDir.mkdirs();
                String fname = n + ".jpg";
                File file = new File(myDir, fname);
                // Keeps drawing names until one is free, so earlier downloads in the folder are
                // never overwritten.
                while (file.exists()) {
                    file = new File(myDir, (rand.nextInt((minNumber - maxNumber) + maxNumber) + minNumber) + ".jpg");
                }
                try {
                    OutputStream fOut = new FileOutputStream(file);

                    // The saved file is the screen-fitted version, written at JPEG quality 100.
                    Bitmap preScaled = WallpaperBitmap(true);
                    preScaled.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    // The stream is flushed and closed before insertImage reads the file from its
                    // path.
                    fOut.flush();
                    fOut.close();
                    final String path = file.getAbsolutePath();
                    final ContentResolver cr = getContentResolver();
                    // Registering the file with the media store makes it show up in gallery apps.
                    MediaStore.Images.Media.insertImage(cr, path, file.getName(),
                            file.getName());
                    Toast ava = Toast.makeText(FullscreenThumbnail.this,
                            "Download Successful.", Toast.LENGTH_LONG);
                    ava.setGravity(Gravity.CENTER, 0, 0);
                    ava.getView().setBackgroundResource(R.drawable.toasted);
                    ava.show();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(FullscreenThumbnail.this, "Download Failed.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FullscreenThumbnail.this, "Download Failed.", Toast.LENGTH_LONG).show();
                }


            } else {
                // Runtime permission requests exist only from API 23; on older releases the
                // install-time grant decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            111);
                }
            }
        }
    }
    @OnClick
    void Fav(){
if(bitmap!=null) {
    if(liked){
        WallpaperPrefs.removeFavorite(this,url);
        WallpaperPrefs.removeTitle(this,title);
        Fav.setImageResource(R.drawable.ic_unlike_white_24dp);
        liked=false;
        Toast ava = Toast.makeText(FullscreenThumbnail.this, "Unliked The Image.",
                Toast.LENGTH_LONG);
        ava.setGravity(Gravity.CENTER, 0, 0);
        ava.getView().setBackgroundResource(R.drawable.toasted);
        ava.show();
    }
    else {
        WallpaperPrefs.addFavorite(this, url);
        WallpaperPrefs.addTitle(this,title);
        Fav.setImageResource(R.drawable.ic_like_red_24dp);
        liked=true;
        Toast ava = Toast.makeText(FullscreenThumbnail.this, "Liked The Image.",
                Toast.LENGTH_LONG);
        ava.setGravity(Gravity.CENTER, 0, 0);
        ava.getView().setBackgroundResource(R.drawable.toasted);
        ava.show();
    }
    }
    }
    @OnClick
    void SetWallpaper() {
    if (bitmap != null) {
        // The dialog's item index becomes which below: 0 for home, 1 for lock, 2 for both.
        String[] screen = {"Home Screen","Lock Screen","Home & Lock Screen"};
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // Separate home and lock wallpapers need the FLAG_SYSTEM and FLAG_LOCK flags, available
        // from API 24, so only those releases show the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Set Image As \u2013");

            builder.setItems(screen, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int which) {
                    Toast ava = Toast.makeText(FullscreenThumbnail.this, "Wait Wallpaper Appling...",
                            Toast.LENGTH_SHORT);
                    ava.setGravity(Gravity.CENTER, 0, 0);
                    ava.getView().setBackgroundResource(R.drawable.toasted);
                    ava.show();
                    // The 'which' argument contains the index position
                    // of the selected item
                    Thread thread = new Thread() {

                        @Override
                        public void run() {
                            try {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // Choice 2 matches both conditions, so it sets lock and then
                                    // home, scaling the bitmap once for each.
                                    if (which == 1 || which == 2)
                                        wallpaperManager.setBitmap(WallpaperBitmap(true), null, true, WallpaperManager.FLAG_LOCK);
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (which == 0 || which == 2) {
                                        wallpaperManager.setBitmap(WallpaperBitmap(true), null, true, WallpaperManager.FLAG_SYSTEM);
                                    }
                                }

                                // The toast and onBackPressed touch the UI, so they are posted
                                // back to the main thread.
                                FullscreenThumbnail.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast ava = Toast.makeText(FullscreenThumbnail.this, "Wallpaper Applied.",
                                                Toast.LENGTH_LONG);
                                        ava.setGravity(Gravity.CENTER, 0, 0);
                                        ava.getView().setBackgroundResource(R.drawable.toasted);
                                        ava.show();
                                        onBackPressed();

                                    }
                                });


                            } catch (IOException e) {
                                // A failed write is only logged; the user sees the earlier
                                // "applying" toast and nothing after it.
                                e.printStackTrace();

                            }

                        }
                    };
                    thread.start();

                }
            });


                 builder.create().show();


        } else {


            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {


                        // Before API 24 this single call sets the home-screen wallpaper only.
                        wallpaperManager.setBitmap(WallpaperBitmap(true));

                        FullscreenThumbnail.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast ava = Toast.makeText(FullscreenThumbnail.this, "Wallpaper Applied.",
                                        Toast.LENGTH_LONG);
                                ava.setGravity(Gravity.CENTER, 0, 0);
                                ava.getView().setBackgroundResource(R.drawable.toasted);
                                ava.show();
                                onBackPressed();

                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }
            };
            thread.start();

        }


    }
    }
    @OnClick
   void Share(){
        if(bitmap!=null) {

            int storagePermissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(FullscreenThumbnail.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermissionCheck == PackageManager.PERMISSION_GRANTED) {
                String storePath = Environment.getExternalStorageDirectory()
                        .toString();

                File myDir = new File(storePath +getResources().getString(R.string.savepath));
                myDir.mkdirs();
                String fname = "share" + ".jpg";
                File file = new File(myDir, fname);
                try {
                    OutputStream fOut = new FileOutputStream(file);


                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    // The authority is the package name plus ".fileprovider", and it has to match
                    // the authority of a FileProvider declared for this app or getUriForFile
                    // throws.
                    Uri mUri = android.support.v4.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                    Intent  shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    // The receiving app needs read permission on the content URI to open the
                    // image.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("image/*");
                    String shareBody =  "Image is shared from"+getResources().getString(R.string.sharename)+ "Wallpapers. Get more images like this one on http://play.google.com/store/apps/details?id="+getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_STREAM,mUri);
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
                    try {

                        // The chooser lets the user pick a target. If nothing can handle the send,
                        // the ActivityNotFoundException is caught and a toast is shown.
                        startActivity(Intent.createChooser(shareIntent, "Share Image On"));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(FullscreenThumbnail.this, "Not Shared.", Toast.LENGTH_LONG).show();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(FullscreenThumbnail.this, "Not Shared.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(FullscreenThumbnail.this, "Not Shared.", Toast.LENGTH_LONG).show();
                }


            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // This uses the same request code, 112, as the permission request in onCreate.
                    requestPermissions(
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            112);
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
       // When an interstitial has loaded, it is shown and the activity finishes behind it;
       // otherwise back behaves as usual. interstitialAd is created in onCreate, so this assumes
       // onCreate has run.
       if(interstitialAd.isLoaded()){
        interstitialAd.show();
        finish();
    }else
       {
        super.onBackPressed();
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView so the layout is laid out without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen_thumbnail);
        // Binding follows setContentView because the views only exist once the layout is inflated.
        ButterKnife.bind(this);

            // Storage permission is requested up front on API 23+, so Download and Share usually
            // find it already granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        112);
            }

        Intent i = getIntent();
        url = i.getStringExtra("URL");
        title=i.getStringExtra("Title");
        String[] fav_array = WallpaperPrefs.getFavorites(this);
        // liked keeps its false default unless the URL matches a stored favorite exactly.
        for(int j = 0; j < fav_array.length; j++) {
            if (fav_array[j].equals(url)) {
                Fav.setImageResource(R.drawable.ic_like_red_24dp);
                liked=true;
                break;
            }
        }
        // The same request feeds both the pipeline fetch below and the on-screen view further
        // down.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build();

        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request,this);




        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmapFromPipeline) {


                // Progressive rendering can deliver partial images first; only the finished result
                // is kept for the action buttons.
                if (dataSource.isFinished() && bitmapFromPipeline != null) {

                    bitmap = Bitmap.createBitmap(bitmapFromPipeline);

                    dataSource.close();

                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }

            }

        }, com.facebook.common.executors.CallerThreadExecutor.getInstance());


        // The view shows the image through its own controller, independent of the bitmap fetch
        // above.
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setOldController(fullimageview.getController()).build();
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setProgressBarImage(new CircleProgressDrawable()).build();
        // CENTER_CROP fills the whole screen and crops whatever overflows.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        fullimageview.setHierarchy(hierarchy);
        fullimageview.setController(controller);
        Title.setText(title);
        ImageBox.setVisibility(View.VISIBLE);
        Title.setVisibility(View.VISIBLE);

        MobileAds.initialize(this, getResources().getString(R.string.INTERSTITIAL));
        // The interstitial and banner are only set up here; their ads are requested in onResume.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL));
        MobileAds.initialize(this, getResources().getString(R.string.BANNERFULL));
        this.bannerAd = (AdView) findViewById(R.id.bannerfull);



    }

    @Override
    public void onResume() {
        super.onResume();
        AdRequest adRequest = (new AdRequest.Builder()).build();
        // Both ads are requested on every resume, so onBackPressed has an interstitial ready when
        // it has finished loading.
        interstitialAd.loadAd(adRequest);
        AdRequest adRequest2 = (new AdRequest.Builder()).build();
        bannerAd.loadAd(adRequest2);

    }
}
