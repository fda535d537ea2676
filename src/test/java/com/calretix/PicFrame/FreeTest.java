/*
 * Robolectric tests of the free-form editor Free, reusing ContTest's picking, touch and save
 * helpers. They check that Add, drag and Remove act on its single slot, and that Color and Width
 * change the editor that opened them even while a Cont is also alive.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static com.calretix.PicFrame.ContTest.event;
import static com.calretix.PicFrame.ContTest.idle;
import static com.calretix.PicFrame.ContTest.pick;
import static com.calretix.PicFrame.ContTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeTest extends AppTest {

    /**
     * Opens the colour page from the editor's button and picks blue, which closes the page.
     */
    static void chooseColour(FrameEditor editor) throws Exception {
        editor.findViewById(R.id.buttonBG).performClick();
        Color color = next(editor, Color.class);
        ContTest.callPage("setColor", "#0000FF");
        assertTrue(color.isFinishing());
    }

    /**
     * The first slot's background as an ARGB int.
     */
    static int slotColour(Activity editor) {
        return ((ColorDrawable) editor.findViewById(R.id.linearLayout0).getBackground()).getColor();
    }

    @Test
    public void addPutsAPictureInTheSlotTouchMovesItAndRemoveEmptiesIt() throws Exception {
        Free free = choose("frameFree", Free.class);
        // Add fills slot 0, and the picture is turned to 20 high as in Cont.
        ImageView slot = pick(free, free.findViewById(R.id.buttonAdd), R.id.imageView0);
        assertEquals(ImageView.ScaleType.MATRIX, slot.getScaleType());
        assertEquals(20, slot.getDrawable().getIntrinsicHeight());
        assertEquals(View.VISIBLE, free.findViewById(R.id.imageButtonM0).getVisibility());

        float[] before = values(slot);
        // A drag from (10, 10) to (40, 5) moves the picture by (30, -5) without waiting for the
        // finger to lift.
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 5));
        assertEquals(before[Matrix.MTRANS_X] + 30, values(slot)[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 5, values(slot)[Matrix.MTRANS_Y], 0.01f);

        // Remove empties the slot and shows its plus button again.
        free.findViewById(R.id.buttonRemove).performClick();
        assertNull(slot.getDrawable());
        assertEquals(View.GONE, free.findViewById(R.id.imageButtonM0).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.imageButtonP0).getVisibility());
    }

    @Test
    public void colourChangesFreeWithOrWithoutAContBehind() throws Exception {
        Free alone = choose("frameFree", Free.class);
        chooseColour(alone);
        assertEquals(0xFF0000FF, slotColour(alone));

        // Going from Cont to Frames to Free leaves both editors alive; blue lands only in Free,
        // the editor resumed last, while Cont keeps white.
        Cont cont = choose("frame0", Cont.class);
        cont.findViewById(R.id.imageViewFrame).performClick();
        Frames frames = next(cont, Frames.class);
        frames.findViewById(R.id.frameFree).performClick();
        Free free = next(frames, Free.class);
        chooseColour(free);
        assertEquals(0xFF0000FF, slotColour(free));
        assertEquals(0xFFFFFFFF, slotColour(cont));
    }

    @Test
    public void widthChangesFreesFrame() {
        // Free is created after Cont, so Width works on Free: thickness 3 gives left padding 6 and
        // width 120, while Cont keeps 20, twice the thickness of 10.
        Cont cont = choose("frame0", Cont.class);
        Free free = choose("frameFree", Free.class);
        idle();
        free.findViewById(R.id.buttonWidth).performClick();
        Width width = next(free, Width.class);
        width.seekBarFrame.setProgress(3);
        width.seekBarWidth.setProgress(120);
        assertEquals(6, free.findViewById(R.id.linearLayout0).getPaddingLeft());
        assertEquals(120, free.linearLayoutFrame.getLayoutParams().width);
        assertEquals(120, free.linearLayoutFrameB.getLayoutParams().width);
        assertEquals(20, cont.findViewById(R.id.linearLayout0).getPaddingLeft());
    }

    @Test
    public void saveAndShareCaptureFreesFrame() throws Exception {
        Free free = choose("frameFree", Free.class);
        // The same Save and Share checks as for Cont, run on Free's frame.
        ContTest.saveAndShare(free, () -> free.saveFile);
    }
}
