/*
 * Launches the app the way a launcher does, waits out the splash, follows the activity the splash
 * started, then prints the home window's visible view tree and writes a PNG of it.
 * Screens.placePhone runs before anything is created, and the home screen gets about two seconds
 * of real time to load before anything is read from it.
 */
package drasaza.com.sharinglease;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn test -Dtest=StartApp`. Runs the stub backend, points the app at it, launches the manifest's
 * launcher as a launcher does, lets the splash hand over to the home screen, prints its view tree and saves
 * target/start.png. The phone stands near the seeded items, with location allowed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        Screens.placePhone();
        Intent launch = app.context.getPackageManager().getLaunchIntentForPackage(app.context.getPackageName());
        Activity splash = Screens.open(launch);
        // Moves the main looper's clock on two seconds so the splash's delayed hand-over runs;
        // started(splash) then yields the intent it fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity home = Screens.open(Screens.started(splash));
        // Looper idling doesn't wait for work running off the main thread, so 100 rounds of a 20
        // ms sleep plus idle give roughly two seconds of real time for replies to land.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        View decor = home.getWindow().getDecorView();
        System.out.println("Started " + splash.getClass().getName() + ", then " + home.getClass().getName()
                + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor, "  ");
        // The bitmap is as big as the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, which is the project root
        // under Maven.
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Prints depth first, indenting two more spaces per level; a view that is not VISIBLE is
     * skipped along with its whole subtree.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids are named, so views without an id (View.NO_ID is -1) print just their
        // class and any text.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
