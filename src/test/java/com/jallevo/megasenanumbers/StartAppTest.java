/*
 * Starts the app under Robolectric with native graphics, optionally opens the screen named by the
 * start.screen system property, prints the window's visible texts and saves a picture of it under
 * target. The backend is started once before the test and stopped after it, and the only assertion
 * is that the frame container holds a fragment.
 */
package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import backend.BackendStandIn;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: `mvn -B -ntp test -Dtest=StartAppTest -Dstart.screen=N` shows screen N (texts and target/screen-N.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @BeforeClass
    public static void backend() throws Exception {
        StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void startsAndShowsTheRequestedScreen() throws Exception {
        MainActivityFragment activity = StartApp.start().get();
        String screen = System.getProperty("start.screen");
        // Without the property the start screen stays and the picture is named screen-start.png. A
        // value that isn't a number makes parseInt throw, which fails the test.
        if (screen != null) StartApp.openScreen(activity, Integer.parseInt(screen));
        View window = activity.getWindow().getDecorView();
        System.out.println("== visible texts\n" + StartApp.visibleTexts(window));
        StartApp.savePicture(window, new File("target/screen-" + (screen == null ? "start" : screen) + ".png"));
        assertNotNull(activity.getFragmentManager().findFragmentById(R.id.frame_container));
    }
}
