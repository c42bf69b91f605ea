/*
 * Checks the rules behind the collage, each test starting from the same openCollage set-up. The
 * rules are: which templates lock while unpaid, how an empty cell fills from the picker,
 * drag-and-drop swaps of cell photos, flip and rotate after a cell is emptied, and a cell's filter
 * and adjust round trips through SubActivity. data reads the ImageData a cell view keeps as a tag,
 * and shown renders the cell and samples its centre colour. Tests check both, so the model and
 * what is drawn must agree. Drag events are built by hand, and SubActivity results are returned
 * through runSubActivity.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.Effect;
import com.BribeNor.PhotoPerfectSelfie.gpuImagePlusHelper.EffectsHelper;
import com.BribeNor.PhotoPerfectSelfie.model.ImageData;
import com.BribeNor.PhotoPerfectSelfie.ui.AdjustFrag;
import com.BribeNor.PhotoPerfectSelfie.ui.FilterFragment;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.PurchasePremiumActivity;
import com.BribeNor.PhotoPerfectSelfie.ui.SubActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.function.Consumer;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.CELL_0;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.CELL_1;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.PHOTOS;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.click;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.near;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.openCollage;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.savedFolder;
import static com.BribeNor.PhotoPerfectSelfie.CollageJobTest.templates;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the collage rests on: the unpaid lock, filling and swapping cells, tools on an emptied cell, a cell's filter and adjust results. */
@RunWith(RobolectricTestRunner.class)
public class CollageRulesTest {

    static ImageData data(MainActivity main, int cell) {
        // The cell's ImageData is stored as a view tag keyed by R.string.imageview_key. The tests
        // treat null as an empty cell.
        return (ImageData) main.findViewById(cell).getTag(R.string.imageview_key);
    }

