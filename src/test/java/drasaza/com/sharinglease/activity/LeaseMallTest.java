package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.AppRule.await;
import static drasaza.com.sharinglease.Screens.answer;
import static drasaza.com.sharinglease.Screens.click;
import static drasaza.com.sharinglease.Screens.loaded;
import static drasaza.com.sharinglease.Screens.next;
import static drasaza.com.sharinglease.Screens.open;
import static drasaza.com.sharinglease.Screens.placePhone;
import static drasaza.com.sharinglease.Screens.popup;
import static drasaza.com.sharinglease.Screens.row;
import static drasaza.com.sharinglease.Screens.rows;
import static drasaza.com.sharinglease.Screens.started;
import static drasaza.com.sharinglease.Screens.text;
import static drasaza.com.sharinglease.activity.LeaseScreens.details;
import static drasaza.com.sharinglease.activity.LeaseScreens.drag;
import static drasaza.com.sharinglease.activity.LeaseScreens.page;
import static drasaza.com.sharinglease.activity.LeaseScreens.repliesAfterLeaving;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.wxapi.WXEntryActivity;

import java.util.Collections;

import okhttp3.FormBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J27-J29: the lease mall, a lease's details with sharing, and a leasor's store. */
@RunWith(RobolectricTestRunner.class)
public class LeaseMallTest {
    @Rule
    public final AppRule app = new AppRule();

    /** Mia posts a lease where the phone stands, as EditAdressActivity sends it. */
    private void post(String name) {
        app.http.createLeases(app.context, new FormBody.Builder().add("lease[lease_large_type_id]", "1")
                .add("lease[lease_middle_type_id]", "11").add("lease[lease_small_type_id]", "112")
                .add("lease[name]", name).add("lease[gps_location]", "-122.0575,37.3875")
                .add("lease[deposit]", "5").add("lease[fee_duration_type]", "daily").add("lease[unit_fee]", "1")
                .add("lease[other_params]", "[]").add("lease[location]", "Castro St").add("lease[description]", "Saw")
                .add("lease[picture_qnkey]", "lease-drill").add("picture_qnkeys[]", "lease-drill").build(), false);
    }

    /** J27: the mall's nearest and most rented tabs; a pull refreshes, a swipe to the end loads the next page. */
    @Test
    public void mallListsNearbyLeasesByDistanceAndByRentCount() throws Exception {
        placePhone();
        ShareMall mall = open(ShareMall.class);
        XRecyclerView nearest = page(mall.vpMall, 0, R.id.recycler_mall);
        XRecyclerView mostRented = page(mall.vpMall, 1, R.id.recycler_mall);
        await(() -> rows(nearest) == 4 && rows(mostRented) == 4); // lease 5 is in review, 6 in Beijing
        assertEquals("Cordless drill", text(row(nearest, 0), R.id.item_tv_mall_name));
        assertEquals("Action camera", text(row(mostRented, 0), R.id.item_tv_mall_name));
        assertEquals("53.59km", text(row(mostRented, 0), R.id.item_tv_mall_distance).replace(" ", ""));

        app.signIn("20001", "Mia Park");
        for (int i = 1; i <= 7; i++) {
            post("Saw " + i);
        }
        app.backend.advance(10); // they are reviewed
        drag(nearest, 50, 600);
        await(() -> rows(nearest) == 10);
        drag(nearest, 600, -20000);
        await(() -> rows(nearest) == 12); // and the mower, reviewed now
        assertEquals("Action camera", text(row(nearest, 11), R.id.item_tv_mall_name));

        click(row(nearest, 0));
        Intent detail = next(mall, LeaseDetailActivity.class);
        assertEquals("13", detail.getStringExtra("id")); // the nearest: the last saw posted
    }

    /** J27: the mall left (Back) before its lists' replies come: they are dropped, not run on its unbound views. */
    @Test
    public void mallLeftBeforeItsListsCome() throws Exception {
        placePhone();
        assertEquals(Collections.emptyList(), repliesAfterLeaving(ShareMall.class, 2));
    }

    /** J28: a lease's details, shared to WeChat friends (answered through WXEntryActivity) and to Facebook. */
    @Test
    public void leaseDetailsShareToWeChatAndFacebook() throws Exception {
        LeaseDetailActivity details = details(app.context, "2");
        assertEquals("Two-person tent", details.tvLeaseIntroduction.getText().toString());
        assertEquals("Shared Tents", details.tvLeaseName.getText().toString());
        assertEquals("8.00 EUR/day", details.tvLeaseUnit.getText().toString());
        assertEquals("50.00 EUR", details.tvLeaseDeposit.getText().toString());
        assertEquals("Weight:2.1 kg", details.lvLeaseParameters.getAdapter().getItem(0));

        WXAPIFactory.setAccount("wx-mia");
        click(details, R.id.iv_details_share);
        View share = popup();
        click(share.findViewById(R.id.tv_share_wx));
        WXEntryActivity weChat = open(WXEntryActivity.class, started(details));
        next(weChat, MainActivity.class); // shared

        FacebookSdk.setAccount("fb-mia", "Mia Park");
        click(share.findViewById(R.id.tv_share_fbk));
        answer(details, FacebookActivity.class, facebook -> { });
        assertTrue(ShadowLog.getLogsForTag("sharinglease").stream().anyMatch(log -> log.msg.startsWith("facebook分享成功")));

        // A lease that is gone leaves its page open with nothing to share.
        LeaseDetailActivity gone = open(LeaseDetailActivity.class, new Intent(app.context, LeaseDetailActivity.class).putExtra("id", "99"));
        loaded();
        click(gone, R.id.iv_details_share);
        assertFalse(gone.isFinishing());
    }

    /** J29: the leasor's store, from a lease's details, lists the leasor's leases for hire. */
    @Test
    public void storeListsTheLeasorsLeases() throws Exception {
        LeaseDetailActivity details = details(app.context, "3");
        click(details, R.id.btn_lease_store);
        StoreActivity store = open(StoreActivity.class, started(details));
        assertEquals("Leo Kim", store.tvMiddle.getText().toString());
        await(() -> rows(store.recyclerStore) == 2); // lease 5 is in review
        assertEquals("Action camera", text(row(store.recyclerStore, 0), R.id.item_tv_mall_name));
        click(row(store.recyclerStore, 0));
        assertEquals("4", started(store).getStringExtra("id"));
    }

    /** J29: a page of Mia's store that fails to load while the phone is offline comes with the next swipe. */
    @Test
    public void storePageMissedOfflineComesNext() throws Exception {
        app.signIn("20001", "Mia Park");
        for (int i = 1; i <= 8; i++) {
            post("Saw " + i);
        }
        app.backend.advance(10); // reviewed: 11 leases for hire
        LeaseDetailActivity details = details(app.context, "1");
        click(details, R.id.btn_lease_store);
        StoreActivity store = open(StoreActivity.class, started(details));
        await(() -> rows(store.recyclerStore) == 10);
        ConnectivityManager cm = app.context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        drag(store.recyclerStore, 600, -20000);
        await(() -> store.getString(R.string.no_http).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(cm).setActiveNetworkInfo(network);
        drag(store.recyclerStore, 600, -20000);
        await(() -> rows(store.recyclerStore) == 11);
    }
}
