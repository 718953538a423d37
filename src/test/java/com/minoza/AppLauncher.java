/*
 * Finds the launcher activity through the package manager instead of naming it, and starts it
 * under Robolectric with native graphics. The screen is 360x640dp at xhdpi. Each ViewPager page is
 * shown in turn, pending work is allowed to settle, and the whole window is drawn into a bitmap
 * saved as a PNG. Each tab's title is printed with its file path.
 */
package com.minoza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command's run (start.sh), not a test: starts the manifest's launcher activity in the
 * app's host, Robolectric, and writes a screenshot of each tab to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The unchecked cast is why the method suppresses the warning; the class named by the
        // intent must be an Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The launch intent is passed on, so the activity receives the same intent a real start
        // would give it.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            // false turns off the scroll animation, so the page is shown directly.
            pager.setCurrentItem(tab, false);
            // Ten settle rounds give loaders and callbacks time to deliver before drawing.
            for (int i = 0; i < 10; i++) {
                UiHelper.settle();
            }
            View screen = activity.getWindow().getDecorView();
            // Sized to the decor view; at xhdpi's 2x density, the 360dp-wide screen is 720 pixels
            // wide.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Files are named by page index, screen-0.png to screen-2.png for three tabs, and
            // replace those of an earlier run.
            String file = "target/screen-" + tab + ".png";
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("tab " + pager.getAdapter().getPageTitle(tab) + ": " + file);
        }
    }
}
