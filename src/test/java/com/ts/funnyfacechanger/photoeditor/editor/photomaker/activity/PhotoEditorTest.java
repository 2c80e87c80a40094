/*
 * Tests the photo editor reached from the menu with a 100×100 red picture, plus the failure every
 * editor shows for a crop file it cannot decode. filter() is the shared step that opens
 * FilterActivity for the editor's current image path, taps a filter and leaves by Done or Back.
 * shownPixel() reads the centre of the main image, so each check is a single colour. Other tests
 * move and delete a sticker by touch, list sticker sets and frames, cut masks, and save to
 * MyWorkOthers, whose dialogs hand the saved bitmap on to other editors.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ts.funnyfacechanger.photoeditor.editor.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The photo editor, with filters and my work: from the menu, through the picker; and each
 * editor given a crop that cannot be read.
 */
public class PhotoEditorTest extends AppTest {
    /**
     * Opens a new editor on a 100×100 red picture; calling it again mid-test starts a second
     * editor, which is used to check that state does not carry over.
     */
    private Photo_Editor_Class editor() throws Exception {
        fromMenu(R.id.photoEditor, png(100, 100, Color.RED));
        return next(Photo_Editor_Class.class);
    }

    private static int shownPixel(Photo_Editor_Class editor) {
        // (50, 50) is the centre of the 100×100 picture.
        return shown((ImageView) editor.findViewById(R.id.photoEditor_Image1)).getPixel(50, 50);
    }

    /** Filters -> the filter at that place -> Done, or Back when done is false. */
    private static void filter(Photo_Editor_Class editor, int filter, boolean done) {
        click(editor, R.id.filters);
        FilterActivity filters = startedForResult(editor, FilterActivity.class);
        // The filter screen must be given the editor's current imagePath in its name extra.
        assertEquals(Photo_Editor_Class.imagePath, filters.getIntent().getStringExtra("name"));
        ((LinearLayout) filters.findViewById(R.id.filterList)).getChildAt(filter).performClick();
        if (done) {
            click(filters, R.id.filterDone);
        } else {
            // Back instead of Done leaves the chosen filter unapplied.
            filters.onBackPressed();
        }
        returnTo(editor, filters);
    }

    @Test
    public void aChosenFilterIsShownAndBackOrACancelLeavesTheOriginal() throws Exception {
        Photo_Editor_Class editor = editor();
        assertEquals(Color.RED, shownPixel(editor));
        click(editor, R.id.filters);
        FilterActivity cancelled = startedForResult(editor, FilterActivity.class);
        // Finishing the filter screen without either button gives the editor no result, so the
        // photo stays red.
        cancelled.finish();
        returnTo(editor, cancelled);
        assertEquals(Color.RED, shownPixel(editor));
        // Filter 3 turns the red centre cyan.
        filter(editor, 3, true);
        assertEquals(Color.CYAN, shownPixel(editor));
        filter(editor, 2, false);
        // After Back, FilterActivity.strOrg holds the text null and the editor shows the original
        // red.
        assertEquals("null", FilterActivity.strOrg);
        assertEquals(Color.RED, shownPixel(editor));
    }

