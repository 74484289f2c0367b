/*
 * Takes the launcher intent from the package manager, builds that activity with it, then waits and
 * idles the main looper so the splash can start its next screen. It then builds the activity named
 * by the recorded intent, prints the section heading and each row title, and draws the window into
 * target/screen.png. Nothing is asserted: if there is no launch intent or nothing was started, a
 * NullPointerException ends the run.
 */
package com.s4d.apps.appgroups;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does, under Robolectric as its host: the manifest's
 * MAIN/LAUNCHER activity, the real splash, then the screen its intent opens. Run with
 * mvn -q test -Dtest=StartApp (the test run leaves this class out by its name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the intent's component rather than being named here, so the run
        // follows whatever the manifest declares; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();

        // Returns null if the splash started nothing during the wait, and the getComponent call
        // below then throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets any work posted during setup run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(((TextView) main.findViewById(R.id.texto_seccion)).getText());
        RecyclerView list = main.findViewById(R.id.listadoElem);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.titulo)).getText());
        }

        View screen = main.getWindow().getDecorView();
        // The decor view carries its laid-out size after setup, and a zero width or height would
        // make createBitmap throw IllegalArgumentException; native graphics mode is what makes
        // draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
