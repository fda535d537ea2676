package com.calretix.PicFrame;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity, as the tests' jobs do. Robolectric keeps static
 * fields between tests, so the screens' statics start over before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetStatics() throws Exception {
        // FileProvider keeps the cache directory of the first test that shared a file.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Cont.mThis = null;
        Free.mThis = null;
        FrameEditor.current = null;
        Common.FrameThickness = 10;
        Common.maxW = -1;
        Common.maxH = -1;
    }

    static Frames startFrames() {
        return Robolectric.buildActivity(Frames.class).setup().get();
    }

    /** The activity that {@code from} started last, created and resumed from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Frames' frame{index} chosen from the app's start: the editor that opens. */
    static <T extends Activity> T choose(String frameView, Class<T> type) {
        Frames frames = startFrames();
        frames.findViewById(frames.getResources().getIdentifier(frameView, "id", frames.getPackageName())).performClick();
        return next(frames, type);
    }
}
