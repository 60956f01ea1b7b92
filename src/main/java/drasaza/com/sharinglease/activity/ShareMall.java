/*
 * Builds a two-tab screen in onCreate. It sets the layout, binds the views, titles the toolbar,
 * gives MallFragment and two titles to a TabPagerAdapter, and ties the TabLayout to the pager.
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
import drasaza.com.sharinglease.fragment.MallFragment;

/**
 * The lease mall: nearby leases in two tabs, MallFragment "type" 0 sorted by distance and 1 by
 * rent count.
 */
public class ShareMall extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_mall)
    TabLayout tabMall;
    @BindView(R.id.vp_mall)
    ViewPager vpMall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_mall);
        // Runs after setContentView, since the @BindView ids are looked up in that content.
        ButterKnife.bind(this);
        // Relies on the toolbar and tvMiddle fields, which ButterKnife.bind has just filled.
        setToolbar(toolbar, tvMiddle, getString(R.string.mall));
        String[] titles = {getString(R.string.nearest), getString(R.string.most_rented)};
        vpMall.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), MallFragment.class, titles));
        // setupWithViewPager creates and labels the tabs from the adapter's pages, so the adapter
        // must be set before it.
        tabMall.setupWithViewPager(vpMall);
    }
}
