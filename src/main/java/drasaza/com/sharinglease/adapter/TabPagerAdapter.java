package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of one fragment class, one per title: page i gets the int argument "type" = i, which the
 * list fragments read to pick the state they show.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private Class<? extends Fragment> fragmentClass;
    private String[] titles;

    public TabPagerAdapter(Context context, FragmentManager fm, Class<? extends Fragment> fragmentClass, String[] titles) {
        super(fm);
        this.context = context;
        this.fragmentClass = fragmentClass;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        return Fragment.instantiate(context, fragmentClass.getName(), bundle);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