    @Test
    public void saturationKeepOriginalAndBrightnessFollowTheFilterOfThisPhotoOnly() throws Exception {
        Photo_Editor_Class editor = editor();
        filter(editor, 3, true);
        click(editor, R.id.saturation);
        ((SeekBar) editor.findViewById(R.id.satbar)).setProgress(0);
        int grey = shownPixel(editor);
        // Saturation 0 makes the pixel grey, with equal red, green and blue; keep original then
        // restores the filtered cyan, not the first red.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        click(editor, R.id.keepOrignalSat);
        assertEquals(Color.CYAN, shownPixel(editor));

        click(editor, R.id.brightness);
        ((SeekBar) editor.findViewById(R.id.sb_value)).setProgress(200);
        // Brightness is checked on the drawn view at (160, 100): progress 200 gives white, 0 gives
        // black, and keep original brings back the filtered cyan.
        assertEquals(Color.WHITE, draw(editor.findViewById(R.id.photoEditor_Image1)).getPixel(160, 100));
        ((SeekBar) editor.findViewById(R.id.sb_value)).setProgress(0);
        assertEquals(Color.BLACK, draw(editor.findViewById(R.id.photoEditor_Image1)).getPixel(160, 100));
        click(editor, R.id.keepOrignalBri);
        assertEquals(Color.CYAN, draw(editor.findViewById(R.id.photoEditor_Image1)).getPixel(160, 100));

        Photo_Editor_Class next = editor();
        ((SeekBar) next.findViewById(R.id.satbar)).setProgress(512);
        // A new editor at saturation 512 still shows its own red, so the last photo's filter is
        // not reused.
        assertEquals(Color.RED, shownPixel(next));
    }

