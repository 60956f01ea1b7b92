package drasaza.com.sharinglease.activity;

import static drasaza.com.sharinglease.Screens.idle;
import static drasaza.com.sharinglease.Screens.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import drasaza.com.sharinglease.AppRule;
import drasaza.com.sharinglease.util.L;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** What the lease job tests do on their screens beyond Screens: a lease's details, pager pages, drags. */
final class LeaseScreens {
    private LeaseScreens() {
    }

    /** A lease's details screen, as MallFragment and StoreActivity open it, once loaded. */
    static LeaseDetailActivity details(Context context, String id) throws Exception {
        LeaseDetailActivity details = open(LeaseDetailActivity.class, new Intent(context, LeaseDetailActivity.class).putExtra("id", id));
        AppRule.await(() -> details.tvLeaseIntroduction.getText().length() > 0);
        return details;
    }

    /** The list of the pager's page. */
    static <T extends View> T page(ViewPager pager, int position, int id) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(id);
    }

    /**
     * Opens the screen and leaves it (Back) once its lists' requests are answered but before the replies
     * reach it; then the replies land. What they raised, as BasesSubscriber logs it.
     */
    static List<ShadowLog.LogItem> repliesAfterLeaving(Class<? extends Activity> screen, int requests) throws Exception {
        Queue<Runnable> replies = new ConcurrentLinkedQueue<>();
        RxAndroidPlugins.getInstance().reset(); // the default, once the main thread's scheduler was asked for
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.from(replies::add);
            }
        });
        AndroidSchedulers.reset();
        L.all = true;
        try {
            ActivityController<? extends Activity> left = Robolectric.buildActivity(screen).setup();
            AppRule.await(() -> replies.size() == requests);
            left.get().finish();
            left.pause().stop().destroy();
            replies.forEach(Runnable::run);
            return ShadowLog.getLogsForTag("BasesSubscriber");
        } finally {
            L.all = false;
            RxAndroidPlugins.getInstance().reset();
            AndroidSchedulers.reset();
        }
    }

    /** A finger drags from one height to another on the list, then rests before lifting. */
    static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1001, MotionEvent.ACTION_UP, x, toY, 0));
        idle();
    }
}
