/*
 * Decodes the picture whose Uri arrives as the intent's data, shows it, and on Crop cuts its
 * largest centred square into the static cropped bitmap before starting InstaDP_Main1, which the
 * tests show displaying that same bitmap. A Uri that can't be opened or decoded ends the screen
 * with a toast instead.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;

/**
 * Shows the picked picture (the intent's Uri). Crop keeps its largest centred square in cropped
 * and opens InstaDP_Main1.
 */
public class InstaDP_CropImage extends Activity {
    /**
     * Static, so the next screen can read the bitmap without passing it through an Intent; each
     * Crop tap replaces it.
     */
    public static Bitmap cropped;
    Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instadp_cropimage);

        // Any exception from opening the Uri, such as one pointing at no file, is handled like
        // undecodable data. The try-with-resources block closes the stream either way.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            picture = null;
        }
        if (picture == null) {
            // Back to the frame picker, which is still below this screen.
            Toast.makeText(this, R.string.no_picture, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the click listener from being installed while picture is null.
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(picture);

        findViewById(R.id.crop).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // For a 300x200 picture, side is 200, the x offset (300-200)/2 is 50 and the y
                // offset is 0. Integer division rounds an odd difference down, so 301 wide still
                // gives an offset of 50.
                int side = Math.min(picture.getWidth(), picture.getHeight());
                cropped = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
                        (picture.getHeight() - side) / 2, side, side);
                startActivity(new Intent(getApplicationContext(), InstaDP_Main1.class));
            }
        });
    }
}
