/*
 * Launcher screen that builds one square thumbnail per entry of myImageList at run time, each half
 * the screen width. A tap stores the entry's index, then opens the system picker. Only a RESULT_OK
 * answer with data forwards the chosen Uri, as intent data, to InstaDP_CropImage.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Launcher screen that lists the frames. Tapping one stores its index as "framepos" in "MyPref",
 * then asks the system picker for a picture, which goes on to InstaDP_CropImage.
 */
public class InstaDP_SelectInsta extends Activity {
    /**
     * The order matters: "framepos" holds an index into this array. The tests check that picking
     * index 2 puts insta_3 behind the picture on InstaDP_Main1.
     */
    public static int[] myImageList = { R.drawable.insta_1, R.drawable.insta_2, R.drawable.insta_3,
            R.drawable.insta_4, R.drawable.insta_5, R.drawable.insta_6, R.drawable.insta_7,
            R.drawable.insta_8, R.drawable.insta_9, R.drawable.insta_10 };
    /**
     * The request code that onActivityResult matches against the picker's answer.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instadp_selectinsta);

        LinearLayout frames_list = findViewById(R.id.frames_list);
        // For a screen 1080 pixels wide, each thumbnail is 540 by 540 pixels.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        for (int i = 0; i < myImageList.length; i++) {
            // An effectively final copy of i, which the anonymous listener needs in order to
            // capture it.
            final int position = i;
            ImageView frame = new ImageView(this);
            frame.setImageResource(myImageList[i]);
            frame.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // apply writes the value asynchronously, but the in-memory value is visible at
                    // once. The index is stored before the picker opens, so later screens can read
                    // it.
                    getSharedPreferences("MyPref", MODE_PRIVATE).edit().putInt("framepos", position).apply();
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                }
            });
            frames_list.addView(frame, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the user here.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            startActivity(new Intent(getApplicationContext(), InstaDP_CropImage.class)
                    .setData(data.getData()));
        }
    }
}
