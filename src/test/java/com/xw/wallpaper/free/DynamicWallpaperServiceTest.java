/*
 * Drives the wallpaper service under Robolectric by creating engines by hand and reading the
 * renderer's private audio flag by reflection. A single test covers the renderer's type, the saved
 * audio choice reaching every running engine, the broadcast sent when an engine is hidden, and the
 * static state left behind once the engines are destroyed.
 */
package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easy3d.core.JellyFishNativeWrapper;
import com.easy3d.core.wallpaper.E3dLiveWallpaperService;
import com.xw.wallpaper.renderer.DynamicWallpaperRenderer;
import com.xw.wallpaper.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicWallpaperServiceTest {

    /** What the engine stand-in's renderer was last told of the audio. */
    private static boolean audio(E3dLiveWallpaperService.a engine) throws Exception {
        // The flag is private to the native wrapper, so it is read by reflection; renaming it
        // there breaks this test at run time rather than at compile time.
        Field audio = JellyFishNativeWrapper.class.getDeclaredField("audiosEnabled");
        audio.setAccessible(true);
        return audio.getBoolean(engine.a());
    }

    private static E3dLiveWallpaperService.a start(DynamicWallpaperService service) {
        E3dLiveWallpaperService.a engine = (E3dLiveWallpaperService.a) service.onCreateEngine();
        // onCreate and then onSurfaceCreated are called by hand, in that order, because no
        // wallpaper host is driving the engine here.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void enginesRunTheDynamicRendererTakeTheSavedAudioAndTellTheReceiverOnPause() throws Exception {
        DynamicWallpaperService service = Robolectric.setupService(DynamicWallpaperService.class);
        E3dLiveWallpaperService.a home = start(service);
        // Two engines run at once so that one engine's visibility change can be checked against
        // both.
        E3dLiveWallpaperService.a preview = start(service);
        assertTrue(home.a() instanceof DynamicWallpaperRenderer);

        // Each save is followed by showing a different engine, yet both flags change each time, so
        // one engine becoming visible applies the saved audio choice to every running engine, not
        // only itself.
        UserPreferences.saveAudioCheck(service, false);
        home.onVisibilityChanged(true);
        assertFalse(audio(home));
        assertFalse(audio(preview));
        UserPreferences.saveAudioCheck(service, true);
        preview.onVisibilityChanged(true);
        assertTrue(audio(home));
        assertTrue(audio(preview));

        home.onVisibilityChanged(false);
        // Only the last broadcast is checked, so any sent earlier in the test don't affect the
        // result.
        List<Intent> sent = shadowOf(service.getApplication()).getBroadcastIntents();
        assertEquals("com.xw.wallpaper.free.dynamic_receiver", sent.get(sent.size() - 1).getAction());
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("action", 0));

        home.onDestroy();
        preview.onDestroy();
        // The state checked here is static, so anything left in it would carry into later tests in
        // the same process.
        assertTrue(E3dLiveWallpaperService.b.isEmpty());
    }
}
