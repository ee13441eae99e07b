/*
 * Adds an optional text overlay to the snapshot taken in InstaDP_Main1, then saves the result and
 * moves on to InstaDP_Share. An interstitial ad is requested in onCreate; after a successful save
 * it is shown when loaded, and the share screen opens either directly or once the ad closes. The
 * overlay bitmap arrives from InstaDP_Text through a static field after an activity result, and
 * the back key returns to InstaDP_SelectInsta.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class InstaDP_Main2 extends Activity {
    ImageView saved_Image, addtext;
    EditText subEditText;
    /**
     * Static copy of the final capture, overwritten on each successful or failed save attempt.
     */
    public static Bitmap bitmap_save2;
    RelativeLayout layout_save, cancel, yes;
    Dialog dialog;
    int textSize = 3, saveProgress;
    int colorMain;
    File file;
    InstaDP_AdsManager adsManager = new InstaDP_AdsManager();

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instadp_main2);

        // The ads library is set up and the interstitial requested here, so it has the whole
        // editing time to load before Save is tapped.
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        MobileAds.setAppVolume(0.5f);
        AdMobFull();

        layout_save = findViewById(R.id.layout_save);
        saved_Image = findViewById(R.id.saved_image);

        // Relies on InstaDP_Main1 having filled bitmap_save before starting this activity.
        saved_Image.setImageBitmap(InstaDP_Main1.bitmap_save);

        addtext = findViewById(R.id.addtext);

        findViewById(R.id.text).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), InstaDP_Text.class);
                startActivityForResult(i, 5);

            }
        });

        findViewById(R.id.textremove).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the overlay bitmap is cleared; the view and its touch listener stay, so new
                // text can be added again.
                addtext.setImageBitmap(null);
            }
        });

        findViewById(R.id.save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed write has already shown a toast in saveImage, so the user stays here.
                if (!save())
                    return;
                // When the ad is ready it is shown and the share screen opens from onAdClosed;
                // otherwise the share screen opens right away.
                if (mInterstitialAd.isLoaded() && mInterstitialAd != null)
                    mInterstitialAd.show();
                else
                    startActivity(new Intent(getApplicationContext(), InstaDP_Share.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }

        });
    }

    public boolean save() {
        layout_save.setDrawingCacheEnabled(true);
        layout_save.buildDrawingCache(true);
        bitmap_save2 = Bitmap.createBitmap(layout_save.getDrawingCache());
        layout_save.setDrawingCacheEnabled(false);

        return saveImage(bitmap_save2);

    }

    /**
     * Same folder, naming and MediaStore steps as InstaDP_Main1.saveImage, returning false only on
     * IOException.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + adsManager.folder_name);

        if (!myDir.exists()) {
            myDir.mkdir();
        }
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);
        try (OutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_TAKEN, file.lastModified());

            getApplication().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            getApplication()
                    .getContentResolver()
                    .notifyChange(
                            Uri.parse("file://" + file.getPath()),
                            null);

        } catch (IOException e) {
            Toast.makeText(this, R.string.not_saved, Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {

        }
        return true;
    }

    void AdMobFull() {
        Bundle extras = new Bundle();
        // Requests only ads rated G, passed to the mobile ads adapter as network extras.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.adMobInterstitial2));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(getApplicationContext(), InstaDP_Share.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code, so InstaDP_Text must finish with result 5
        // for its static finalBitmapText to be shown and made touch-movable.
        if (resultCode == 5) {
            addtext.setImageBitmap(InstaDP_Text.finalBitmapText);
            addtext.setOnTouchListener(new InstaDP_MultiTouchListener());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity; the intent then brings InstaDP_SelectInsta
        // to the front and finishes any activities above it.
        startActivity(new Intent(getApplicationContext(), InstaDP_SelectInsta.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
