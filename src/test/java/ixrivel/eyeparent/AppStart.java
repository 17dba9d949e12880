package ixrivel.eyeparent;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's runner (build/start.sh): starts the stub school server, opens the launcher activity, grants the
 * permission the app asks for, follows the screens the app starts and saves a picture of the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity screen = AppHost.launch(true);
        System.out.println("Reached " + screen.getClass().getSimpleName() + ": "
                + AppHost.screenshot(screen, "start").getPath());
    }
}
