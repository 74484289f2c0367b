/*
 * Runs the splash under Robolectric. One test checks that the background image is decoded smaller
 * to fit the screen and that, once the delay has passed, the splash starts
 * PantallaPrincipalActivity and finishes. The other recreates one splash and backs out of another,
 * then checks that the recreated one records exactly one start.
 */
package com.s4d.apps.appgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PantallaCargaActivityTest {

    @Test
    public void splashShowsImageThenOpensMainScreen() throws Exception {
        PantallaCargaActivity splash = Robolectric.setupActivity(PantallaCargaActivity.class);
        int width = splash.getWindowManager().getDefaultDisplay().getWidth();
        // loading is 400 px wide: sampled by 2 while half of it still covers half the screen
        int shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.fondo)).getDrawable()).getBitmap().getWidth();
        // With a 320 px display the bound (width / 4) * 2 is 160, and a 200 px image passes all
        // three checks: 200 >= 160, 100 < 160 and 200 < 400.
        assertTrue(shown >= (width / 4) * 2 && shown / 2 < (width / 4) * 2 && shown < 400);

        // Sleeps in real time, then idles the main looper so whatever the splash posted has run
        // before its started activities are read.
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PantallaPrincipalActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftOrRotatedOpensMainScreenOnce() throws Exception {
        ActivityController<PantallaCargaActivity> rotated = Robolectric.buildActivity(PantallaCargaActivity.class).setup();
        // Recreating it stands in for a rotation of the running splash.
        rotated.recreate();
        ActivityController<PantallaCargaActivity> left = Robolectric.buildActivity(PantallaCargaActivity.class).setup();
        left.get().onBackPressed();
        // This splash is torn down before the delay is over, and none of the starts it records are
        // checked.
        left.pause().stop().destroy();

        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PantallaPrincipalActivity.class.getName(),
                shadowOf(rotated.get()).getNextStartedActivity().getComponent().getClassName());
        // A second read finding nothing proves the recreated splash started the main screen only
        // once.
        assertNull(shadowOf(rotated.get()).getNextStartedActivity());
    }
}
