/*
 * Builds a four-tab screen in onCreate. It sets the layout, binds the views, titles the toolbar,
 * gives MySharedFragment and four titles to a TabPagerAdapter, and ties the TabLayout to the
 * pager.
 */
package drasaza.com.sharinglease.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.adapter.TabPagerAdapter;
import drasaza.com.sharinglease.fragment.MySharedFragment;

/**
 * The user's own leases, in four tabs: MySharedFragment "type" 0 free, 1 rented, 2 in review,
 * 3 deleted.
 */
public class MyShareActivity extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_my_share)
    TabLayout tabMyShare;
    @BindView(R.id.vp_my_share)
    ViewPager vpMyShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        // Binding needs the layout from setContentView, since every @BindView id is looked up in
        // it.
        ButterKnife.bind(this);
        // Uses the toolbar and tvMiddle fields, which are null until ButterKnife.bind has run.
        setToolbar(toolbar, tvMiddle, getString(R.string.my_share));
        String[] titles = {getString(R.string.for_lease), getString(R.string.in_lease),
                getString(R.string.in_nerview), getString(R.string.stopped_rent)};
        vpMyShare.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), MySharedFragment.class, titles));
        // setupWithViewPager reads the pager's adapter to create and label the tabs, so the
        // adapter is set first.
        tabMyShare.setupWithViewPager(vpMyShare);
    }
}
