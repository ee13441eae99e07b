/*
 * Shows the cropped photo inside a chosen frame, lets the user switch frames and apply colour
 * filters, and then captures the composed layout as a bitmap. On startup it reads the frame index
 * stored under "framepos" and the bitmap held in InstaDP_CropImage.cropped. Two bottom buttons
 * each toggle a thumbnail strip, with only one strip shown at a time. Filter thumbnails route
 * through onClick to InstaDP_Effects, and clikme swaps the frame for ids bg1 to bg10. Saving opens
 * a dialog: one choice snapshots layout_save into the static bitmap_save and opens InstaDP_Main2,
 * the other also writes the snapshot as a JPEG and opens InstaDP_Share.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class InstaDP_Main1 extends Activity implements OnClickListener {
    RelativeLayout layout_save;
    ImageView frame_image, gallery_image;
    HorizontalScrollView hv_frames, hv_filters;
    /**
     * Index into InstaDP_SelectInsta.myImageList, read from preferences; a stored value outside
     * that array's bounds makes onCreate throw when it sets the frame.
     */
    int frameposition;
    private ImageView ef_original, effectbg1, effectbg2, effectbg3, effectbg4, effectbg5, effectbg6,
            effectbg7, effectbg8, effectbg9, effectbg10, effectbg11, effectbg12, effectbg13,
            effectbg14, effectbg15, effectbg16, effectbg17, effectbg18, effectbg19, effectbg20,
            effectbg21, effectbg22;
    int n;
    SharedPreferences pref;
    Dialog dialog;
    /**
     * Static so that InstaDP_Main2 can read the snapshot after this activity starts it; it holds
     * the latest capture from either dialog button.
     */
    public static Bitmap bitmap_save;
    static Bitmap scaled;
    InstaDP_AdsManager adsManager = new InstaDP_AdsManager();
    File file;
    int value = 0;
    /**
     * Static record of the last dialog choice, 1 for Yes and 2 for No; nothing in this class reads
     * it back.
     */
    public static int valSave;
    int flag_save = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instadp_main1);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Default 0 picks the first frame when no position has been stored yet.
        frameposition = pref.getInt("framepos", 0);

        hv_frames = findViewById(R.id.hv_frames);
        hv_filters = findViewById(R.id.hv_filters);
        gallery_image = findViewById(R.id.gallery_image);
        frame_image = findViewById(R.id.frame_image);

        layout_save = findViewById(R.id.layout_save);

        frame_image.setBackgroundResource(InstaDP_SelectInsta.myImageList[frameposition]);
        // The photo comes from a static field on InstaDP_CropImage, so the crop screen must have
        // filled it before this activity opens; a null there leaves the image view empty.
        gallery_image.setImageBitmap(InstaDP_CropImage.cropped);
        gallery_image.setOnTouchListener(new InstaDP_MultiTouchListener());
        // Runs after setContentView because it looks up the thumbnail views by id.
        bindEffectIcon();

        // ON CLICKS OF THE BOTTOM MENU LAYOUT
        findViewById(R.id.frames).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding the filter strip first keeps at most one strip visible; isShown is also
                // false when an ancestor is hidden, in which case this branch makes the strip
                // visible.
                hv_filters.setVisibility(View.INVISIBLE);
                if (hv_frames.isShown()) {
                    hv_frames.setVisibility(View.INVISIBLE);
                } else {

                    hv_frames.setVisibility(View.VISIBLE);
                }

            }
        });
        findViewById(R.id.filters).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirror of the frames toggle: the frame strip is hidden first, then the filter
                // strip flips.
                hv_frames.setVisibility(View.INVISIBLE);
                if (hv_filters.isShown()) {
                    hv_filters.setVisibility(View.INVISIBLE);
                } else {
                    hv_filters.setVisibility(View.VISIBLE);
                }

            }
        });

        findViewById(R.id.save).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                saveDialog();
            }
        });
    }

    /**
     * A new dialog view is inflated on every tap; it is cancelable, so the back key closes it
     * without capturing or writing anything.
     */
    public void saveDialog() {
        final View saveDialogView = getLayoutInflater().inflate(R.layout.savedialog, null);
        Button btn_yes = saveDialogView.findViewById(R.id.yes);
        Button btn_no = saveDialogView.findViewById(R.id.no);
        dialog = new Dialog(InstaDP_Main1.this, R.style.MaterialDialogSheet);
        dialog.setContentView(saveDialogView);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        btn_yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Yes only captures the snapshot in memory and writes no file, because
                // InstaDP_Main2 shows bitmap_save and saves its own edited version.
                valSave = 1;
                saveYes();
                // With CLEAR_TOP and SINGLE_TOP, an InstaDP_Main2 already on the back stack has
                // the activities above it finished and receives the intent through onNewIntent
                // instead of a new instance being created.
                startActivity(new Intent(getApplicationContext(), InstaDP_Main2.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        btn_no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                valSave = 2;
                // No writes the JPEG here, then goes straight to the share screen if it was written.
                if (!saveNo())
                    return;
                startActivity(new Intent(getApplicationContext(), InstaDP_Share.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });

    }

    /**
     * Captures whatever layout_save currently draws, with the chosen frame and filter, into
     * bitmap_save.
     */
    public void saveYes() {

        // The drawing cache must be enabled and built before getDrawingCache returns the rendered
        // view; the copy is made before caching is turned off, since disabling it lets the view
        // drop its cached bitmap.
        layout_save.setDrawingCacheEnabled(true);
        layout_save.buildDrawingCache(true);
        bitmap_save = Bitmap.createBitmap(layout_save.getDrawingCache());

        layout_save.setDrawingCacheEnabled(false);

    }

    /**
     * Same capture as saveYes, then writes the file; the boolean from saveImage lets the caller
     * stay on this screen when the write fails.
     */
    public boolean saveNo() {
        layout_save.setDrawingCacheEnabled(true);
        layout_save.buildDrawingCache(true);
        bitmap_save = Bitmap.createBitmap(layout_save.getDrawingCache());

        layout_save.setDrawingCacheEnabled(false);

        return saveImage(bitmap_save);
    }

    private boolean saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        // mkdir creates only the last folder level; when it cannot, nothing is reported here and
        // the stream open below throws instead.
        File myDir = new File(root + "/" + adsManager.folder_name);

        if (!myDir.exists()) {
            myDir.mkdir();
        }
        // The millisecond timestamp keeps names distinct between saves, e.g. a clock reading of
        // 1234567 gives Image1234567.jpg.
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 out of 100; the stream is flushed and then closed by the
            // try-with-resources.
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
            // IOException covers the file failing to open or write; the toast tells the user and
            // false keeps them on this screen.
            Toast.makeText(this, R.string.not_saved, Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Handles the frame thumbnails bg1 to bg10, each setting the matching insta_ drawable as the
     * frame and resetting flag_save to 0; any other id leaves the frame unchanged, and the choice
     * is not written back to preferences.
     */
    public void clikme(View v) {

        switch (v.getId()) {
        case R.id.bg1:
            frame_image.setBackgroundResource(R.drawable.insta_1);
            flag_save = 0;
            break;
        case R.id.bg2:
            frame_image.setBackgroundResource(R.drawable.insta_2);
            flag_save = 0;
            break;
        case R.id.bg3:
            frame_image.setBackgroundResource(R.drawable.insta_3);
            flag_save = 0;
            break;
        case R.id.bg4:
            frame_image.setBackgroundResource(R.drawable.insta_4);
            flag_save = 0;
            break;
        case R.id.bg5:
            frame_image.setBackgroundResource(R.drawable.insta_5);
            flag_save = 0;
            break;
        case R.id.bg6:
            frame_image.setBackgroundResource(R.drawable.insta_6);
            flag_save = 0;
            break;
        case R.id.bg7:
            frame_image.setBackgroundResource(R.drawable.insta_7);
            flag_save = 0;
            break;
        case R.id.bg8:
            frame_image.setBackgroundResource(R.drawable.insta_8);
            flag_save = 0;
            break;
        case R.id.bg9:
            frame_image.setBackgroundResource(R.drawable.insta_9);
            flag_save = 0;
            break;
        case R.id.bg10:
            frame_image.setBackgroundResource(R.drawable.insta_10);
            flag_save = 0;
            break;

        default:
            break;
        }
    }

    /**
     * Binds the original thumbnail and the 22 effect thumbnails, 23 views in all, with this
     * activity as their click listener, then styles each thumbnail.
     */
    private void bindEffectIcon() {
        ef_original = findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);
        effectbg1 = findViewById(R.id.ef1);
        effectbg1.setOnClickListener(this);
        effectbg2 = findViewById(R.id.ef2);
        effectbg2.setOnClickListener(this);
        effectbg3 = findViewById(R.id.ef3);
        effectbg3.setOnClickListener(this);
        effectbg4 = findViewById(R.id.ef4);
        effectbg4.setOnClickListener(this);
        effectbg5 = findViewById(R.id.ef5);
        effectbg5.setOnClickListener(this);
        effectbg6 = findViewById(R.id.ef6);
        effectbg6.setOnClickListener(this);
        effectbg7 = findViewById(R.id.ef7);
        effectbg7.setOnClickListener(this);
        effectbg8 = findViewById(R.id.ef8);
        effectbg8.setOnClickListener(this);
        effectbg9 = findViewById(R.id.ef9);
        effectbg9.setOnClickListener(this);
        effectbg10 = findViewById(R.id.ef10);
        effectbg10.setOnClickListener(this);
        effectbg11 = findViewById(R.id.ef11);
        effectbg11.setOnClickListener(this);
        effectbg12 = findViewById(R.id.ef12);
        effectbg12.setOnClickListener(this);
        effectbg13 = findViewById(R.id.ef13);
        effectbg13.setOnClickListener(this);
        effectbg14 = findViewById(R.id.ef14);
        effectbg14.setOnClickListener(this);
        effectbg15 = findViewById(R.id.ef15);
        effectbg15.setOnClickListener(this);
        effectbg16 = findViewById(R.id.ef16);
        effectbg16.setOnClickListener(this);
        effectbg17 = findViewById(R.id.ef17);
        effectbg17.setOnClickListener(this);
        effectbg18 = findViewById(R.id.ef18);
        effectbg18.setOnClickListener(this);
        effectbg19 = findViewById(R.id.ef19);
        effectbg19.setOnClickListener(this);
        effectbg20 = findViewById(R.id.ef20);
        effectbg20.setOnClickListener(this);
        effectbg21 = findViewById(R.id.ef21);
        effectbg21.setOnClickListener(this);
        effectbg22 = findViewById(R.id.ef22);
        effectbg22.setOnClickListener(this);

        // apply
        InstaDP_Effects.applyEffectNone(ef_original);
        // Each thumbnail gets the same effect that clicking it later applies to the photo, so the
        // strip previews every filter.
        InstaDP_Effects.applyEffect1(effectbg1);
        InstaDP_Effects.applyEffect2(effectbg2);
        InstaDP_Effects.applyEffect3(effectbg3);
        InstaDP_Effects.applyEffect4(effectbg4);
        InstaDP_Effects.applyEffect5(effectbg5);
        InstaDP_Effects.applyEffect6(effectbg6);
        InstaDP_Effects.applyEffect7(effectbg7);
        InstaDP_Effects.applyEffect8(effectbg8);
        InstaDP_Effects.applyEffect9(effectbg9);
        InstaDP_Effects.applyEffect10(effectbg10);
        InstaDP_Effects.applyEffect11(effectbg11);
        InstaDP_Effects.applyEffect12(effectbg12);
        InstaDP_Effects.applyEffect13(effectbg13);
        InstaDP_Effects.applyEffect14(effectbg14);
        InstaDP_Effects.applyEffect15(effectbg15);
        InstaDP_Effects.applyEffect16(effectbg16);
        InstaDP_Effects.applyEffect17(effectbg17);
        InstaDP_Effects.applyEffect18(effectbg18);
        InstaDP_Effects.applyEffect19(effectbg19);
        InstaDP_Effects.applyEffect20(effectbg20);
        InstaDP_Effects.applyEffect21(effectbg21);
        InstaDP_Effects.applyEffect22(effectbg22);
    }

    /**
     * Maps each thumbnail id to the matching InstaDP_Effects call on gallery_image, with
     * ef_original mapped to applyEffectNone; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // apply filters
        case R.id.ef1:
            InstaDP_Effects.applyEffect1(gallery_image);
            break;
        case R.id.ef2:
            InstaDP_Effects.applyEffect2(gallery_image);
            break;
        case R.id.ef3:
            InstaDP_Effects.applyEffect3(gallery_image);
            break;
        case R.id.ef4:
            InstaDP_Effects.applyEffect4(gallery_image);
            break;
        case R.id.ef5:
            InstaDP_Effects.applyEffect5(gallery_image);
            break;
        case R.id.ef6:
            InstaDP_Effects.applyEffect6(gallery_image);
            break;
        case R.id.ef7:
            InstaDP_Effects.applyEffect7(gallery_image);
            break;
        case R.id.ef8:
            InstaDP_Effects.applyEffect8(gallery_image);
            break;
        case R.id.ef9:
            InstaDP_Effects.applyEffect9(gallery_image);
            break;
        case R.id.ef10:
            InstaDP_Effects.applyEffect10(gallery_image);
            break;
        case R.id.ef11:
            InstaDP_Effects.applyEffect11(gallery_image);
            break;
        case R.id.ef12:
            InstaDP_Effects.applyEffect12(gallery_image);
            break;
        case R.id.ef13:
            InstaDP_Effects.applyEffect13(gallery_image);
            break;
        case R.id.ef14:
            InstaDP_Effects.applyEffect14(gallery_image);
            break;
        case R.id.ef15:
            InstaDP_Effects.applyEffect15(gallery_image);
            break;
        case R.id.ef16:
            InstaDP_Effects.applyEffect16(gallery_image);
            break;
        case R.id.ef17:
            InstaDP_Effects.applyEffect17(gallery_image);
            break;
        case R.id.ef18:
            InstaDP_Effects.applyEffect18(gallery_image);
            break;
        case R.id.ef19:
            InstaDP_Effects.applyEffect19(gallery_image);
            break;
        case R.id.ef20:
            InstaDP_Effects.applyEffect20(gallery_image);
            break;
        case R.id.ef21:
            InstaDP_Effects.applyEffect21(gallery_image);
            break;
        case R.id.ef22:
            InstaDP_Effects.applyEffect22(gallery_image);
            break;

        case R.id.ef_original:
            InstaDP_Effects.applyEffectNone(gallery_image);
            break;

        default:
            break;
        }
    }

}
