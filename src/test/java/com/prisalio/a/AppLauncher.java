package com.prisalio.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prisalio.a.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stub.api.ApiServer;

/**
 * Starts the app on its host here, Robolectric: the launcher activity through the AppContext
 * application, then each activity the app starts, in turn, printing each and writing its
 * screenshot to target/launch-N-Name.png. Not a test: run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer server = null;
        // An endpoint given on the command line is used as is; otherwise an ApiServer is started
        // here and stopped at the end.
        if (System.getProperty("prisalio.endpoint") == null) {
            server = ApiServer.start(0);
            System.setProperty("prisalio.endpoint", server.getEndpoint());
            // Images then come from the same server, under res/.
            System.setProperty("prisalio.image_prefix", server.getEndpoint() + "res/%s");
        }
        Intent next = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        // Stops when a screen starts no activity, or after ten screens, so screens that start each
        // other cannot loop forever.
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Lets the splash delay pass and the screen's requests come back.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            System.out.println("On screen: " + type.getName());
            View root = activity.getWindow().getDecorView();
            // At least 1x1, since createBitmap rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/launch-" + n + "-" + type.getSimpleName() + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Takes an activity this one started; null ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (server != null) {
            server.stop();
        }
    }
}
