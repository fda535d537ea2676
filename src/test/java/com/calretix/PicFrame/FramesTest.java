/*
 * Robolectric tests of the launcher screen Frames: what a start sets up, how each frame choice
 * opens its editor, the close button, the popup menu, the rate prompt from CRate and the key store
 * in MyDBHelper. Rows written during a test stay for later starts in the same test, which the rate
 * test counts on.
 */
package com.calretix.PicFrame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FramesTest extends AppTest {

    @Test
    public void startListsFramesCreatesConfigTableAndShowsBannerAfterConsent() {
        Frames frames = startFrames();

        // Each frame view's tag is the frame id later passed to the editor as the frameID extra.
        assertEquals("free", frames.findViewById(R.id.frameFree).getTag());
        assertEquals("pair", frames.findViewById(R.id.frame0).getTag());
        assertEquals("quad", frames.findViewById(R.id.frame1).getTag());
        // The config table exists once the first start has run; try-with-resources closes the
        // cursor.
        try (Cursor c = Frames.mDBHelper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {"PicFrameConfig"})) {
            assertEquals(1, c.getCount());
        }
        // The consent step has finished during setup: the privacy flag is set and exactly one
        // banner sits in adLayout.
        assertTrue(AdAdmob.privacy_menu_visiable);
        assertEquals(1, ((ViewGroup) frames.findViewById(R.id.adLayout)).getChildCount());
    }

    @Test
    public void choosingAFrameOpensContWithItsSlotsAndThickness() {
        Frames frames = startFrames();
        frames.findViewById(R.id.frame0).performClick();
        // Frames finishes itself when it opens an editor.
        assertTrue(frames.isFinishing());
        Cont pair = next(frames, Cont.class);

        assertEquals("pair", pair.getIntent().getStringExtra("frameID"));
        // The pair frame lists two image views, and linearLayoutFrameB holds one child.
        assertEquals(Arrays.asList(R.id.imageView0, R.id.imageView1), pair.zImgViewList);
        assertEquals(1, pair.linearLayoutFrameB.getChildCount());
        assertEquals(10, Common.FrameThickness);

        // A negative thickness left in Common is put back to 10 when the next editor opens.
        Common.FrameThickness = -1;
        Cont quad = choose("frame1", Cont.class);
        assertEquals(Arrays.asList(R.id.imageView0, R.id.imageView1, R.id.imageView2, R.id.imageView3), quad.zImgViewList);
        assertEquals(10, Common.FrameThickness);
    }

    @Test
    public void choosingTheFreeFrameOpensFree() {
        Free free = choose("frameFree", Free.class);
        assertEquals("free", free.getIntent().getStringExtra("frameID"));
    }

    @Test
    public void closeStaysWithoutAnEditorAndClosesWithOne() {
        // With no editor created yet, close only shows a toast; once one exists, close finishes
        // Frames.
        Frames frames = startFrames();
        frames.findViewById(R.id.b_close).performClick();
        assertEquals(frames.getString(R.string.s11), ShadowToast.getTextOfLatestToast());
        assertFalse(frames.isFinishing());

        choose("frame0", Cont.class);
        Frames again = startFrames();
        again.findViewById(R.id.b_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void menuOpensOtherAppsRecommendAndPrivacy() {
        Frames frames = startFrames();
        frames.findViewById(R.id.b_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // The privacy item is visible because the start set privacy_menu_visiable.
        assertTrue(menu.findItem(R.id.menu_app_privacy).isVisible());

        // The listener is called directly: apps opens the developer's store page, recommend shares
        // the app's store link as text through a chooser, and privacy opens the consent form
        // without starting an activity.
        PopupMenu.OnMenuItemClickListener click = shadowOf(popup).getOnMenuItemClickListener();
        click.onMenuItemClick(menu.findItem(R.id.menu_app_apps));
        Intent apps = shadowOf(frames).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertTrue(apps.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        click.onMenuItemClick(menu.findItem(R.id.menu_app_recommend));
        Intent chooser = shadowOf(frames).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calretix.PicFrame",
                send.getStringExtra(Intent.EXTRA_TEXT));

        click.onMenuItemClick(menu.findItem(R.id.menu_app_privacy));
        assertNull(shadowOf(frames).getNextStartedActivity());
    }

    @Test
    public void ratePromptShowsOnTheSetStartOnlyUntilAnswered() {
        // Starts 1 to 4 only count; RATE_START is 5.
        for (int start = 1; start < CRate.RATE_START; start++) {
            startFrames();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        Frames fifth = startFrames();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The positive button records the answer and opens the store page for this package.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(fifth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calretix.PicFrame", store.getDataString());

        // Resetting clears the last dialog, so null afterwards proves the sixth start asked
        // nothing.
        ShadowAlertDialog.reset();
        startFrames();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void configStoreInsertsUpdatesAndReadsBack() {
        startFrames();
        SQLiteDatabase db = Frames.mDBHelper.getWritableDatabase();
        // A missing key reads as null; a second put on the same key replaces the value read back.
        assertNull(Frames.mDBHelper.getKeyData(db, "missing"));
        Frames.mDBHelper.putKeyData(db, "key", "one");
        assertEquals("one", Frames.mDBHelper.getKeyData(db, "key"));
        Frames.mDBHelper.putKeyData(db, "key", "two");
        assertEquals("two", Frames.mDBHelper.getKeyData(db, "key"));
    }
}
