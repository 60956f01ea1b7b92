/*
 * Robolectric tests for posting, editing and managing a user's own leases across the tabs of
 * MyShareActivity's pager. Posting and editing chain the same screens, EditDataActivity,
 * EditParametersActivity and EditAdressActivity, each opened from the Intent the previous one
 * started. pickPicture answers the picture picker and waits for the upload, myShare opens the
 * screen on a chosen tab, and list reads a tab's recycler. From the tests' own comments, tab 0
 * holds free items, tab 1 rented ones, tab 2 those in review and tab 3 those off hire. What was
 * saved is then read back through app.http from the stub backend.
 */
package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.answer;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.clickMenu;
import static drasaza.com.sharinglease.Screens.idle;
import static drasaza.com.sharinglease.Screens.loaded;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.placePhone;
import static drasaza.com.sharinglease.Screens.row;
import static drasaza.com.sharinglease.Screens.rows;
import static drasaza.com.sharinglease.Screens.started;
import static drasaza.com.sharinglease.Screens.text;
import static drasaza.com.sharinglease.Screens.toast;
import static drasaza.com.sharinglease.activity.LeaseScreens.drag;
import static drasaza.com.sharinglease.activity.LeaseScreens.page;
import static drasaza.com.sharinglease.activity.LeaseScreens.repliesAfterLeaving;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.qiniu.android.storage.UploadManager;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.myshare.MyShareDetailsActivity;
import drasaza.com.sharinglease.bean.LeaseDetailBean;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.PayArea;

