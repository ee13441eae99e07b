/*
 * Shows the saved bitmap of whichever path led here: InstaDP_Main2.bitmap_save2 when
 * InstaDP_Main1.valSave is 1, otherwise InstaDP_Main1.bitmap_save. Share scans the save folder for
 * the newest .jpg file and sends it as a file Uri inside an ACTION_SEND chooser. A toast is shown
 * when no such file exists.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Last screen of both save paths. It shows the saved picture that InstaDP_Main1.valSave points at
 * and shares the newest JPEG of the save folder.
 */
public class InstaDP_Share extends Activity {
    /**
     * Used only for folder_name, which must match the folder the save paths write to.
     */
    InstaDP_AdsManager adsManager = new InstaDP_AdsManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instadp_share);

        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(
                InstaDP_Main1.valSave == 1 ? InstaDP_Main2.bitmap_save2 : InstaDP_Main1.bitmap_save);

        findViewById(R.id.share).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                File newest = newestImage();
                if (newest == null) {
                    Toast.makeText(getApplicationContext(), R.string.nothing_saved, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newest));
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }

    /**
     * When the folder is missing or is not a directory, listFiles returns null and the loop
     * condition skips it. Names are matched case-sensitively, so ".JPG" is ignored. Because the
     * comparison is a strict >, the first file in listing order wins a tie. For example, with a
     * file modified at time 10 and another at time 20, the second is chosen.
     */
    private File newestImage() {
        File[] files = new File(Environment.getExternalStorageDirectory(), adsManager.folder_name).listFiles();
        File newest = null;
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".jpg")
                    && (newest == null || files[i].lastModified() > newest.lastModified())) {
                newest = files[i];
            }
        }
        return newest;
    }
}