    @Test
    public void aCropThatCannotBeReadEndsEachEditorWithAMessage() throws Exception {
        // An empty temporary file is the crop that no editor can decode.
        File unreadable = tmp.newFile();
        fromMenu(R.id.photoEditor, unreadable);
        endsWithMessage(next(Photo_Editor_Class.class));
        fromMenu(R.id.collage, unreadable);
        endsWithMessage(next(Photo_Editor_Class_Tes.class));
        // The 3D path goes through its frame grid and the picker before ThreeD_Class receives the
        // file.
        click(start(MainActivity.class, new Intent()), R.id.threeD);
        ((GridView) next(GridView_Activity.class).findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        pickAndCrop(next(CroperClassExample.class), unreadable);
        endsWithMessage(next(ThreeD_Class.class));
        click(start(MainActivity.class, new Intent()), R.id.faceChanger);
        GridViewWadiActivity grid = next(GridViewWadiActivity.class);
        ((GridView) grid.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        pickAndCrop(grid, unreadable);
        endsWithMessage(next(EraserActivity.class));
    }

    private static void endsWithMessage(android.app.Activity screen) {
        // Each editor must both finish and leave Cannot Retrieve as the latest toast.
        assertTrue(screen.isFinishing());
        assertEquals("Cannot Retrieve", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStickerIsDraggedEndsEditingOnTheBackgroundAndIsDeleted() throws Exception {
        Photo_Editor_Class editor = editor();
        click(editor, R.id.stickers);
        click(editor, R.id.doodle);
        // The doodle set's dialog grid lists three stickers.
        assertEquals(3, ((android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).getCount());
        tapCell(R.id.grid, 1);
        idle(100);
        ViewGroup canvas = editor.findViewById(R.id.main_image_Container);
        // The new sticker is the canvas's last child.
        StickerViewStickers sticker = (StickerViewStickers) canvas.getChildAt(canvas.getChildCount() - 1);
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        int blue = draw(sticker).getPixel(cx, cy);
        // The sticker's centre is opaque before the move, so its colour can be tracked.
        assertEquals(255, Color.alpha(blue));

        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        // Dragging by (60, 40) must move the sticker's colour to the new spot and leave the old
        // centre transparent.
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 60, cy + 40);
        touch(canvas, MotionEvent.ACTION_UP, cx + 60, cy + 40);
        Bitmap moved = draw(sticker);
        assertEquals(blue, moved.getPixel(cx + 60, cy + 40));
        assertEquals(0, Color.alpha(moved.getPixel(cx, cy)));
        // The delete handle: a red disc on the sticker's top-left corner (64 px square).
        int cornerX = cx + 60 - 32, cornerY = cy + 40 - 32;
        // The sample sits 16 px above the corner point, inside the red disc.
        assertEquals(Color.RED, moved.getPixel(cornerX, cornerY - 16));

        // A tap at (10, 10), away from the sticker, ends editing, so the handle is no longer
        // drawn.
        touch(canvas, MotionEvent.ACTION_DOWN, 10, 10);
        touch(canvas, MotionEvent.ACTION_UP, 10, 10);
        idle(100);
        assertNotEquals(Color.RED, draw(sticker).getPixel(cornerX, cornerY - 16));

        // Tapping the sticker selects it again; a touch down on its corner handle then removes it
        // from the canvas, which shows as index -1.
        touch(canvas, MotionEvent.ACTION_DOWN, cx + 60, cy + 40);
        touch(canvas, MotionEvent.ACTION_UP, cx + 60, cy + 40);
        touch(canvas, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        assertEquals(-1, canvas.indexOfChild(sticker));
    }

    @Test
    public void eachStickerSetListsItsStickersAndAFrameCellShowsTheFrame() throws Exception {
        Photo_Editor_Class editor = editor();
        int[] sets = {R.id.doodle, R.id.emojies, R.id.flower, R.id.Love, R.id.hologram};
        // Each of the five sets must open a dialog grid of three stickers.
        for (int set : sets) {
            click(editor, set);
            assertEquals(3, ((android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).getCount());
        }
        click(editor, R.id.frames);
        // Frame cell 2 must show frame_b as the background of the frame view.
        tapCell(R.id.grid, 2);
        ImageView frame = editor.findViewById(R.id.photoEditor_Image);
        assertEquals(ImageView.VISIBLE, frame.getVisibility());
        assertTrue(((android.graphics.drawable.BitmapDrawable) frame.getBackground()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.frame_b)));
    }

    @Test
    public void theMasksCutThePhotoToTheirShapes() throws Exception {
        Photo_Editor_Class editor = editor();
        ImageView view = new ImageView(editor);
        // makeMaskImage keeps the centre red and clears corner (2, 2) to 0, fully transparent;
        // makeMaskImage3 keeps (50, 80) and clears (50, 5) near the top.
        editor.makeMaskImage(view);
        assertEquals(Color.RED, shown(view).getPixel(50, 50));
        assertEquals(0, shown(view).getPixel(2, 2));
        editor.makeMaskImage3(view);
        assertEquals(Color.RED, shown(view).getPixel(50, 80));
        assertEquals(0, shown(view).getPixel(50, 5));
    }

    @Test
    public void saveOpensMyWorkOthersWhoseDialogsOpenTheEditors() throws Exception {
        Photo_Editor_Class editor = editor();
        // Next saves the photo; a second of looper time lets the save finish before MyWorkOthers
        // is expected.
        click(editor, R.id.next);
        idle(1000);
        MyWorkOthers mine = next(MyWorkOthers.class);
        File saved = new File(sdcard + "/Photo Editor/" + Photo_Editor_Class.str);
        assertTrue(shown((ImageView) mine.findViewById(R.id.L)).sameAs(BitmapFactory.decodeFile(saved.getPath())));

        // Paired by index: colour splash and back eraser both open EraserActivity, the photo
        // blender opens Photo_Blender_Class, and each opened screen must show MyWorkOthers.bmp.
        int[] buttons = {R.id.ColorSplash, R.id.PhotoBlender, R.id.BackEraser};
        Class<?>[] opens = {EraserActivity.class, Photo_Blender_Class.class, EraserActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(mine, buttons[i]);
            ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
            android.app.Activity opened = next(opens[i].asSubclass(android.app.Activity.class));
            // The eraser and the blender show the photo in different views.
            int image = opened instanceof EraserActivity ? R.id.eraserImage : R.id.Orignal_Bitmap;
            assertTrue(shown((ImageView) opened.findViewById(image)).sameAs(MyWorkOthers.bmp));
        }
        // A photo picked afterwards is the one the blender shows, not the one the dialogs handed on.
        fromMenu(R.id.photoBlender, png(20, 20, Color.BLUE));
        // Blue at (5, 5) of the 20×20 pick shows that the blender took the new pick.
        assertEquals(Color.BLUE, shown((ImageView) next(Photo_Blender_Class.class).findViewById(R.id.Orignal_Bitmap)).getPixel(5, 5));
    }
}
