/*
 * Renders the typed text into a bitmap sized to fit it and keeps it in the static finalBitmapText.
 * It then finishes with result code 5, and the tests show InstaDP_Main2 displaying that bitmap as
 * its overlay. Blank input is refused with a toast and no result is set.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Turns the typed text into a picture for InstaDP_Main2's overlay: finalBitmapText, handed back
 * with result code 5.
 */
public class InstaDP_Text extends Activity {
    /**
     * Static, so the caller can still read it after this activity finishes; each Done replaces it.
     */
    public static Bitmap finalBitmapText;
    EditText text_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instadp_text);

        text_input = findViewById(R.id.text_input);
        findViewById(R.id.done).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // trim makes input such as " " empty, so the screen refuses it and its result
                // stays RESULT_CANCELED.
                String text = text_input.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.empty_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = textBitmap(text);
                // Sets no data Intent: the caller tells this outcome apart from a cancel by the
                // code 5 alone.
                setResult(5);
                finish();
            }
        });
    }

    /** White text with a dark shadow, so it reads over light and dark photos alike. */
    private Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The size is 64 scaled by screen density, so a density of 2 gives 128 pixels.
        paint.setTextSize(64 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(6, 3, 3, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int pad = 8;
        // ascent is negative, so descent - ascent is the full line height. For example, an ascent
        // of -120 and a descent of 30 give a height of 150 + 16 = 166.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * pad,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        // The baseline sits at pad - ascent, which is 128 for that example, so the tallest glyph
        // tops out at pad.
        new Canvas(bitmap).drawText(text, pad, pad - metrics.ascent, paint);
        return bitmap;
    }
}