/** Jobs J32-J33: posting and editing a lease, and my shared items by state. */
@RunWith(RobolectricTestRunner.class)
public class MyShareTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Picks the one picture on the phone in the picker the screen opened, then waits for its upload. */
    private static void pickPicture(Activity screen) throws Exception {
        // Inside the picker's content view, the first child layout holds the picture list at index
        // 0 and a control at index 1; clicking row 0 picks the only picture, and clicking the
        // control ends the pick.
        answer(screen, PictureSelectorActivity.class, picker -> {
            ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ListView pictures = (ListView) layout.getChildAt(0);
            pictures.performItemClick(pictures.getChildAt(0), 0, 0);
            click(layout.getChildAt(1));
        });
        // The upload starts once the picker returns, so the helper waits for it before the caller
        // checks anything.
        loaded();
    }

    private static MyShareActivity myShare(Intent intent, int tab) {
        MyShareActivity mine = open(MyShareActivity.class, intent);
        // Selecting the tab and then idling lets the page's fragment be created and send its first
        // load before callers read its list.
        mine.vpMyShare.setCurrentItem(tab);
        idle();
        return mine;
    }

    /**
     * Every tab page uses the same recycler id, so the tab index alone selects the list.
     */
    private static XRecyclerView list(MyShareActivity mine, int tab) {
        return page(mine.vpMyShare, tab, R.id.recycler_mall);
    }

    /**
     * J32: a new user's first lease: category in three levels, rent unit, cover and detail pictures,
     * parameters (an incomplete row refused), address and map point (missing ones refused); posted, it
     * waits in review among my shared items.
     */
    @Test
    public void postANewLease() throws Exception {
        placePhone();
        // The picker needs a file on external storage to list; this one picture is what
        // pickPicture clicks, and the test later checks that the upload is served as image/jpeg.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/bike.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        app.signIn("20009", "Ann Lee");
        MyShareActivity mine = myShare(new Intent(app.context, MyShareActivity.class), 0);
        View issue = page(mine.vpMyShare, 0, R.id.btn_issued_share);
        // The issue button shows only once the first tab has loaded empty, which is why the user
        // is a new one.
        await(() -> issue.getVisibility() == View.VISIBLE); // nothing shared yet
        click(issue);
        EditDataActivity data = open(EditDataActivity.class, started(mine));

        click(data.layoutSelectClassification);
        answer(data, ChooseClassificationActivity.class, choose -> {
            await(() -> rows(choose.recyclerSmall) == 2); // Tools, Power tools: Drills, Saws
            // Choosing a large type with no middle types clears both lower lists instead of
            // keeping the previous ones.
            click(row(choose.recyclerLarge, 3)); // Music, with no middle types yet
            await(() -> rows(choose.recyclerMiddle) == 0 && rows(choose.recyclerSmall) == 0);
            click(row(choose.recyclerLarge, 1)); // Outdoor
            await(() -> rows(choose.recyclerSmall) == 2 && "Tents".equals(text(row(choose.recyclerSmall, 0), R.id.item_tv_type)));
            click(row(choose.recyclerMiddle, 1)); // Bikes
            await(() -> rows(choose.recyclerSmall) == 1);
            // Picking a small type finishes the chooser and hands the type back to the data
            // screen.
            click(row(choose.recyclerSmall, 0));
            assertTrue(choose.isFinishing());
        });
        assertEquals("Mountain bikes", data.tvDataClassification.getText().toString());

        data.edtDataName.setText("Road bike");
        data.edtDataDeposit.setText("60");
        data.edtDataRent.setText("4");
        data.edtDataIntroduction.setText("Light road bike");
        // The once radio is what the backend later stores as fee_duration_type "count".
        click(data.radioDataOnce);
        // Without a cover picture the menu is refused with the upload_page toast.
        clickMenu(data.toolbar);
        assertEquals(data.getString(R.string.upload_page), toast());
        click(data.ivDataPage);
        pickPicture(data);
        // With the upload host sent to a path the backend turns down, the detail picture never
        // uploads, so the next menu click is refused with upload_details.
        UploadManager.uploadHost = app.backend.url() + "/nowhere"; // the upload is turned down
        click(data.ivDataDetails);
        pickPicture(data);
        clickMenu(data.toolbar);
        assertEquals(data.getString(R.string.upload_details), toast());
        // With the host restored, a second pick uploads, and the menu now moves on to the
        // parameters screen.
        UploadManager.uploadHost = app.backend.url();
        click(data.ivDataDetails);
        pickPicture(data);
        clickMenu(data.toolbar);

        EditParametersActivity parameters = open(EditParametersActivity.class, started(data));
        View parameter = row(parameters.recyclerParameters, 0);
        ((EditText) parameter.findViewById(R.id.edt_parameter_name)).setText("Frame");
        clickMenu(parameters.toolbar);
        assertEquals(parameters.getString(R.string.perfect_information), toast()); // no value
        ((EditText) parameter.findViewById(R.id.edt_parameter_content)).setText("54 cm");
        clickMenu(parameters.toolbar);

        EditAdressActivity address = open(EditAdressActivity.class, started(parameters));
        clickMenu(address.toolbar);
        assertEquals(address.getString(R.string.complete_address), toast()); // no map point
        click(address.layoutAddress);
        // The map's location button takes where placePhone put the phone; the gps_location checked
        // below is that point.
        answer(address, EditLocationActivity.class, map -> click(map, R.id.btn_location));
        assertEquals(address.getString(R.string.has_chosen), address.tvAddressLocation.getText().toString());
        clickMenu(address.toolbar);
        assertEquals(address.getString(R.string.complete_address), toast()); // no address
        address.edtAddressDetails.setText("Castro St");
        clickMenu(address.toolbar);
        await(() -> address.getString(R.string.creat_success).equals(toast()));

        // The address screen's started Intent opens my shared items, shown here on tab 2, where
        // new leases wait in review.
        MyShareActivity after = myShare(started(address), 2);
        await(() -> rows(list(after, 2)) == 1); // in review
        assertEquals("Road bike", text(row(list(after, 2), 0), R.id.tv_lease_name));
        // The new lease takes id 7, the next one after the six the backend is seeded with.
        LeaseDetailBean.DataBean posted = app.http.getLeaseDetail(app.context, "7").getData();
        assertEquals("Mountain bikes", posted.getLease_small_type_name());
        assertEquals("count", posted.getFee_duration_type());
        // Parameters are stored as a JSON array whose value key is "context".
        assertEquals("[{\"name\":\"Frame\",\"context\":\"54 cm\"}]", posted.getOther_params());
        assertEquals("-122.0575,37.3875", posted.getGps_location());
        // Fetching the stored picture URL shows the upload reached the backend with its content
        // type.
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(posted.getPicture_url()).build()).execute()) {
            assertEquals("image/jpeg", file.header("Content-Type"));
        }
    }

    /** J33: my shared items by state; a free one taken off hire from its details, a rented one's return confirmed. */
    @Test
    public void mySharedItemsTakenOffHireAndReturned() throws Exception {
        // Leo rents Mia's tent and pays for it by Alipay through HTTP calls, so it appears in
        // Mia's rented tab without going through his screens.
        app.signIn("20002", "Leo Kim"); // rents Mia's tent and pays by Alipay
        String order = String.valueOf(app.http.getLeaseRent(app.context, "2", "Leo Kim", "555-0100").getData().getOrder().getId());
        PayArea.setAlipayPaid(true);
        app.http.getAlipay(app.context, order);
        app.signIn("20001", "Mia Park");
        MyShareActivity mine = myShare(new Intent(app.context, MyShareActivity.class), 0);
        XRecyclerView free = list(mine, 0);
        XRecyclerView rented = list(mine, 1);
        View none = page(mine.vpMyShare, 1, R.id.item_tv_none);
        await(() -> rows(free) == 2 && rows(rented) == 1); // the stove and the drill; the tent
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(View.VISIBLE, row(free, 0).findViewById(R.id.view_bottom).getVisibility()); // the line between rows

        // Row 1 of the free tab is the drill, the one taken off hire here.
        click(row(free, 1));
        answer(mine, DetailsActivity.class, details -> {
            await(() -> details.tvDetailsName.getText().toString().equals("Cordless drill"));
            assertEquals("2.00 EUR/hour", details.tvDetailsUnit.getText().toString());
            click(details.btnDetails);
            // Confirms the dialog that taking off hire opens; the details screen finishes once the
            // server agrees.
            answer(DialogInterface.BUTTON_POSITIVE);
            await(details::isFinishing);
        });
        await(() -> rows(free) == 1);

        click(row(rented, 0));
        answer(mine, MyShareDetailsActivity.class, renter -> {
            await(() -> text(renter, R.id.tv_user_name).equals("Leo Kim"));
            assertEquals("555-0100", text(renter, R.id.tv_user_phone));
            // Confirms the return; the toast checked after the answer is the one the app shows for
            // a successful return.
            click(renter, R.id.btn_rent_details);
            await(renter::isFinishing);
        });
        assertEquals("归还成功", toast());
        await(() -> rows(rented) == 0);
        // The none view is shown only while the rented list is empty.
        assertEquals(View.VISIBLE, none.getVisibility());
        mine.vpMyShare.setCurrentItem(3);
        idle();
        await(() -> rows(list(mine, 3)) == 1); // the drill, off hire
    }

    /** J33: a tab of more free items than a page, loaded to the end, left for another tab and come back to, starts again at page 1. */
    @Test
    public void aTabComeBackToStartsAtTheFirstPage() throws Exception {
        app.signIn("20001", "Mia Park");
        // Nine tents plus the three seeded free items make 12, more than the 10-row first page.
        for (int i = 1; i <= 9; i++) {
            app.http.createLeases(app.context, new FormBody.Builder().add("lease[lease_large_type_id]", "2")
                    .add("lease[lease_middle_type_id]", "21").add("lease[lease_small_type_id]", "211")
                    .add("lease[name]", "Tent " + i).add("lease[gps_location]", "-122.0575,37.3875")
                    .add("lease[deposit]", "20").add("lease[fee_duration_type]", "daily").add("lease[unit_fee]", "5")
                    .add("lease[other_params]", "").add("lease[location]", "Castro St").add("lease[description]", "Tent")
                    .add("lease[picture_qnkey]", "lease-tent").add("picture_qnkeys[]", "lease-tent").build(), false);
        }
        app.backend.advance(10); // they are reviewed: 12 free with the tent, the stove and the drill
        MyShareActivity mine = myShare(new Intent(app.context, MyShareActivity.class), 0);
        await(() -> rows(list(mine, 0)) == 10);
        // Dragging past the end loads the second page, bringing the list to 12 rows.
        drag(list(mine, 0), 600, -20000);
        await(() -> rows(list(mine, 0)) == 12);
        // Jumping three tabs away without smooth scrolling lets the pager drop tab 0's views;
        // coming back rebuilds the page, which reloads from page 1 and so shows 10 rows, not 12.
        mine.vpMyShare.setCurrentItem(3, false); // as the tab's scroll ends: the first tab's views go
        idle();
        mine.vpMyShare.setCurrentItem(0, false);
        idle();
        await(() -> rows(list(mine, 0)) == 10);
    }

    /** J33: my shared items left (Back) before their lists' replies come: they are dropped, not run on its unbound views. */
    @Test
    public void mySharedItemsLeftBeforeTheirListsCome() throws Exception {
        app.signIn("20001", "Mia Park");
        // MyShareActivity sends two list requests when it opens; the helper waits for both before
        // leaving.
        assertEquals(Collections.emptyList(), repliesAfterLeaving(MyShareActivity.class, 2));
    }

    /**
     * J32 and J33: a lease in review edited from its details keeps its rent unit; with no parameters
     * yet it gets a blank row to fill; its address and map point come prefilled.
     */
    @Test
    public void editALeaseFromItsDetails() throws Exception {
        app.signIn("20001", "Mia Park");
        // Posted with empty other_params, so the parameters screen starts with one blank row.
        app.http.createLeases(app.context, new FormBody.Builder().add("lease[lease_large_type_id]", "2")
                .add("lease[lease_middle_type_id]", "21").add("lease[lease_small_type_id]", "211")
                .add("lease[name]", "Dome tent").add("lease[gps_location]", "-122.0575,37.3875")
                .add("lease[deposit]", "20").add("lease[fee_duration_type]", "daily").add("lease[unit_fee]", "5")
                .add("lease[other_params]", "").add("lease[location]", "Castro St").add("lease[description]", "Tent")
                .add("lease[picture_qnkey]", "lease-tent").add("picture_qnkeys[]", "lease-tent-detail").build(), false);
        MyShareActivity mine = myShare(new Intent(app.context, MyShareActivity.class), 2);
        await(() -> rows(list(mine, 2)) == 1);
        click(row(list(mine, 2), 0));
        // DetailsActivity is started for a result, so its Intent comes from the next activity
        // started for result rather than from started().
        DetailsActivity details = open(DetailsActivity.class, shadowOf(mine).getNextStartedActivityForResult().intent);
        await(() -> details.tvDetailsName.getText().toString().equals("Dome tent"));
        clickMenu(details.toolbarDetails);

        EditDataActivity data = open(EditDataActivity.class, started(details));
        // A daily fee type preselects the day radio, so the rent unit stays daily after the edit.
        assertTrue(data.radioDataDay.isChecked());
        data.edtDataRent.setText("6");
        clickMenu(data.toolbar);
        EditParametersActivity parameters = open(EditParametersActivity.class, started(data));
        // With no stored parameters the screen offers exactly one blank row to fill.
        assertEquals(1, rows(parameters.recyclerParameters));
        View parameter = row(parameters.recyclerParameters, 0);
        ((EditText) parameter.findViewById(R.id.edt_parameter_name)).setText("Sleeps");
        ((EditText) parameter.findViewById(R.id.edt_parameter_content)).setText("3");
        clickMenu(parameters.toolbar);
        EditAdressActivity address = open(EditAdressActivity.class, started(parameters));
        // The address field comes prefilled from the lease, so the menu passes without any typing.
        assertEquals("Castro St", address.edtAddressDetails.getText().toString());
        clickMenu(address.toolbar);
        // An edit answers with submit_success, where posting a new lease answered with
        // creat_success.
        await(() -> address.getString(R.string.submit_success).equals(toast()));

        // The same id 7 comes back changed rather than as a new lease: the unit fee is now 6, the
        // fee type is still daily, and the map point is unchanged.
        LeaseDetailBean.DataBean edited = app.http.getLeaseDetail(app.context, "7").getData();
        assertEquals("daily", edited.getFee_duration_type());
        assertEquals("6", edited.getUnit_fee());
        assertEquals("[{\"name\":\"Sleeps\",\"context\":\"3\"}]", edited.getOther_params());
        assertEquals("-122.0575,37.3875", edited.getGps_location());
    }
}
