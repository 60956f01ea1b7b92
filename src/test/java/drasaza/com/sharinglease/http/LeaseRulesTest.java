/*
 * Takes a lease through its whole life and checks the nearby-lease search, all through HttpUrls,
 * with AppRule supplying the session, the context and the backend clock. The lifecycle test
 * uploads a picture with Qiniu's UploadManager using a key and token from the backend, then
 * publishes a lease that carries the stored key. It then switches between owner 20001 and renter
 * 20002 to rent, return, edit and disable that lease, checking each user's lease lists by type
 * after each step. Each step relies on the state the steps before it left, so their order matters.
 */
package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qiniu.android.storage.UploadManager;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.bean.LeaseDetailBean;
import drasaza.com.sharinglease.bean.MyLeaseBean;
import drasaza.com.sharinglease.bean.NearByLeasesBean;
import drasaza.com.sharinglease.bean.QiNiuBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the lease jobs rest on, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LeaseRulesTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The form EditAdressActivity sends. */
    private FormBody lease(String price, String pictureKey, String leaseId) {
        // The three type ids, the name, position, fee type and description are fixed; price fills
        // both the deposit and the unit fee, and pictureKey fills both the main picture and the
        // one-element picture list.
        FormBody.Builder form = new FormBody.Builder().add("lease[lease_large_type_id]", "1")
                .add("lease[lease_middle_type_id]", "11").add("lease[lease_small_type_id]", "112")
                .add("lease[name]", "Jigsaw").add("lease[gps_location]", "-122.0576,37.3876")
                .add("lease[deposit]", price).add("lease[fee_duration_type]", "daily").add("lease[unit_fee]", price)
                .add("lease[other_params]", "[{\"name\":\"Blades\",\"context\":\"3\"}]")
                .add("lease[location]", "Castro St").add("lease[description]", "Saw for wood")
                .add("lease[picture_qnkey]", pictureKey).add("picture_qnkeys[]", pictureKey);
        // A null leaseId creates a new lease; otherwise lease_id is added so the same form edits
        // that lease.
        return (leaseId == null ? form : form.add("lease_id", leaseId)).build();
    }

    /**
     * Reads only page 1 of the given list type, so each expected list has to fit on one page.
     */
    private List<Integer> ids(String type) {
        List<Integer> ids = new ArrayList<>();
        for (MyLeaseBean.DataBean lease : app.http.getMyLease(app.context, type, 1).getData()) {
            ids.add(lease.getId());
        }
        return ids;
    }

    @Test
    public void leaseGoesThroughItsStates() throws Exception {
        // Before any signIn, disabling a lease reports 503 in its code.
        assertEquals(503, app.http.disableLease(app.context, "1").getCode()); // DetailsActivity's login status
        app.signIn("20001", ""); // Mia, who owns leases 1, 2 and 6
        QiNiuBean.DataBean upload = app.http.getQiNiuKey(app.context).getData().get(0);
        File picture = File.createTempFile("saw", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        String[] stored = new String[1];
        // The upload reports its result through a callback, so the stored key goes into a
        // one-element array that the lambda can write, and the test waits on it through
        // AppRule.await before using it.
        new UploadManager().put(picture, upload.getQn_key(), upload.getQn_token(), (key, info, reply) -> stored[0] = key, null);
        AppRule.await(() -> stored[0] != null);
        // createLeases returns the HTTP status: 201 for this new lease and 200 later for an edit;
        // the new lease gets id 7 and starts in the verify list.
        assertEquals(201, app.http.createLeases(app.context, lease("0", stored[0], null), false));
        assertEquals("[7]", ids("verify").toString());
        LeaseDetailBean.DataBean detail = app.http.getLeaseDetail(app.context, "7").getData();
        // Small type 112 is reported by its name, and the picture URL serves back exactly the
        // three bytes that were uploaded.
        assertEquals("Saws", detail.getLease_small_type_name());
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(detail.getPicture_url()).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, file.body().bytes());
        }
        // Ten minutes on the clock complete the review, so lease 7 moves from verify to free,
        // listed ahead of Mia's older leases 6, 2 and 1.
        app.backend.advance(10); // reviewed
        assertEquals("[7, 6, 2, 1]", ids("free").toString());

        app.signIn("20002", ""); // Leo rents Mia's tent (unpaid) and her free jigsaw (nothing to pay)
        // Code 0 means the rent went through; renting 7 again as someone else, or renting Leo's
        // own lease 3, both get 405.
        assertEquals(0, app.http.getLeaseRent(app.context, "2", "Leo", "555-0100").getCode());
        assertEquals(0, app.http.getLeaseRent(app.context, "7", "Leo", "555-0100").getCode());
        assertEquals(405, app.http.getLeaseRent(app.context, "7", "Ann", "555-0101").getCode()); // taken
        assertEquals(405, app.http.getLeaseRent(app.context, "3", "Leo", "555-0100").getCode()); // his own
        // From Leo's side, the unpaid tent (lease 2) stays under renting while the free jigsaw
        // (lease 7) is already under rented.
        assertEquals("Two-person tent", app.http.getUserLease(app.context, "renting", 1).getData().get(0).getLease().getName());
        assertEquals(7, app.http.getUserLease(app.context, "rented", 1).getData().get(0).getLease_id());

        app.signIn("20001", "");
        // Mia sees both leases as rented, newest first; the tent's order is unpaid, and lease 7
        // shows the renter name Leo gave when renting.
        assertEquals("[7, 2]", ids("rented").toString());
        assertEquals("unpaid", app.http.getMyLease(app.context, "rented", 1).getData().get(1).getApp_user_lease().getOrder_payment_status());
        assertEquals("Leo", app.http.getLeaseDetail(app.context, "7").getData().getApp_user_lease().getMy_name());
        // A rented lease cannot be disabled (422); the unpaid tent cannot be returned (422), while
        // the free jigsaw can (200).
        assertEquals(422, app.http.disableLease(app.context, "7").getCode()); // rented
        assertEquals(422, app.http.returnLease(app.context, "2")); // not paid yet
        assertEquals(200, app.http.returnLease(app.context, "7"));
        // Editing with the true flag and lease_id 7 puts the lease back in review; disabling it
        // after that moves it to the deleted list.
        assertEquals(200, app.http.createLeases(app.context, lease("4.00", stored[0], "7"), true)); // edited: in review again
        assertEquals("[7]", ids("verify").toString());
        assertEquals(200, app.http.disableLease(app.context, "7").getCode());
        assertEquals("[7]", ids("deleted").toString());

        app.signIn("20002", "");
        // The returned jigsaw ends up in Leo's finish list.
        assertEquals(7, app.http.getUserLease(app.context, "finish", 1).getData().get(0).getLease_id());
    }

    /** As MallFragment asks: from item 1001's place, 200 km around, in pages. */
    private List<Integer> mall(String sort, int page) {
        // Built by hand on the base URL and passed whole to getNearbyItem; size=2 gives two leases
        // per page, and the radius of 200000 is 200 km in metres.
        String url = String.format("%s/options/paged_nearby_leases?longitude=%s&latitude=%s"
                + "&radius=200000&page=%s&size=2&sort_type=%s", HttpUrls.BaseUrl, "-122.0575", "37.3875", page, sort);
        List<Integer> ids = new ArrayList<>();
        for (NearByLeasesBean.DataBean lease : app.http.getNearbyItem(app.context, url).getData()) {
            ids.add(lease.getId());
        }
        return ids;
    }

    /** Leases in review (5) and beyond the radius (6) are left out. */
    @Test
    public void nearbyLeasesSortAndPage() {
        // Sorted by radius, the four leases in range come back as 1, 2, then 3, 4, and page 3 is
        // empty; sorted by count the order is 4, 2, then 1, 3.
        assertEquals("[1, 2]", mall("radius", 1).toString());
        assertEquals("[3, 4]", mall("radius", 2).toString());
        assertEquals("[]", mall("radius", 3).toString());
        assertEquals("[4, 2]", mall("count", 1).toString());
        assertEquals("[1, 3]", mall("count", 2).toString());
        // With the same centre and radius, getShareItems returns all four leases at once, without
        // paging.
        assertEquals(4, app.http.getShareItems(app.context, "-122.0575", "37.3875", "200000").getData().size());
        assertEquals(2, app.http.getLeases(app.context, "2", "1").getData().size()); // Leo's store: 3 and 4
        // Sending the literal text null for both coordinates is refused with 422.
        String noPlace = String.format("%s/options/paged_nearby_leases?longitude=null&latitude=null&radius=200000", HttpUrls.BaseUrl);
        assertEquals(422, app.http.getNearbyItem(app.context, noPlace).getCode());
    }
}
