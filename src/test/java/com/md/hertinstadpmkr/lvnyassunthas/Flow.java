/*
 * Test helpers that drive the real activities under Robolectric in the order a user would. launch
 * resolves the launcher intent, and next builds whatever activity the previous screen started
 * last. pick answers the picker, main1 runs a generated picture through cropping, and save taps
 * Save and one dialog answer. Each step feeds on the Intent that the step before it started, so
 * the steps must run in flow order.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Walks the app as a user does, from the launcher on. */
final class Flow {

    static InstaDP_SelectInsta launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails unless the manifest's launcher activity is InstaDP_SelectInsta.
        assertEquals(InstaDP_SelectInsta.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(InstaDP_SelectInsta.class, launcher).setup().get();
    }

    /** Checks that `from` started `type` last, and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Removes the Intent from the shadow's queue, so a second call returns the next one or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views and listeners
        // exist before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps frame `frame` on the launcher and has the picker answer with `picture`. */
    static InstaDP_SelectInsta pick(int frame, Uri picture) {
        InstaDP_SelectInsta select = launch();
        ((LinearLayout) select.findViewById(R.id.frames_list)).getChildAt(frame).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        // Delivers RESULT_OK with the Uri as data to onActivityResult, which then starts
        // InstaDP_CropImage.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return select;
    }

    /** Picks a 300x200 picture for frame `frame` and crops it. */
    static InstaDP_Main1 main1(int frame) throws Exception {
        // A blank 300x200 PNG, which cropping should reduce to a 200x200 square.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        InstaDP_CropImage crop = next(pick(frame, Uri.fromFile(file)), InstaDP_CropImage.class);
        crop.findViewById(R.id.crop).performClick();
        return next(crop, InstaDP_Main1.class);
    }

    /** InstaDP_Main1's Save, then `answer` (R.id.yes or R.id.no). */
    static InstaDP_Main1 save(int answer) throws Exception {
        InstaDP_Main1 main1 = main1(0);
        main1.findViewById(R.id.save).performClick();
        // answer must be one of the ids inside main1's dialog.
        main1.dialog.findViewById(answer).performClick();
        return main1;
    }

    /**
     * Returns the bitmap of the view's drawable, assuming that drawable is a BitmapDrawable.
     */
    static Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }
}
