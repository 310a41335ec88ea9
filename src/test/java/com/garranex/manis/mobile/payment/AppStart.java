/*
 * Runs as a JUnit test under Robolectric so the app starts on the JVM, and native graphics mode
 * makes drawing the decor view give real pixels for the PNG. The server is started before the
 * activity and stopped in finally, so its fixed port is freed even when a step throws.
 */
package com.garranex.manis.mobile.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garranex.manis.mobile.payment.activities.activities_home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stub.PaymentServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: starts the server stand-in, launches the app through its
 * launcher intent, prints the home screen's title and tiles and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        PaymentServer server = PaymentServer.start();
        try {
            // Asks the package manager for the launcher intent, so the run starts whichever
            // activity the manifest marks as the entry point.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Lets the remote icons arrive: the image loader hands them on after a short delay.
            for (int i = 0; i < 20; i++) {
                // idleFor moves the paused main looper's clock on and runs what falls due, and the
                // sleep gives background threads real time; 20 rounds give 2 s of looper time and
                // about 1 s of wall time.
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            System.out.println("Title: " + activities_home.toolbarTitle.getText());
            GridView grid = (GridView) home.findViewById(R.id.gridMenu);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // getView with a null convertView builds each tile anew, so tiles beyond the
                // visible part of the grid are printed too.
                System.out.println("Tile: " + ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.title)).getText());
            }
            View screen = home.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so this relies on setup having laid out
            // the window.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        } finally {
            server.stop();
        }
    }
}
