/*
 * Covers the 3D frame editor and the collage, both of which end in FilterActivity and My Work.
 * threeD() opens frame cell 3 from the menu's grid, picks and crops a 100×100 green picture and
 * returns ThreeD_Class. filterDoneShowsOnMyWork() is the shared ending: it applies filter 1 to the
 * file the editor saved and checks that My Work shows the result under Face Mask Editor. The tests
 * check the basic editor's cancel and Done paths, the overlay and frame cells with their opacity
 * and hue bars, the collage's four shaped copies, and that saturation and brightness do not carry
 * into a new collage.
 */
package com.ts.funnyfacechanger.photoeditor.editor.photomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.ts.funnyfacechanger.photoeditor.editor.R;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 3D frame with the basic editor, and the collage: each from the menu to the image MyWork
 * shows. RenderScript's blur is a no-op under Robolectric, so no test reads blurred pixels.
 */
public class ThreeDTest extends AppTest {
    private ThreeD_Class threeD() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.threeD);
        GridView_Activity frames = next(GridView_Activity.class);
        ((GridView) frames.findViewById(R.id.grid_view)).performItemClick(null, 3, 3);
        // The grid stores the clicked position 3 in its static Choser, and pics[3] is later
        // compared as the front image.
        assertEquals(3, GridView_Activity.Choser);
        pickAndCrop(next(CroperClassExample.class), png(100, 100, Color.GREEN));
        return next(ThreeD_Class.class);
    }

    /** FilterActivity as the editor opens it after a save -> Done -> MyWork shows its file. */
    private static void filterDoneShowsOnMyWork() {
        FilterActivity filters = next(FilterActivity.class);
        // The filter screen must be handed a path that decodes to an image, namely the file just
        // saved.
        assertNotNull(BitmapFactory.decodeFile(filters.getIntent().getStringExtra("name")));
        ((LinearLayout) filters.findViewById(R.id.filterList)).getChildAt(1).performClick();
        click(filters, R.id.filterDone);
        // My Work must show the file named by FilterActivity.strOrg.
        myWorkShows(sdcard + "/Face Mask Editor/" + FilterActivity.strOrg);
    }

    @Test
    public void theFramedPhotoIsEditedSavedFilteredAndShownOnMyWork() throws Exception {
        ThreeD_Class threeD = threeD();
        // A second of looper time lets the screen finish loading before its background is read.
        idle(1000);
        ImageView background = threeD.findViewById(R.id.Main_Background);
        assertNotNull(background.getDrawable());
        // The background is drawn at alpha 0.7.
        assertEquals(0.7f, background.getAlpha(), 0.001);
        View stickers = threeD.findViewById(R.id.Sticker_Container);

        // A basic editor closed without Done or Back keeps the photo.
        click(threeD, R.id.BasicEditor);
        Basic_Editor cancelled = startedForResult(threeD, Basic_Editor.class);
        cancelled.finish();
        returnTo(threeD, cancelled);
        idle(100);
        // The centre of the sticker container stays the picked green.
        assertEquals(Color.GREEN, draw(stickers).getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));

        click(threeD, R.id.BasicEditor);
        Basic_Editor basic = startedForResult(threeD, Basic_Editor.class);
        ((LinearLayout) basic.findViewById(R.id.filterList)).getChildAt(3).performClick();
        click(basic, R.id.filterDone);
        returnTo(threeD, basic);
        // Done writes the filtered photo under Temporary with the name in Basic_Editor.strOrg, and
        // the container centre then shows the magenta from filter 3.
        assertTrue(new File(sdcard + "/Temporary/" + Basic_Editor.strOrg).isFile());
        idle(100);
        assertEquals(Color.MAGENTA, draw(stickers).getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));

        // Saving opens FilterActivity, which the shared ending then drives.
        click(threeD, R.id.SAveImage);
        idle(1000);
        filterDoneShowsOnMyWork();
    }

    @Test
    public void overlaysAndFramesShowTheirCellCellZeroHidesThemAndTheBarsApply() throws Exception {
        ThreeD_Class threeD = threeD();
        ImageView overlay = threeD.findViewById(R.id.OverLayer), frame = threeD.findViewById(R.id.FramesImage);
        click(threeD, R.id.Overlays);
        tapCell(R.id.gridView1, 2);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(((android.graphics.drawable.BitmapDrawable) overlay.getBackground()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(threeD.getResources(), R.drawable.mask_b)));
        ((SeekBar) threeD.findViewById(R.id.opacity)).setProgress(51);
        assertEquals(0.2f, overlay.getAlpha(), 0.001);
        click(threeD, R.id.Overlays);
        // Cell 0 hides the overlay, and the frames grid behaves the same way.
        tapCell(R.id.gridView1, 0);
        assertEquals(View.GONE, overlay.getVisibility());

        click(threeD, R.id.frames);
        tapCell(R.id.gridView1, 1);
        assertEquals(View.VISIBLE, frame.getVisibility());
        click(threeD, R.id.frames);
        tapCell(R.id.gridView1, 0);
        assertEquals(View.GONE, frame.getVisibility());

        Bitmap original = BitmapFactory.decodeResource(threeD.getResources(), ThreeD_Class.pics[3]);
        ((SeekBar) threeD.findViewById(R.id.HuiSeekBar)).setProgress(3);
        Bitmap hued = shown((ImageView) threeD.findViewById(R.id.Front_Ground));
        assertNotEquals(original.getPixel(2, 2), hued.getPixel(2, 2));
        assertEquals(255, Color.alpha(hued.getPixel(2, 2)));
        assertEquals(0, Color.alpha(hued.getPixel(50, 50)));
    }

    @Test
    public void theCollageShapesThePhotoAndSavesThroughTheFilterToMyWork() throws Exception {
        fromMenu(R.id.collage, png(100, 100, Color.YELLOW));
        Photo_Editor_Class_Tes collage = next(Photo_Editor_Class_Tes.class);
        int[] copies = {R.id.testImage10_first, R.id.testImage10_2nd, R.id.testImage10_3rd, R.id.testImage10_4rth};
        for (int copy : copies) {
            // Each of the four shaped views must show the yellow picture at its centre.
            assertEquals(Color.YELLOW, shown((PorterShapeImageView) collage.findViewById(copy)).getPixel(50, 50));
        }
        click(collage, R.id.next);
        idle(1000);
        filterDoneShowsOnMyWork();
    }

    @Test
    public void aNewCollageForgetsTheLastSaturationAndDecliningBrightnessShowsThePhoto() throws Exception {
        fromMenu(R.id.collage, png(100, 100, Color.YELLOW));
        Photo_Editor_Class_Tes first = next(Photo_Editor_Class_Tes.class);
        click(first, R.id.saturation);
        ((SeekBar) first.findViewById(R.id.satbar)).setProgress(0);
        // Saturation 0 is applied with the proceed button on the first collage.
        click(first, R.id.procedeSaturation);

        fromMenu(R.id.collage, png(100, 100, Color.BLUE));
        Photo_Editor_Class_Tes collage = next(Photo_Editor_Class_Tes.class);
        click(collage, R.id.brightness);
        ((SeekBar) collage.findViewById(R.id.sb_value)).setProgress(200);
        // Brightness 200 is declined with keep original, so the second collage's centre must be
        // its own blue, neither grey from the first collage's saturation nor brightened.
        click(collage, R.id.keepOrignalBri);
        View photo = collage.findViewById(R.id.photoEditor_Image1);
        assertEquals(Color.BLUE, draw(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
    }
}
