/*
 * Reports a fault end to end: a signed-in user opens the report screen from the home toolbar menu,
 * tries to submit with no type, grants camera and storage permissions, picks photos in the picker,
 * then submits with a type chosen. The picker's result is handed back to the report screen by
 * hand, and Screens and AppRule helpers do the idling and waiting between steps.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.clickMenu;
import static drasaza.com.sharinglease.Screens.idle;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J21 reporting a fault: its types, up to three photos through the picker, nothing chosen refused. */
@RunWith(RobolectricTestRunner.class)
public class DeclareFaulureTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aFaultIsReportedWithItsTypesAndUpToThreePhotos() throws Exception {
        app.signIn("20001", "Mia Park");
        // Four small PNGs go to external storage so the picker lists one more image than the three
        // it lets you check.
        for (int i = 0; i < 4; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "bike" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        MainActivity main = open(MainActivity.class);
        idle();
        clickMenu(main.findViewById(R.id.toolbar));
        DeclareFaulureActivity report = open(DeclareFaulureActivity.class, next(main, DeclareFaulureActivity.class));
        RecyclerView types = report.findViewById(R.id.recycler_declare);
        // The fault types load asynchronously, so the test waits until the five type rows are laid
        // out before clicking any.
        await(() -> types.getChildCount() == 5);

        // No type is chosen yet, so the submit is refused with the choose_type toast before
        // anything is sent.
        report.findViewById(R.id.btn_declare_submit).performClick();
        assertEquals(report.getString(R.string.choose_type), ShadowToast.getTextOfLatestToast());
        idle();

        RecyclerView photos = report.findViewById(R.id.recycler_default_photo);
        // Child 0 of the photo list is the add tile; clicking it asks for permissions before any
        // picker opens.
        photos.getChildAt(0).performClick(); // the add tile: permissions first
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(perms[0], shadowOf(report).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) app.context).grantPermissions(perms);
        // The grant is passed back directly with request code 1, and only after that does the
        // report screen start the picker.
        report.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = next(report, PictureSelectorActivity.class);
        Activity picker = open(PictureSelectorActivity.class, pick);
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) layout.getChildAt(0);
        for (int i = 0; i < 4; i++) {
            // Each of the four rows is clicked through the adapter's views; the fourth click finds
            // the limit already reached.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        assertEquals(3, list.getCheckedItemCount()); // three at most
        layout.getChildAt(1).performClick(); // OK
        // The picker's result code and intent are delivered to the report screen as the answer to
        // the original pick request.
        shadowOf(report).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // Three photos and no add tile make exactly three items; with fewer photos the add tile
        // would still be counted.
        assertEquals(3, photos.getAdapter().getItemCount()); // no add tile once three are chosen

        types.getChildAt(1).performClick();
        report.findViewById(R.id.btn_declare_submit).performClick();
        // Success is shown and the screen closes after a delay, so the main looper's clock is
        // pushed on 2.5 seconds first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(report.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
