package drasaza.com.sharinglease.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import drasaza.com.sharinglease.AppRule;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the lease job tests do on the screens: open them, click, read lists, drag and take toasts. */
final class LeaseScreens {
    private LeaseScreens() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The phone stands by item 1001, in Mountain View, with location allowed. */
    static void placePhone(Context context) {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.3875);
        here.setLongitude(-122.0575);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** A lease's details screen, as MallFragment and StoreActivity open it, once loaded. */
    static LeaseDetailActivity details(Context context, String id) throws Exception {
        LeaseDetailActivity details = open(LeaseDetailActivity.class, new Intent(context, LeaseDetailActivity.class).putExtra("id", id));
        AppRule.await(() -> details.tvLeaseIntroduction.getText().length() > 0);
        return details;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view, then lets the looper run so that the next click counts. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Clicks the toolbar's one menu item, as its view. */
    static void clickMenu(Toolbar toolbar) {
        idle();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) {
                click(((ActionMenuView) toolbar.getChildAt(i)).getChildAt(0));
                return;
            }
        }
        throw new AssertionError("no menu");
    }

    /** The list of the pager's page. */
    static <T extends View> T page(ViewPager pager, int position, int id) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return page.getView().findViewById(id);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The latest toast, taken so that a later one can be told apart. */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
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
