package drasaza.com.sharinglease;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.facebook.FacebookSdk;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.qiniu.android.storage.UploadManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import butterknife.internal.DebouncingOnClickListener;

import drasaza.com.sharinglease.bean.CreadCardBean;
import drasaza.com.sharinglease.http.HttpUrls;
import drasaza.com.sharinglease.util.UIHelper;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.FormBody;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.backend.Backend;

/**
 * Each test's world: a fresh stub backend that HttpUrls and the Qiniu stand-in point at, stand-ins that answer
 * signed out and unpaid, and the app's context.
 */
public class AppRule extends ExternalResource {
    public Backend backend;
    public Context context;
    public HttpUrls http;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start();
        HttpUrls.BaseUrl = backend.url();
        UploadManager.uploadHost = backend.url();
        FacebookSdk.setAccount(null, null);
        AuthTask.setAccount(null);
        WXAPIFactory.setAccount(null);
        PayTask.setPaid(false);
        PaymentActivity.setPaid(false);
        context = RuntimeEnvironment.getApplication();
        // Statics that outlive a test: a loading dialog of its screens, a click not yet let through.
        ReflectionHelpers.setStaticField(UIHelper.class, "loadingDialog", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        http = HttpUrls.getInstance();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Signs in as a Facebook user, as LoginActivity does; HttpUrls keeps the session token. */
    public void signIn(String uid, String name) {
        http.setUsers(context, new FormBody.Builder().add("oauth_user[type]", "FacebookUser")
                .add("oauth_user[uid]", uid).add("oauth_user[access_token]", "t").add("oauth_user[name]", name).build());
    }

    /** Saves the card ending in 4242, by the token Stripe makes of it. */
    public CreadCardBean addCard() {
        return http.setPayment(context, "tok_4242_0123456789abcdef01234567");
    }

    /** Points the app at a local port that nothing listens on: a server that can't be reached. */
    public void serverOutOfReach() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            HttpUrls.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds: server replies reach it from Rx io threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        await(condition, 10_000, Duration.ZERO);
    }

    /** The same for at most the given time, the looper's clock moved on by the step each turn (timers, a lock's delays). */
    public static void await(Callable<Boolean> condition, long millis, Duration step) throws Exception {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
        }
    }
}
