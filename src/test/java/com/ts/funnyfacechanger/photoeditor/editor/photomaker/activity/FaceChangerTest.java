/*
 * Walks the face changer path. erasedAndFramed() goes from the menu's grid through picking a
 * 100×100 blue picture, erasing a horizontal stroke and saving, and ends in the frames editor; two
 * tests build on it. One checks the saved file's transparent stroke. The other filters, adds a
 * sticker and saves, then uses My Work's wallpaper, share and reopen buttons and checks that a new
 * photo's saturation starts from itself. A third test drives the grid's own picker failures, and
 * static fields such as GridValue and the str names are read to follow state between screens.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face changer, eraser, frames editor and my work, from the face changer's grid.
 */
public class FaceChangerTest extends AppTest {
    /** Grid cell -> picker -> uCrop -> a drag across the eraser along the photo's middle -> Save. */
    private Frames_Class erasedAndFramed() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.faceChanger);
        // Cell 2 is clicked with position and id both 2, and the grid must record that position in
        // its static GridValue.
        GridViewWadiActivity grid = next(GridViewWadiActivity.class);
        ((GridView) grid.findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
        assertEquals(2, GridViewWadiActivity.GridValue);
        pickAndCrop(grid, png(100, 100, Color.BLUE));

        EraserActivity eraser = next(EraserActivity.class);
        ImageView image = eraser.findViewById(R.id.eraserImage);
        float[] drag = {10, 50, 90, 50};
        // The drag runs in photo pixels from (10, 50) to (90, 50). Mapping through the image
        // matrix turns it into view coordinates, so the stroke lands on the photo's middle row
        // whatever the view's scaling.
        image.getImageMatrix().mapPoints(drag);
        touch(image, MotionEvent.ACTION_DOWN, drag[0], drag[1]);
        touch(image, MotionEvent.ACTION_MOVE, drag[2], drag[3]);
        touch(image, MotionEvent.ACTION_UP, drag[2], drag[3]);
        // Saving in the eraser opens Frames_Class, which is returned to the caller.
        click(eraser, R.id.saveEraser);
        return next(Frames_Class.class);
    }

    @Test
    public void theErasedPhotoIsSavedWithClearPixelsAlongTheDragAndFramed() throws Exception {
        Frames_Class frames = erasedAndFramed();
        Bitmap saved = BitmapFactory.decodeFile(sdcard + "/Photo Editor/" + EraserActivity.str);
        // Samples x = 10, 20, … 90 on row 50, the line the drag crossed, and each sample must be
        // fully transparent.
        for (int x = 10; x <= 90; x += 10) {
            assertEquals(0, Color.alpha(saved.getPixel(x, 50)));
        }
        // Points off the stroke, (50, 30) and (5, 95), keep the original blue.
        assertEquals(Color.BLUE, saved.getPixel(50, 30));
        assertEquals(Color.BLUE, saved.getPixel(5, 95));
        assertTrue(shown((ImageView) frames.findViewById(R.id.photoEditor_Image1)).sameAs(saved));
    }

    @Test
    public void aCropErrorAndAnEmptyPickShowTheirToasts() throws Exception {
        GridViewWadiActivity grid = start(GridViewWadiActivity.class, new Intent());
        ((GridView) grid.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        Intent gallery = shadowOf(grid).getNextStartedActivityForResult().intent;
        // An OK result with no data must give the Cannot Retrieve toast.
        shadowOf(grid).receiveResult(gallery, GridViewWadiActivity.RESULT_OK, new Intent());
        assertEquals("Cannot Retrieve", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The same request is then answered with a crop error, so the grid itself must handle both
        // result codes and toast the Throwable's message.
        shadowOf(grid).receiveResult(gallery, com.yalantis.ucrop.UCrop.RESULT_ERROR,
                new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_ERROR, new Throwable("Crop failed")));
        assertEquals("Crop failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilterStickerAndSaveEndOnMyWorkWhichSetsTheWallpaperAndShares() throws Exception {
        Frames_Class frames = erasedAndFramed();
        click(frames, R.id.filters);
        FilterActivity filters = startedForResult(frames, FilterActivity.class);
        ((LinearLayout) filters.findViewById(R.id.filterList)).getChildAt(3).performClick();
        click(filters, R.id.filterDone);
        returnTo(frames, filters);
        // Filter 3 turns the framed photo's top row yellow, sampled at (50, 5).
        assertEquals(Color.YELLOW, shown((ImageView) frames.findViewById(R.id.photoEditor_Image1)).getPixel(50, 5));
        click(frames, R.id.Love);
        tapCell(R.id.grid, 0);
        click(frames, R.id.next);
        idle(500);

        MyWork work = myWorkShows(sdcard + "/Photo Editor/" + Frames_Class.str);
        // Kept before the wallpaper and share checks so that all three compare against the same
        // bitmap.
        Bitmap shown = MyWork.bmp;
        click(work, R.id.qoutes);
        assertTrue(ShadowWallpaper.wallpaper.sameAs(shown));

        click(work, R.id.share);
        // Share starts a chooser, and the actual share intent is its EXTRA_INTENT.
        Intent share = shadowOf(work).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI with read permission granted, and reading it back
        // through the content resolver must decode to the shown bitmap.
        assertEquals("content", uri.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown));
        }

        click(work, R.id.Photo_Editor);
        // Photo_Editor opens a dialog whose rate button must open the photo editor with the same
        // picture.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        Photo_Editor_Class editor = next(Photo_Editor_Class.class);
        assertTrue(shown((ImageView) editor.findViewById(R.id.photoEditor_Image1)).sameAs(shown));

        // The next photo is saturated from itself, not from the last one's filter.
        Frames_Class next = erasedAndFramed();
        ((SeekBar) next.findViewById(R.id.satbar)).setProgress(512);
        // Progress 512 leaves the new photo's own blue, not the previous photo's yellow.
        assertEquals(Color.BLUE, shown((ImageView) next.findViewById(R.id.photoEditor_Image1)).getPixel(50, 5));
    }
}
