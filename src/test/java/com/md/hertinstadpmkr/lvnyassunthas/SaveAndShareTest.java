/*
 * Robolectric tests of both save paths and the share screen. With "no", Save on InstaDP_Main1
 * writes a JPEG and opens InstaDP_Share. With "yes", a snapshot goes to InstaDP_Main2, which adds
 * and removes typed text and saves. The tests also check a blocked save folder, Back from
 * InstaDP_Main2, and sharing when nothing was saved. File checks rely on the save folder under
 * external storage holding only what the test wrote.
 */
package com.md.hertinstadpmkr.lvnyassunthas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {

    /** Types `text` on InstaDP_Text, opened by the text button, and taps Done. */
    private static InstaDP_Text typeText(InstaDP_Main2 main2, String text) {
        // Going through Flow.next also asserts that the text button started InstaDP_Text.
        main2.findViewById(R.id.text).performClick();
        InstaDP_Text screen = Flow.next(main2, InstaDP_Text.class);
        screen.text_input.setText(text);
        screen.findViewById(R.id.done).performClick();
        return screen;
    }

    @Test
    public void saveNoWritesTheJpegAndSharesIt() throws Exception {
        InstaDP_Main1 main1 = Flow.save(R.id.no);
        // "InstaDP" is InstaDP_AdsManager.folder_name.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "InstaDP").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // A JPEG file starts with the bytes 0xFF 0xD8; the two reads are combined big-endian.
            assertEquals(0xFFD8, in.read() << 8 | in.read());
        }
        // The first MediaStore insert must record the saved file's path in its DATA column.
        assertEquals(saved[0].getPath(), shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

        InstaDP_Share share = Flow.next(main1, InstaDP_Share.class);
        // After "no", valSave is not 1, so the screen shows InstaDP_Main1.bitmap_save.
        assertSame(InstaDP_Main1.bitmap_save, Flow.shown(share, R.id.share_image));
        share.findViewById(R.id.share).performClick();
        // The chooser wraps the ACTION_SEND Intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveYesShowsTheSnapshotForText() throws Exception {
        InstaDP_Main1 main1 = Flow.save(R.id.yes);
        // The snapshot's height matches layout_save's height.
        assertEquals(main1.layout_save.getHeight(), InstaDP_Main1.bitmap_save.getHeight());
        InstaDP_Main2 main2 = Flow.next(main1, InstaDP_Main2.class);
        assertSame(InstaDP_Main1.bitmap_save, Flow.shown(main2, R.id.saved_image));
    }

    @Test
    public void typedTextShowsOverTheSnapshotUntilRemoved() throws Exception {
        InstaDP_Main2 main2 = Flow.next(Flow.save(R.id.yes), InstaDP_Main2.class);
        InstaDP_Text screen = typeText(main2, "Hello");
        assertTrue(screen.isFinishing());
        assertEquals(5, shadowOf(screen).getResultCode());
        assertTrue(InstaDP_Text.finalBitmapText.getWidth() > 0);

        // The result is handed to main2 by hand, with the same code 5 the text screen set.
        shadowOf(main2).receiveResult(new Intent(main2, InstaDP_Text.class), 5, null);
        assertSame(InstaDP_Text.finalBitmapText, Flow.shown(main2, R.id.addtext));
        main2.findViewById(R.id.textremove).performClick();
        assertNull(Flow.shown(main2, R.id.addtext));
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        InstaDP_Text screen = typeText(Flow.next(Flow.save(R.id.yes), InstaDP_Main2.class), " ");
        assertFalse(screen.isFinishing());
        // setResult was never called, so the result keeps its default of RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheJpegAndSharesThroughTheAd() throws Exception {
        InstaDP_Main2 main2 = Flow.next(Flow.save(R.id.yes), InstaDP_Main2.class);
        main2.findViewById(R.id.save).performClick();
        // InstaDP_Main2's Save also writes exactly one file into the folder.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "InstaDP").listFiles().length);
        InstaDP_Share share = Flow.next(main2, InstaDP_Share.class);
        assertSame(InstaDP_Main2.bitmap_save2, Flow.shown(share, R.id.share_image));
    }

    @Test
    public void aFailedSaveSaysSoAndStays() throws Exception {
        // A plain file named InstaDP takes the folder's place, so both save paths fail. Each must
        // show not_saved or start nothing, and the dialog must still lead on to InstaDP_Main2.
        new File(Environment.getExternalStorageDirectory(), "InstaDP").createNewFile();
        InstaDP_Main1 main1 = Flow.save(R.id.no);
        assertNull(shadowOf(main1).getNextStartedActivity());
        assertEquals(main1.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
        main1.dialog.findViewById(R.id.yes).performClick();
        InstaDP_Main2 main2 = Flow.next(main1, InstaDP_Main2.class);
        main2.findViewById(R.id.save).performClick();
        assertNull(shadowOf(main2).getNextStartedActivity());
    }

    @Test
    public void backReturnsToTheFramePicker() throws Exception {
        InstaDP_Main2 main2 = Flow.next(Flow.save(R.id.yes), InstaDP_Main2.class);
        // Back must finish InstaDP_Main2 and start InstaDP_SelectInsta, not simply drop back to
        // the previous screen.
        main2.onBackPressed();
        assertTrue(main2.isFinishing());
        Flow.next(main2, InstaDP_SelectInsta.class);
    }

    @Test
    public void shareWithNothingSavedSendsNothing() {
        // Built with no save before it, so newestImage finds no JPEG.
        InstaDP_Share share = Robolectric.buildActivity(InstaDP_Share.class).setup().get();
        share.findViewById(R.id.share).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals(share.getString(R.string.nothing_saved), ShadowToast.getTextOfLatestToast());
    }
}
