package com.mirilix.app;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): the backend's replacement on this machine, the manifest's launcher activity under
 * Robolectric, and a picture of its screen in target/start.png. Left out of the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        pointAtBackend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        @SuppressWarnings("unchecked")
        Activity a = start((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        View screen = a.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        FileOutputStream out = new FileOutputStream("target/start.png");
        png.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Backend at http://127.0.0.1:" + backend.port() + ", screen in target/start.png");
    }
}
