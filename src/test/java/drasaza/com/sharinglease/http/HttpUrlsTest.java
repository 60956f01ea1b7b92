package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.bean.ChargeBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.ReturnBean;
import drasaza.com.sharinglease.bean.ScanItemBean;
import drasaza.com.sharinglease.bean.UnpaidBean;

import okhttp3.FormBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Backend;

/** The rules the rental jobs rest on, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlsTest {
    private static final String HERE = "-122.0575,37.3875";
    private final Gson gson = new Gson();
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

    private void signIn() {
        app.signIn("42", "Ann");
    }

    /** Each form the callers send to login by: HTTP 500, its text, status 401 in the error body. */
    @Test
    public void withoutSessionCallsLeadToLogin() {
        assertEquals(500, http.getMessagees(context).getCode());
        assertEquals("500", http.getFeedbacks(context, new FormBody.Builder().add("feedback[content]", "x").build()));
        ChargeBean charge = http.getfee(context, "1001");
        assertEquals(401, gson.fromJson(charge.getError(), ErrorBean.class).getStatus());
        assertEquals(401, gson.fromJson(http.scanCode(context, "1001", "scan"), ErrorBean.class).getStatus());
        signIn();
        assertEquals(0, http.getMessagees(context).getCode());
    }

    @Test
    public void feeComesFromTheTimeUsed() {
        signIn();
        assertEquals(0, http.unLock(context, "1001", HERE).getCode());
        backend.advance(45);
        ChargeBean charge = http.getfee(context, "1001");
        assertEquals(45, charge.getData().getTotal_duration());
        assertEquals("3.00", charge.getData().getPrice()); // 1.50 EUR for each 30 minutes begun
        ReturnBean back = http.getReturn(context, "1001", HERE, false);
        assertEquals("3.00", back.getData().getPrice());
        UnpaidBean unpaid = http.getUnPaid(context);
        assertEquals(back.getData().getOrder().getId(), unpaid.getData().get(0).getOrder().getId());
        assertFalse(http.getFees(context).getData().get(0).isPayment_status());
    }

    /** The scan replies in the forms MainActivity tells apart by their keys. */
    @Test
    public void scanRepliesComeInTheirForms() {
        signIn();
        assertEquals(300, gson.fromJson(http.scanCode(context, "9999", "input"), NormalBean.class).getData().getCode());
        ScanItemBean free = gson.fromJson(http.scanCode(context, "https://qr.example/i?code=1001%26v=2", "scan"), ScanItemBean.class);
        assertEquals("10,255,3,7", free.getData().getItem().getLock_number());
        assertTrue(http.scanCode(context, "2001", "scan").contains("WHtips"));
        assertTrue(http.scanCode(context, "3001", "scan").contains("app_user_deposit"));
        http.unLock(context, "1001", HERE);
        String using = http.scanCode(context, "1002", "scan");
        assertTrue(using.contains("sharing_item") && !using.contains("app_user_fee"));
        backend.advance(10);
        http.getReturn(context, "1001", HERE, true);
        assertTrue(http.scanCode(context, "1002", "scan").contains("app_user_fee"));
    }
}