    /** The colour at the middle of a cell as drawn on screen. */
    static int shown(MainActivity main, int cell) {
        View view = main.findViewById(cell);
        // Before layout there is nothing to draw, so 0 is returned. That is black, which is not
        // near any of PHOTOS, so a waitFor on shown keeps waiting.
        if (view.getWidth() == 0) return 0;                                   // not laid out yet
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view itself, with whatever scaling and drawable it has, so the centre pixel is
        // what the user would see there.
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void templatesOfMoreThanTwoCellsAreLockedWhenUnpaidAndAnEmptyCellFillsFromThePicker() throws Exception {
        MainActivity main = openCollage(2).get();
        RecyclerView page = templates(main, 0);
        // Template 0 of the first page has two cells and no lock overlay; every later template on
        // the page shows one.
        assertEquals(View.GONE, page.getChildAt(0).findViewById(R.id.viewServer).getVisibility());
        for (int i = 1; i < page.getChildCount(); i++) {
            assertEquals(View.VISIBLE, page.getChildAt(i).findViewById(R.id.viewServer).getVisibility());
        }
        assertFalse(main.findViewById(R.id.purchaseFilter).isShown());

        page.getChildAt(1).findViewById(R.id.frame).performClick();          // three cells: rebuilt, banner
        idle(700);
        // The third cell exists after the rebuild, but with only two photos picked its data is
        // null.
        assertNotNull(main.findViewById(CELL_1 + 1));
        assertNull(data(main, CELL_1 + 1));
        assertTrue(main.findViewById(R.id.purchaseFilter).isShown());
        shadowOf(main).clickMenuItem(R.id.action_done);
        idle(1000);
        assertEquals(PurchasePremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, savedFolder().listFiles(File::isFile).length);

        // Clicking an empty cell opens the picker, and the request code tells main which result to
        // expect.
        click(main, CELL_1 + 1);                                              // the empty cell: picker, request 24
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(24, pick.requestCode);
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        idle(100);
        ((RecyclerView) picker.findViewById(R.id.matisse_grid)).getChildAt(1).performClick();
        picker.findViewById(R.id.matisse_done).performClick();
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The waitFor lets the load finish; the assertion after it checks the same colour again so
        // a timeout still fails.
        waitFor(() -> near(shown(main, CELL_1 + 1), PHOTOS[1]));
        assertEquals(2, data(main, CELL_1 + 1).getIndex());
        assertTrue(near(shown(main, CELL_1 + 1), PHOTOS[1]));

        // Going back to the two-cell template lifts the lock even though the third cell had been
        // filled.
        templates(main, 0).getChildAt(0).findViewById(R.id.frame).performClick();   // back to two cells: unlocked
        idle(700);
        assertFalse(main.findViewById(R.id.purchaseFilter).isShown());
        // done needs every remaining cell to hold a bitmap and a share start to be recorded.
        assertNotNull(CollageJobTest.done(main));
    }

    @Test
    public void draggingOneCellOntoAnotherSwapsTheirPhotos() throws Exception {
        MainActivity main = openCollage(2).get();
        // The paths are taken before the drag so the swap can be checked against them.
        String path0 = data(main, CELL_0).getPath(), path1 = data(main, CELL_1).getPath();
        View dragged = main.findViewById(CELL_0), target = main.findViewById(CELL_1);
        // A long press starts the drag (View.startDrag), which Robolectric cannot run (no drawing surface):
        // the test plays the system's part, the drag events carrying the pressed cell as local state.
        for (View view : new View[]{dragged, target}) {
            // Both cells receive STARTED first, so both take part in the drag and receive its
            // later events.
            view.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(dragged).build());
        }
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENTERED).setLocalState(dragged).build());
        // ENTERED and then DROP go to the target only, carrying the dragged cell as local state.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
        for (View view : new View[]{dragged, target}) {
            // Every listening cell gets ENDED with a successful result, as at the end of a real
            // drag.
            view.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(dragged).setResult(true).build());
        }
        // Waits until each cell draws the other's photo, then checks that the paths in the model
        // swapped too.
        waitFor(() -> near(shown(main, CELL_0), PHOTOS[1]) && near(shown(main, CELL_1), PHOTOS[0]));
        assertEquals(path1, data(main, CELL_0).getPath());
        assertEquals(path0, data(main, CELL_1).getPath());
        assertTrue(near(shown(main, CELL_0), PHOTOS[1]));
        assertTrue(near(shown(main, CELL_1), PHOTOS[0]));
    }

    @Test
    public void aSwapLeavesTheThirdCellAsItWas() throws Exception {
        MainActivity main = openCollage(3).get();
        String path0 = data(main, CELL_0).getPath(), path1 = data(main, CELL_1).getPath();
        View dragged = main.findViewById(CELL_0), target = main.findViewById(CELL_1), other = main.findViewById(CELL_1 + 1);
        View[] listening = {other, dragged, target};                          // the system's order of the end events
        for (View view : listening) {
            view.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(dragged).build());
        }
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENTERED).setLocalState(dragged).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
        for (View view : listening) {
            view.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setLocalState(dragged).setResult(true).build());
        }
        idle(500);
        assertEquals(path1, data(main, CELL_0).getPath());
        assertEquals(path0, data(main, CELL_1).getPath());
        // The very same view object must still be at the third id, so the swap did not recreate
        // that cell.
        org.junit.Assert.assertSame("the third cell is not rebuilt and reloaded", other, main.findViewById(CELL_1 + 1));
    }

    @Test
    public void flipAndRotateOnAnEmptiedCellLeaveTheCollageAsItWas() throws Exception {
        MainActivity main = openCollage(3).get();
        int emptied = CELL_1 + 1;
        // Selecting the third cell and then Delete empties it, which its null data confirms.
        click(main, emptied);
        click(main, R.id.cv_delete);                                          // the cell shows Add
        assertNull(data(main, emptied));
        // Selecting a filled cell brings up the photo tools. The empty cell is then clicked, which
        // opens the picker, and the picker is cancelled with no data.
        click(main, CELL_0);                                                  // a filled cell: the photo tools
        click(main, emptied);                                                 // the empty cell: the picker, left with Back
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        String path0 = data(main, CELL_0).getPath(), path1 = data(main, CELL_1).getPath();
        // Each tool runs with the emptied cell last clicked. The loop gives each 500 ms before the
        // next.
        for (int tool : new int[]{R.id.cv_h_flip, R.id.cv_v_flip, R.id.cv_rotate}) {
            click(main, tool);
            idle(500);
        }
        // The activity must still be running, the emptied cell must still be empty, and the filled
        // cells must keep their photos.
        assertFalse(main.isFinishing());
        assertNull(data(main, emptied));
        assertEquals(path0, data(main, CELL_0).getPath());
        assertEquals(path1, data(main, CELL_1).getPath());
    }

    /** Runs the SubActivity the collage started for result until it finishes, and hands its result back. */
    static Intent runSubActivity(MainActivity main, ShadowActivity.IntentForResult started, Consumer<SubActivity> user) throws Exception {
        // Builds the SubActivity from the intent main recorded, idles for its set-up, and lets the
        // caller act. It then presses Done and waits for the activity to finish with RESULT_OK.
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, started.intent).setup().get();
        idle(1000);
        user.accept(sub);
        shadowOf(sub).clickMenuItem(R.id.action_done);
        waitFor(sub::isFinishing);
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        // Hands the result back to main under the original request, then idles so main can apply
        // it to the cell.
        shadowOf(main).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        idle(500);
        return shadowOf(sub).getResultIntent();
    }

    @Test
    public void aCellsFilterAndAdjustResultsComeBackThroughSubActivity() throws Exception {
        MainActivity main = openCollage(2).get();
        String before = data(main, CELL_0).getPath(), other = data(main, CELL_1).getPath();
        click(main, CELL_0);
        click(main, R.id.cv_filters);
        ShadowActivity.IntentForResult filter = shadowOf(main).getNextStartedActivityForResult();
        // Filters is started for result with its own request code; the action names the filter
        // fragment and the extra carries the cell's current path.
        assertEquals(25, filter.requestCode);
        assertEquals(FilterFragment.class.getName(), filter.intent.getAction());
        assertEquals(before, filter.intent.getStringExtra("SELECTED_IMAGES"));
        Intent result = runSubActivity(main, filter, sub -> {                 // Mono, a free filter
            ((RecyclerView) sub.findViewById(R.id.rvthumbView)).getChildAt(1).performClick();
            idle(100);
        });
        assertNotNull(result.getData());
        String filtered = data(main, CELL_0).getPath();
        // The filtered result is a new non-empty file at a different path, and the other cell
        // keeps its photo.
        assertNotEquals(before, filtered);
        assertTrue(new File(filtered).length() > 0);
        assertEquals(other, data(main, CELL_1).getPath());
        // the filter list the editor and camera share keeps its entries: Original still applies no filter
        assertEquals("", EffectsHelper.effects[0].getConfig());
        // An identity check: no slot of effects may hold the object found at effectConfigs[0].
        for (Effect effect : EffectsHelper.effects) assertNotSame(effect, EffectsHelper.effectConfigs[0]);

        // No cell is clicked first, so Adjust acts on the cell selected before the filter.
        click(main, R.id.cv_adjust);                                          // the cell stays selected
        ShadowActivity.IntentForResult adjust = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(26, adjust.requestCode);
        assertEquals(AdjustFrag.class.getName(), adjust.intent.getAction());
        // Adjust receives the filtered file as "source". Its returned "PATH" must be the
        // "destination" it was given, and the cell then points at that file.
        assertEquals(filtered, adjust.intent.getStringExtra("source"));
        result = runSubActivity(main, adjust, sub -> { });
        assertEquals(adjust.intent.getStringExtra("destination"), result.getStringExtra("PATH"));
        assertEquals(result.getStringExtra("PATH"), data(main, CELL_0).getPath());
        // Waits for the reloaded cell to draw before its centre colour is checked.
        waitFor(() -> near(shown(main, CELL_0), PHOTOS[0]));
        assertTrue(near(shown(main, CELL_0), PHOTOS[0]));
    }
}
