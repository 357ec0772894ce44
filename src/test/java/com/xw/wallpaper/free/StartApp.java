package com.xw.wallpaper.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stub.server.ApiServer;

/**
 * Starts the app in its host here: starts the API server stand-in, launches the manifest's launcher
 * activity through the app's own Application, as Android would, and writes what the screen shows
 * to target/screen.png.
 * Not part of the test run; it asserts nothing. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = Screens.server();
        // setPackage limits the lookup to this app's own launcher activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        Activity activity = Screens.open(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
        // Twenty rounds of 100 ms real sleep plus a looper run give server replies about two
        // seconds to arrive and be shown.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Screens.idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; createBitmap throws if either side
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The output path is relative to the working directory, and its target folder must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("The launcher " + info.activityInfo.name + " is shown in target/screen.png");
    }
}
