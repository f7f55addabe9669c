/*
 * Runs as a Robolectric test but acts as a launcher. It looks up the MAIN/LAUNCHER activity of the
 * app's own package and builds it with that intent. It then renders the decor view into a bitmap
 * with native graphics, writes a PNG, and walks the view tree to print the shown texts. The file
 * name takes the flavour from a string resource, so each build flavour writes its own file.
 */
package com.tallatix;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command (not a test; the pom runs it only under -Pstart): resolves the launcher
 * activity from the manifest as Android does, starts it, saves its first screen as
 * target/start-FLAVOUR.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Limiting the intent to the app's package keeps other installed activities out; if
        // several match, the first is taken.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertFalse("no MAIN/LAUNCHER activity in the manifest", found.isEmpty());
        String name = found.get(0).activityInfo.name;
        main.setClassName(app, name);

        // AsyncTasks then run inline on the calling thread, so work started during setup is
        // finished before the screen is drawn.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
                .setup().get();
        // Twenty idle passes let chains of main-thread posts, each queued by the one before, run;
        // the count is a fixed bound, not a wait for an empty queue.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = activity.getWindow().getDecorView();
        // A decor that was never laid out reports size 0. It then falls back to 480 by 800 and is
        // measured and laid out at exactly that size, so draw has bounds.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String flavour = app.getString(StringIds.lockscreenApp);
        File png = new File("target", "start-" + flavour + ".png");
        // Creates target if it is absent, so the output stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Flavour " + flavour + ": started " + name + ", screenshot " + png.getAbsolutePath());
        System.out.println("Visible texts:");
        printTexts(decor);
    }

    /**
     * Depth-first walk that skips whole subtrees that are not shown and prints only non-empty
     * TextView texts, indented two spaces, in tree order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
