/*
 * Checks the rental calls of HttpUrls: how each call signals a missing session, how the fee
 * follows the backend clock, and how scan replies differ by item and rental state. Replies that
 * arrive as raw JSON strings, or as error text inside a bean, are parsed here with Gson into
 * ErrorBean, NormalBean or ScanItemBean. Each test signs in through AppRule before calls that need
 * a session, and unlocks an item before advancing the clock so that the time is counted.
 */
package drasaza.com.sharinglease.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.bean.ChargeBean;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.bean.NormalBean;
import drasaza.com.sharinglease.bean.ReturnBean;
import drasaza.com.sharinglease.bean.ScanItemBean;
import drasaza.com.sharinglease.bean.UnpaidBean;

import okhttp3.FormBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the rental jobs rest on, through HttpUrls against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpUrlsTest {
    /**
     * Longitude first, then latitude, joined by a comma; this same position is sent to both unLock
     * and getReturn.
     */
    private static final String HERE = "-122.0575,37.3875";
    private final Gson gson = new Gson();
    @Rule
    public final AppRule app = new AppRule();

    /** Each form the callers send to login by: HTTP 500, its text, status 401 in the error body. */
    @Test
    public void withoutSessionCallsLeadToLogin() {
        // No signIn has run yet, so all four calls below go out without a session; after the
        // signIn that follows, the message call's code drops to 0, which shows the earlier
        // failures came from the missing session alone.
        assertEquals(500, app.http.getMessagees(app.context).getCode());
        assertEquals("500", app.http.getFeedbacks(app.context, new FormBody.Builder().add("feedback[content]", "x").build()));
        ChargeBean charge = app.http.getfee(app.context, "1001");
        assertEquals(401, gson.fromJson(charge.getError(), ErrorBean.class).getStatus());
        assertEquals(401, gson.fromJson(app.http.scanCode(app.context, "1001", "scan"), ErrorBean.class).getStatus());
        app.signIn("42", "Ann");
        assertEquals(0, app.http.getMessagees(app.context).getCode());
    }

    @Test
    public void feeComesFromTheTimeUsed() {
        app.signIn("42", "Ann");
        assertEquals(0, app.http.unLock(app.context, "1001", HERE).getCode());
        // The clock moves 45 minutes after the unlock, giving a total duration of 45; those 45
        // minutes start two 30-minute blocks, so 2 × 1.50 = 3.00.
        app.backend.advance(45);
        ChargeBean charge = app.http.getfee(app.context, "1001");
        assertEquals(45, charge.getData().getTotal_duration());
        assertEquals("3.00", charge.getData().getPrice()); // 1.50 EUR for each 30 minutes begun
        // The return quotes the same 3.00; its order then heads the unpaid list under the same id,
        // and the first fee record is not marked paid.
        ReturnBean back = app.http.getReturn(app.context, "1001", HERE, false);
        assertEquals("3.00", back.getData().getPrice());
        UnpaidBean unpaid = app.http.getUnPaid(app.context);
        assertEquals(back.getData().getOrder().getId(), unpaid.getData().get(0).getOrder().getId());
        assertFalse(app.http.getFees(app.context).getData().get(0).isPayment_status());
    }

    /** The scan replies in the forms MainActivity tells apart by their keys. */
    @Test
    public void scanRepliesComeInTheirForms() {
        app.signIn("42", "Ann");
        // An unknown code typed by hand ("input") gets a NormalBean with code 300, not an error.
        assertEquals(300, gson.fromJson(app.http.scanCode(app.context, "9999", "input"), NormalBean.class).getData().getCode());
        // The scanned value can be a whole QR URL; here it resolves to item 1001, whose lock
        // number comes back as one comma-separated string.
        ScanItemBean free = gson.fromJson(app.http.scanCode(app.context, "https://qr.example/i?code=1001%26v=2", "scan"), ScanItemBean.class);
        assertEquals("10,255,3,7", free.getData().getItem().getLock_number());
        // Items 2001 and 3001 answer in other forms, which are told apart only by the keys WHtips
        // and app_user_deposit in the raw JSON.
        assertTrue(app.http.scanCode(app.context, "2001", "scan").contains("WHtips"));
        assertTrue(app.http.scanCode(app.context, "3001", "scan").contains("app_user_deposit"));
        // While 1001 is unlocked, scanning another item returns sharing_item without app_user_fee;
        // after 10 minutes and a return of 1001, the same scan carries app_user_fee.
        app.http.unLock(app.context, "1001", HERE);
        String using = app.http.scanCode(app.context, "1002", "scan");
        assertTrue(using.contains("sharing_item") && !using.contains("app_user_fee"));
        app.backend.advance(10);
        app.http.getReturn(app.context, "1001", HERE, true);
        assertTrue(app.http.scanCode(app.context, "1002", "scan").contains("app_user_fee"));
    }
}
