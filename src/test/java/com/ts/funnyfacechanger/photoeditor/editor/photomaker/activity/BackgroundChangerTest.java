/*
 * Drives the background changer screen end to end under Robolectric. editor() opens it from the
 * main menu with a 60×60 green picture, and each test then clicks its buttons and checks the
 * canvas, the two background views and the saved file. The first test walks through stickers, a
 * colour from a dialog, a template, a cancelled gallery pick and a completed one, and a save that
 * My Work must show. The second taps the first frame cell twice: first with no local StorageServer
 * running, then with one serving a magenta picture, each time polling the editor's dialog until it
 * closes.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import storage.StorageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background changer: Main_Edit_Area as the picker opens it, with the storage stand-in for its
 * frame downloads.
 */
public class BackgroundChangerTest extends AppTest {
    /**
     * Returns the Main_Edit_Area that the menu's background-changer button leads to; each test
     * calls it first, so every test starts from a new screen.
     */
    private Main_Edit_Area editor() throws Exception {
        fromMenu(R.id.backgroundChanger, png(60, 60, Color.GREEN));
        return next(Main_Edit_Area.class);
    }

    /** Taps the first frame cell and waits for its download to end. */
    private static ImageView downloadFirstFrame(Main_Edit_Area editor) throws InterruptedException {
        click(editor, R.id.framesNew);
        tapCell(android.R.id.list, 0);
        // Polls up to 500 times at 20 ms, about ten seconds in all, while the editor's dialog is
        // still showing. It sleeps and runs the looper in turn so the download's result can be
        // delivered, and it ends early once the dialog closes.
        for (int i = 0; i < 500 && editor.dialog.isShowing(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        // Returned whether or not the download succeeded, so callers judge the outcome by its
        // visibility.
        return editor.findViewById(R.id.jangoo3);
    }

    @Test
    public void thePhotoStickersColourTemplateGallerySaveAndMyWork() throws Exception {
        Main_Edit_Area editor = editor();
        ViewGroup canvas = editor.findViewById(R.id.Convas);
        // Only one child is on the canvas before stickers are added; tapping sticker cell 4 must
        // add two views, making three.
        assertEquals(1, canvas.getChildCount());
        click(editor, R.id.addMore);
        click(editor, R.id.Stickers);
        tapCell(android.R.id.list, 4);
        assertEquals(3, canvas.getChildCount());

        ImageView image = editor.findViewById(R.id.backgroundImage), colour = editor.findViewById(R.id.backgroundImage12);
        click(editor, R.id.background);
        click(editor, R.id.colorPicker);
        // Item 2 of the latest colour dialog is expected to be red, shown on the colour view while
        // the image view is hidden.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(View.VISIBLE, colour.getVisibility());
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(Color.RED, ((ColorDrawable) colour.getBackground()).getColor());

        click(editor, R.id.Templetes);
        tapCell(android.R.id.list, 1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Template cell 1 must show exactly the bitmap decoded from the adapter's images[1]
        // resource, compared pixel by pixel with sameAs.
        assertTrue(shown(image).sameAs(BitmapFactory.decodeResource(editor.getResources(), ListAdapter.images[1])));

        // A pick cancelled in the gallery keeps the template.
        click(editor, R.id.fromGallary);
        CroperClassExample cancelled = startedForResult(editor, CroperClassExample.class);
        // The picker forwards its own gallery request, and answering that request with
        // RESULT_CANCELED and null data must leave the editor unchanged.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        returnTo(editor, cancelled);
        assertTrue(shown(image).sameAs(BitmapFactory.decodeResource(editor.getResources(), ListAdapter.images[1])));

        click(editor, R.id.fromGallary);
        CroperClassExample picker = startedForResult(editor, CroperClassExample.class);
        pickAndCrop(picker, png(30, 20, Color.BLUE));
        returnTo(editor, picker);
        // The 30×20 pick replaces the template, which is checked by its width of 30.
        assertEquals(30, shown(image).getWidth());

        click(editor, R.id.Save);
        idle(500);
        // Save writes Main_Edit_Area.savedFile; half a second of looper time lets it finish before
        // My Work is checked against that path.
        myWorkShows(Main_Edit_Area.savedFile.getPath());
    }

    @Test
    public void aFrameCellDownloadsItsFrameAndWithoutTheServerTheOverlayStaysEmpty() throws Exception {
        Main_Edit_Area editor = editor();
        // With no server listening, the frame view stays GONE after the dialog closes.
        assertEquals(View.GONE, downloadFirstFrame(editor).getVisibility());

        File served = tmp.newFolder();
        new File(served, "Complete Photo Editor").mkdirs();
        Files.copy(png(40, 30, Color.MAGENTA).toPath(), new File(served, "Complete Photo Editor/a1.png").toPath());
        // Serves the temporary folder on port 443, so the app's request for Complete Photo
        // Editor/a1.png finds the 40×30 magenta file written above.
        StorageServer server = new StorageServer(served, new File("target/storage.p12"), "changeit".toCharArray(), 443);
        try {
            ImageView frame = downloadFirstFrame(editor);
            assertEquals(View.VISIBLE, frame.getVisibility());
            // Pixel (20, 15) is the centre of the 40×30 picture.
            assertEquals(Color.MAGENTA, shown(frame).getPixel(20, 15));
            assertEquals(40, shown(frame).getWidth());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port taken for
            // later tests.
            server.stop();
        }
    }
}
