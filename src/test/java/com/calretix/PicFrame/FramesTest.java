package com.calretix.PicFrame;

import android.database.Cursor;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    @Test
    public void startListsFramesCreatesConfigTableAndShowsBannerAfterConsent() {
        Frames frames = Robolectric.buildActivity(Frames.class).setup().get();

        assertEquals("free", frames.findViewById(R.id.frameFree).getTag());
        assertEquals("pair", frames.findViewById(R.id.frame0).getTag());
        assertEquals("quad", frames.findViewById(R.id.frame1).getTag());
        try (Cursor c = Frames.mDBHelper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[] {"PicFrameConfig"})) {
            assertEquals(1, c.getCount());
        }
        assertTrue(AdAdmob.privacy_menu_visiable);
        assertEquals(1, ((ViewGroup) frames.findViewById(R.id.adLayout)).getChildCount());
    }
}
