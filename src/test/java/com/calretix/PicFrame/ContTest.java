/*
 * Robolectric tests of the Cont editor, with helpers that FreeTest reuses: pick returns a rotated
 * JPEG as the picker's result, event builds multi-finger touches, callPage calls the colour page's
 * script interface, and saveAndShare checks the PNG from Save and Share. Tests open an editor
 * through AppTest.choose, then read layouts, image matrices, Common statics and started intents.
 * Posted work runs only when idle is called.
 */
package com.calretix.PicFrame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Supplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics make bitmap compression, EXIF handling and decoding real, so picture and capture
 * sizes can be asserted.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContTest extends AppTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 40 x 20 JPEG whose EXIF orientation says "rotate 90". */
    static Uri rotatedJpeg(Context context) throws Exception {
        File file = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // The orientation tag is added after compressing, and saveAttributes rewrites the file
        // with it.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** Whether this process still holds the file open (Linux lists its descriptors in /proc). */
    static boolean heldOpen(File file) throws Exception {
        // Each entry is a link to a file the process has open; the canonical path resolves it so
        // it can be compared.
        for (File descriptor : new File("/proc/self/fd").listFiles()) {
            if (descriptor.getCanonicalPath().equals(file.getCanonicalPath())) return true;
        }
        return false;
    }

    /** Picks the picture into the editor's slot whose plus button is {@code plus}. */
    static ImageView pick(Activity editor, View plus, int imageView) throws Exception {
        plus.performClick();
        // The plus button must start an image picker, whose result then carries the rotated JPEG
        // as if the user chose it.
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().setData(rotatedJpeg(editor)));
        return editor.findViewById(imageView);
    }

    static MotionEvent event(int action, float... xy) {
        // One pointer per x, y pair, with ids equal to their indexes: event(ACTION_MOVE, 25, 50,
        // 175, 50) gives pointer 0 at (25, 50) and pointer 1 at (175, 50).
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static float[] values(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * frame0 opens the two-slot pair frame, so slot 1 is filled while slot 0 stays empty.
     */
    @Test
    public void plusPicksTurnsAndShowsThePictureAndMinusEmptiesTheSlot() throws Exception {
        Cont cont = choose("frame0", Cont.class);
        ImageView slot = pick(cont, cont.findViewById(R.id.imageButtonP1), R.id.imageView1);
        assertFalse(heldOpen(new File(cont.getCacheDir(), "picked.jpg")));

        // The picture turned by its EXIF tag is twice as tall as it is wide, 10 by 20, where the
        // stored 40 by 20 one was twice as wide.
        assertEquals(10, slot.getDrawable().getIntrinsicWidth());
        assertEquals(20, slot.getDrawable().getIntrinsicHeight());
        // Matrix scaling lets the touch gestures move, zoom and turn the picture through its image
        // matrix.
        assertEquals(ImageView.ScaleType.MATRIX, slot.getScaleType());
        assertEquals(View.VISIBLE, cont.findViewById(R.id.imageButtonM1).getVisibility());
        assertEquals(View.GONE, cont.findViewById(R.id.imageButtonP1).getVisibility());
        assertNull(((ImageView) cont.findViewById(R.id.imageView0)).getDrawable());

        cont.findViewById(R.id.imageButtonM1).performClick();
        assertNull(slot.getDrawable());
        assertEquals(View.GONE, cont.findViewById(R.id.imageButtonM1).getVisibility());
        assertEquals(View.VISIBLE, cont.findViewById(R.id.imageButtonP1).getVisibility());
    }

    @Test
    public void cancelledPickOnlyRestoresTheFrame() {
        Cont cont = choose("frame0", Cont.class);
        // Idling first lets the frame be laid out, so its width is measured.
        idle();
        int width = cont.linearLayoutFrame.getWidth();
        cont.findViewById(R.id.imageButtonP0).performClick();
        assertEquals(0, cont.findViewById(R.id.linearLayout0).getPaddingLeft());

        // A cancelled pick restores the frame width and the slot's padding: left 20 is twice the
        // thickness of 10 set in AppTest, right 10 is the thickness itself, and no picture
        // appears.
        shadowOf(cont).receiveResult(shadowOf(cont).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(width, cont.linearLayoutFrame.getLayoutParams().width);
        assertEquals(20, cont.findViewById(R.id.linearLayout0).getPaddingLeft());
        assertEquals(10, cont.findViewById(R.id.linearLayout0).getPaddingRight());
        assertNull(((ImageView) cont.findViewById(R.id.imageView0)).getDrawable());
    }

    @Test
    public void touchDragsZoomsAndTurnsThePicture() throws Exception {
        Cont cont = choose("frame0", Cont.class);
        ImageView slot = pick(cont, cont.findViewById(R.id.imageButtonP0), R.id.imageView0);

        float[] before = values(slot);
        // A one-finger drag from (10, 10) to (30, 25) moves the translation by (20, 15).
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 25));
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 25));
        assertEquals(before[Matrix.MTRANS_X] + 20, values(slot)[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 15, values(slot)[Matrix.MTRANS_Y], 0.01f);

        // Pointer index 1 sits in the action's index bits, so this event says the second finger
        // went down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The fingers start 100 apart, at x 50 and 150, and move to 150 apart, at 25 and 175, so
        // the scale grows by 150 / 100 = 1.5.
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        slot.dispatchTouchEvent(event(secondDown, 50, 50, 150, 50));
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 25, 50, 175, 50));
        assertEquals(before[Matrix.MSCALE_X] * 1.5f, values(slot)[Matrix.MSCALE_X], 0.01f);

        // The fingers turn by about 3 degrees after the first move sets the reference angle, and
        // the picture turns with them (in screen coordinates, y down).
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 25, 55, 175, 45));
        slot.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 25, 59, 175, 41));
        float[] turned = values(slot);
        // Equal scale on both axes leaves atan2 of the skew and scale entries as the turn angle;
        // the finger line keeps dx 150 while dy goes from 45 - 55 = -10 to 41 - 59 = -18.
        double degrees = Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X]));
        double expected = Math.toDegrees(Math.atan2(41 - 59, 150)) - Math.toDegrees(Math.atan2(45 - 55, 150));
        assertEquals(expected, degrees, 0.01);
    }

    /** Calls the colour page's android interface as its script does, and runs what that posts. */
    static void callPage(String method, String... args) throws Exception {
        // Color.webView is the colour screen's WebView, and its shadow holds the object added
        // under the name the page's script uses.
        Object page = shadowOf(Color.webView).getJavascriptInterface("android");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // The method takes one String per argument: setColor with a colour, setCancel with none.
        Method call = page.getClass().getMethod(method, types);
        call.setAccessible(true);
        call.invoke(page, (Object[]) args);
        idle();
    }

    @Test
    public void colourPageSetsEverySlotBackgroundOrCancels() throws Exception {
        Cont cont = choose("frame1", Cont.class);
        cont.findViewById(R.id.buttonBG).performClick();
        Color color = next(cont, Color.class);
        ShadowWebView web = shadowOf((WebView) color.findViewById(R.id.webView1));
        assertEquals("file:///android_asset/a.html", web.getLastLoadedUrl());
        // The test calls the client's onPageFinished itself; the client then writes ColorH's page
        // through a javascript: URL that holds it in double quotes.
        web.getWebViewClient().onPageFinished(Color.webView, web.getLastLoadedUrl());
        assertEquals("javascript:document.write(\"" + ColorH.getH() + "\")", web.getLastLoadedUrl());

        // setColor stores the hex string and paints each layout listed in zLayoutList; #FF8000
        // becomes the opaque colour 0xFFFF8000, and the colour screen finishes.
        callPage("setColor", "#FF8000");
        assertEquals("#FF8000", Common.BgColor);
        for (int id : cont.zLayoutList) {
            assertEquals(0xFFFF8000, ((ColorDrawable) cont.findViewById(id).getBackground()).getColor());
        }
        assertTrue(color.isFinishing());

        cont.findViewById(R.id.buttonBG).performClick();
        Color again = next(cont, Color.class);
        // Cancel only finishes the screen, so the earlier colour stays.
        callPage("setCancel");
        assertTrue(again.isFinishing());
        assertEquals("#FF8000", Common.BgColor);
    }

    @Test
    public void colourPageIsOneScriptString() {
        String page = ColorH.getH();
        assertFalse(page.contains("\"") || page.contains("\\") || page.contains("\n"));
        assertTrue(page.startsWith("<style>" + CSS.getH() + "</style>"));
        // The colour argument uses the &#39; entity because the onclick attribute itself is
        // single-quoted.
        assertTrue(page.contains("android.setColor(&#39;#FF0000&#39;)"));
        assertTrue(page.contains("class='myButton2' onclick='android.setCancel()'"));
    }

    @Test
    public void widthSeekBarsResizeTheFrame() throws Exception {
        Cont cont = choose("frame0", Cont.class);
        idle();
        // Width starts from the editor's state: thickness 10 and the frame's measured width and
        // height.
        int frameWidth = cont.linearLayoutFrame.getWidth();
        cont.findViewById(R.id.buttonWidth).performClick();
        Width width = next(cont, Width.class);
        assertEquals(10, width.seekBarFrame.getProgress());
        assertEquals(frameWidth, width.seekBarWidth.getProgress());
        assertEquals(cont.linearLayoutFrame.getHeight(), width.seekBarHeight.getProgress());

        // Each seek bar change reaches the editor at once: thickness 4 gives left padding 8 and
        // right padding 4, and both frame layouts take 200 by 150.
        width.seekBarFrame.setProgress(4);
        width.seekBarWidth.setProgress(200);
        width.seekBarHeight.setProgress(150);
        assertEquals(4, Common.FrameThickness);
        View first = cont.findViewById(R.id.linearLayout0);
        assertEquals(8, first.getPaddingLeft());
        assertEquals(4, first.getPaddingRight());
        assertEquals(200, cont.linearLayoutFrame.getLayoutParams().width);
        assertEquals(200, cont.linearLayoutFrameB.getLayoutParams().width);
        assertEquals(150, cont.linearLayoutFrame.getLayoutParams().height);
        assertEquals(150, cont.linearLayoutFrameB.getLayoutParams().height);
        assertTrue(((TextView) width.findViewById(R.id.textViewWidth)).getText().toString().endsWith(" : 200"));

        // A save whose document request is cancelled keeps the chosen 200 by 150 size.
        cont.findViewById(R.id.imageViewSave).performClick();
        awaitStart(cont);
        shadowOf(cont).receiveResult(shadowOf(cont).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(200, cont.linearLayoutFrame.getLayoutParams().width);
        assertEquals(150, cont.linearLayoutFrame.getLayoutParams().height);

        width.findViewById(R.id.ImageButtonCancel).performClick();
        assertTrue(width.isFinishing());
    }

    /** Waits for the Timer thread that Save and Share start, and runs what it posts. */
    static void awaitStart(Activity editor) throws InterruptedException {
        // Polls up to 100 times 50 ms, about 5 s, idling each time so work posted back from the
        // thread runs, until a start is queued; peek leaves that start queued.
        for (int i = 0; i < 100 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Save, then Share, from the editor: a PNG of its frame reaches the chosen document and the
     * share's content URI.
     */
    static void saveAndShare(FrameEditor editor, Supplier<File> saveFile) throws Exception {
        // Idle first so the frame has a measured width to compare the saved PNG with.
        idle();
        int width = editor.linearLayoutFrame.getWidth();
        editor.findViewById(R.id.imageViewSave).performClick();
        Thread.sleep(500);
        assertNull(shadowOf(editor).peekNextStartedActivity()); // the capture waits for the UI thread
        awaitStart(editor);
        // The same start is also taken from the plain queue so that the Share step below reads its
        // own chooser.
        ShadowActivity.IntentForResult create = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals(43, create.requestCode);
        assertEquals(width, BitmapFactory.decodeFile(saveFile.get().getPath()).getWidth());
        File chosen = new File(editor.getCacheDir(), "chosen.png");
        int toasts = ShadowToast.shownToastCount();
        // A target inside a missing directory cannot be written, and no toast is shown for it.
        shadowOf(editor).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(chosen, "none.png"))));
        assertEquals(toasts, ShadowToast.shownToastCount());
        // A writable target receives an exact copy of the saved file, and the toast shows its
        // name, two spaces and the saved text.
        shadowOf(editor).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertArrayEquals(Files.readAllBytes(saveFile.get().toPath()), Files.readAllBytes(chosen.toPath()));
        assertEquals("chosen.png  " + editor.getString(R.string.saved), ShadowToast.getTextOfLatestToast());

        // Share wraps a SEND intent in a chooser; its stream is a content URI under the app's
        // provider authority, and reading it back gives the same width.
        editor.findViewById(R.id.imageViewShare).performClick();
        awaitStart(editor);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.calretix.PicFrame.provider", stream.getAuthority());
        assertEquals(width, BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(stream)).getWidth());
    }

    @Test
    public void saveAndShareCaptureTheFrame() throws Exception {
        Cont cont = choose("frame0", Cont.class);
        // The supplier reads saveFile after the save has run, not when the lambda is made.
        saveAndShare(cont, () -> cont.saveFile);
    }

    @Test
    public void frameButtonOpensFrames() {
        Cont cont = choose("frame0", Cont.class);
        cont.findViewById(R.id.imageViewFrame).performClick();
        next(cont, Frames.class);
    }

    @Test
    public void callOptionNeedsKoreaKoreanSamsungAndAPhone() {
        // The call option needs Korean language and Korea country in the default locale, the
        // manufacturer string first set here and a phone type other than none; each later check
        // breaks one condition, and the locale is set back to US at the end.
        Context context = startFrames();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Locale.setDefault(Locale.KOREA);
        ShadowBuild.setManufacturer("samsung");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertTrue(Common.isCallOption(context));

        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        assertFalse(Common.isCallOption(context));
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        ShadowBuild.setManufacturer("other");
        assertFalse(Common.isCallOption(context));
        ShadowBuild.setManufacturer("samsung");
        Locale.setDefault(new Locale("ko", "US"));
        assertFalse(Common.isCallOption(context));
        Locale.setDefault(new Locale("en", "KR"));
        assertFalse(Common.isCallOption(context));
        Locale.setDefault(Locale.US);
    }
}
