/*
 * Drives the app from its launcher intent and saves screenshots under target. First the splash
 * screen is saved as 1-splash. Then the activity the splash started is launched as home, and each
 * of its three tabs is clicked and saved as 2-home-tab1 through 4-home-tab3. NATIVE graphics mode
 * makes drawing into a Bitmap produce real pixels.
 */
package com.renvalor.gjdj;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.renvalor.gjdj.activity.HomeActivity;
import com.renvalor.gjdj.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: the launcher intent's splash, then home's tabs, as target/*.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        snap(launch(LoadingActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), "1-splash");
        // Three seconds of main-looper time lets the splash start its next activity, the same wait
        // LoadingActivityTest relies on, so nextStarted returns that intent.
        idleFor(3000);
        Activity home = launch(HomeActivity.class, nextStarted());
        int[] tabs = {R.id.tab_hot, R.id.tab_video, R.id.tab_self};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            // Fifty rounds of 20 ms looper time plus 20 ms real sleep let replies from worker
            // threads arrive and be handled before the tab is drawn.
            for (int wait = 0; wait < 50; wait++) {
                idleFor(20);
                Thread.sleep(20);
            }
            // For i = 0 the name is 2-home-tab1; for i = 2 it is 4-home-tab3.
            snap(home, (i + 2) + "-home-tab" + (i + 1));
        }
    }

    private static void snap(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, which setup() in launch does; a width or height
        // of 0 would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
