/*
 * Opens every activity the manifest declares, eight in all, and checks that each inflated its
 * layout by finding a known view: magic_imageView in MagicActivity and title_layout in every other
 * screen. Every screen gets the same sample wallpaper under "wallpaper_detail_app", since the
 * detail screen reads that extra.
 */
package com.xw.wallpaper.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.xw.wallpaper.model.WallpaperInfoItem;
import com.xw.wallpaper.utils.DynamicLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyScreenInTheManifestOpens() throws Exception {
        WallpaperInfoItem wallpaper = new WallpaperInfoItem();
        wallpaper.package_name = "com.example.sea";
        wallpaper.product_name = "Sea";
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
        // Adding or removing an activity in the manifest changes this count, and the test must
        // change with it.
        assertEquals(8, screens.length);
        for (ActivityInfo screen : screens) {
            // A new intent per screen keeps any changes one screen makes from reaching the next.
            Intent intent = new Intent().putExtra("wallpaper_detail_app", wallpaper);
            Activity activity = Screens.open(Class.forName(screen.name).asSubclass(Activity.class), intent);
            DynamicLoader loader = DynamicLoader.getInstance(activity);
            String view = activity instanceof MagicActivity ? "magic_imageView" : "title_layout";
            assertNotNull(screen.name, activity.findViewById(loader.getId(view)));
        }
    }
}
