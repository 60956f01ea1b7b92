package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

/** The rules the lease jobs rest on, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LeaseRulesTest {
    @Rule
    public final AppRule app = new AppRule();
    private Backend backend;
    private Context context;
    private HttpUrls http;

    @Before
    public void start() {
        backend = app.backend;
        context = app.context;
        http = app.http;
    }

    private void signIn(String uid) {
        app.signIn(uid, "");
    }

    /** The form EditAdressActivity sends. */
    private FormBody lease(String price, String pictureKey, String leaseId) {
        FormBody.Builder form = new FormBody.Builder().add("lease[lease_large_type_id]", "1")
                .add("lease[lease_middle_type_id]", "11").add("lease[lease_small_type_id]", "112")
                .add("lease[name]", "Jigsaw").add("lease[gps_location]", "-122.0576,37.3876")
                .add("lease[deposit]", price).add("lease[fee_duration_type]", "daily").add("lease[unit_fee]", price)
                .add("lease[other_params]", "[{\"name\":\"Blades\",\"context\":\"3\"}]")
                .add("lease[location]", "Castro St").add("lease[description]", "Saw for wood")
                .add("lease[picture_qnkey]", pictureKey).add("picture_qnkeys[]", pictureKey);
        return (leaseId == null ? form : form.add("lease_id", leaseId)).build();
    }

    private List<Integer> ids(String type) {
        List<Integer> ids = new ArrayList<>();
        for (MyLeaseBean.DataBean lease : http.getMyLease(context, type, 1).getData()) {
            ids.add(lease.getId());
        }
        return ids;
    }

    @Test
    public void leaseGoesThroughItsStates() throws Exception {
        assertEquals(503, http.disableLease(context, "1").getCode()); // DetailsActivity's login status
        signIn("20001"); // Mia, who owns leases 1, 2 and 6
        QiNiuBean.DataBean upload = http.getQiNiuKey(context).getData().get(0);
        File picture = File.createTempFile("saw", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        String[] stored = new String[1];
        new UploadManager().put(picture, upload.getQn_key(), upload.getQn_token(), (key, info, reply) -> stored[0] = key, null);
        while (stored[0] == null) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(201, http.createLeases(context, lease("0", stored[0], null), false));
        assertEquals("[7]", ids("verify").toString());
        LeaseDetailBean.DataBean detail = http.getLeaseDetail(context, "7").getData();
        assertEquals("Saws", detail.getLease_small_type_name());
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(detail.getPicture_url()).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3}, file.body().bytes());
        }
        backend.advance(10); // reviewed
        assertEquals("[7, 6, 2, 1]", ids("free").toString());

        signIn("20002"); // Leo rents Mia's tent (unpaid) and her free jigsaw (nothing to pay)
        assertEquals(0, http.getLeaseRent(context, "2", "Leo", "555-0100").getCode());
        assertEquals(0, http.getLeaseRent(context, "7", "Leo", "555-0100").getCode());
        assertEquals(405, http.getLeaseRent(context, "7", "Ann", "555-0101").getCode()); // taken
        assertEquals(405, http.getLeaseRent(context, "3", "Leo", "555-0100").getCode()); // his own
        assertEquals("Two-person tent", http.getUserLease(context, "renting", 1).getData().get(0).getLease().getName());
        assertEquals(7, http.getUserLease(context, "rented", 1).getData().get(0).getLease_id());

        signIn("20001");
        assertEquals("[7, 2]", ids("rented").toString());
        assertEquals("unpaid", http.getMyLease(context, "rented", 1).getData().get(1).getApp_user_lease().getOrder_payment_status());
        assertEquals("Leo", http.getLeaseDetail(context, "7").getData().getApp_user_lease().getMy_name());
        assertEquals(422, http.disableLease(context, "7").getCode()); // rented
        assertEquals(422, http.returnLease(context, "2")); // not paid yet
        assertEquals(200, http.returnLease(context, "7"));
        assertEquals(200, http.createLeases(context, lease("4.00", stored[0], "7"), true)); // edited: in review again
        assertEquals("[7]", ids("verify").toString());
        assertEquals(200, http.disableLease(context, "7").getCode());
        assertEquals("[7]", ids("deleted").toString());

        signIn("20002");
        assertEquals(7, http.getUserLease(context, "finish", 1).getData().get(0).getLease_id());
    }

    /** As MallFragment asks: from item 1001's place, 200 km around, in pages. */
    private List<Integer> mall(String sort, int page) {
        String url = String.format("%s/options/paged_nearby_leases?longitude=%s&latitude=%s"
                + "&radius=200000&page=%s&size=2&sort_type=%s", HttpUrls.BaseUrl, "-122.0575", "37.3875", page, sort);
        List<Integer> ids = new ArrayList<>();
        for (NearByLeasesBean.DataBean lease : http.getNearbyItem(context, url).getData()) {
            ids.add(lease.getId());
        }
        return ids;
    }

    /** Leases in review (5) and beyond the radius (6) are left out. */
    @Test
    public void nearbyLeasesSortAndPage() {
        assertEquals("[1, 2]", mall("radius", 1).toString());
        assertEquals("[3, 4]", mall("radius", 2).toString());
        assertEquals("[]", mall("radius", 3).toString());
        assertEquals("[4, 2]", mall("count", 1).toString());
        assertEquals("[1, 3]", mall("count", 2).toString());
        assertEquals(4, http.getShareItems(context, "-122.0575", "37.3875", "200000").getData().size());
        assertEquals(2, http.getLeases(context, "2", "1").getData().size()); // Leo's store: 3 and 4
        String noPlace = String.format("%s/options/paged_nearby_leases?longitude=null&latitude=null&radius=200000", HttpUrls.BaseUrl);
        assertEquals(422, http.getNearbyItem(context, noPlace).getCode());
    }
}
