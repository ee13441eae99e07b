/*
 * Robolectric tests of the launcher, picking and cropping, and InstaDP_Main1's editing tools. They
 * cover the frame list and stored index, cancelled and unreadable picks, and the centred crop with
 * its chosen frame. They also cover strip toggling, frame and filter thumbnails, and drag and
 * pinch through the touch listener. Each test starts a fresh flow from Flow, so none depends on
 * another's state.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickAndEditTest {

    /**
     * Reads a view's filter back as its 20-float array. It works only on views whose filter is a
     * ColorMatrixColorFilter.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    /** A touch with one pointer per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Pointer ids run from 0 to n-1, and an odd-length array drops its last value. The event
        // gets no location offset, so its raw coordinates equal these x and y values, which is
        // what the listener reads.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void launcherShowsEveryFrame() {
        LinearLayout frames = Flow.launch().findViewById(R.id.frames_list);
        // 10 is the length of myImageList, so every entry gets a view.
        assertEquals(10, frames.getChildCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(InstaDP_SelectInsta.myImageList[i],
                    shadowOf(((ImageView) frames.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingAFrameStoresItAndPicksAPicture() {
        InstaDP_SelectInsta select = Flow.launch();
        ((LinearLayout) select.findViewById(R.id.frames_list)).getChildAt(2).performClick();
        // The default of -1 proves that the tap really wrote the value.
        assertEquals(2, select.getSharedPreferences("MyPref", Activity.MODE_PRIVATE).getInt("framepos", -1));
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A cancelled pick with null data must start nothing.
        shadowOf(select).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(select).getNextStartedActivity());
    }

    @Test
    public void cropKeepsTheCentredSquareBehindTheChosenFrame() throws Exception {
        InstaDP_Main1 main1 = Flow.main1(2);
        // A 300x200 picture crops to a 200x200 square.
        assertEquals(200, InstaDP_CropImage.cropped.getWidth());
        assertEquals(200, InstaDP_CropImage.cropped.getHeight());
        assertSame(InstaDP_CropImage.cropped, Flow.shown(main1, R.id.gallery_image));
        // Frame index 2 is myImageList[2], which is insta_3.
        assertEquals(R.drawable.insta_3, shadowOf(main1.frame_image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anUnreadablePictureIsRefused() {
        // InstaDP_SelectInsta does not check the Uri, so InstaDP_CropImage still starts and is the
        // one that has to refuse it.
        Intent intent = shadowOf(Flow.pick(0, Uri.parse("file:///no/such.png"))).getNextStartedActivity();
        InstaDP_CropImage crop = Robolectric.buildActivity(InstaDP_CropImage.class, intent).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(crop.getString(R.string.no_picture), ShadowToast.getTextOfLatestToast());
        // Refusing must not go on to InstaDP_Main1.
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void stripButtonsShowAtMostOneStrip() throws Exception {
        InstaDP_Main1 main1 = Flow.main1(0);
        View frames = main1.findViewById(R.id.frames), filters = main1.findViewById(R.id.filters);
        // The sequence shows that the strips are exclusive: opening filters hides frames, and a
        // second tap on filters closes filters.
        frames.performClick();
        assertTrue(main1.hv_frames.isShown());
        filters.performClick();
        assertTrue(main1.hv_filters.isShown());
        assertFalse(main1.hv_frames.isShown());
        filters.performClick();
        assertFalse(main1.hv_filters.isShown());
    }

    @Test
    public void frameThumbnailChangesTheFrame() throws Exception {
        InstaDP_Main1 main1 = Flow.main1(0);
        main1.findViewById(R.id.bg7).performClick();
        assertEquals(R.drawable.insta_7, shadowOf(main1.frame_image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void filterThumbnailAppliesItsPreview() throws Exception {
        InstaDP_Main1 main1 = Flow.main1(0);
        ImageView ef1 = main1.findViewById(R.id.ef1);
        ef1.performClick();
        // A delta of 0 demands that the picture carries exactly the thumbnail's matrix.
        assertArrayEquals(matrix(ef1), matrix(main1.gallery_image), 0);
        // Checks that ef1 and ef2 differ, so the equality above can't pass by accident.
        assertFalse(Arrays.equals(matrix(ef1), matrix(main1.findViewById(R.id.ef2))));
        main1.findViewById(R.id.ef_original).performClick();
        assertNull(main1.gallery_image.getColorFilter());
    }

    @Test
    public void dragMovesAndPinchScalesThePicture() throws Exception {
        InstaDP_Main1 main1 = Flow.main1(0);
        View picture = main1.gallery_image;
        // Through layout_save: the frame on top must let the touch reach the picture.
        main1.layout_save.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        main1.layout_save.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        // The finger moved from (100, 100) to (130, 140), so the translation is 30 in x and 40 in
        // y.
        assertEquals(30, picture.getTranslationX(), 0.01);
        assertEquals(40, picture.getTranslationY(), 0.01);

        // The second pointer's index is shifted into the action. The fingers sit 50 apart, and the
        // scale at that moment is 1.
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 130, 140, 130, 190));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140, 130, 240));
        // The fingers move to 100 apart, so the scale is 1 x 100 / 50 = 2, while the translation
        // from the drag stays at 30.
        assertEquals(2, picture.getScaleX(), 0.01);
        assertEquals(30, picture.getTranslationX(), 0.01);
    }
}
