/*
 * Builds a tabbed screen in onCreate. It sets the layout, binds the views, titles the toolbar,
 * hands RentFragment and three tab titles to a TabPagerAdapter, and links the TabLayout to the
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
import drasaza.com.sharinglease.fragment.RentFragment;

/**
 * The leases the user rents, in three tabs: RentFragment "type" 0 renting, 1 rented, 2 finished.
 */
public class MyRentActivity extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_my_rent)
    TabLayout tabMyRent;
    @BindView(R.id.vp_my_rent)
    ViewPager vpMyRent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rent);
        // Must follow setContentView, because binding looks up each @BindView id in the content
        // that was just set.
        ButterKnife.bind(this);
        // setToolbar receives the bound toolbar and tvMiddle, so it can only run after
        // ButterKnife.bind has filled them.
        setToolbar(toolbar, tvMiddle, getString(R.string.my_rent));
        String[] titles = {getString(R.string.no_paying), getString(R.string.payment_been),
                getString(R.string.be_completed)};
        vpMyRent.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), RentFragment.class, titles));
        // Runs after setAdapter, because setupWithViewPager builds one tab per adapter page and
        // labels each tab with that page's title.
        tabMyRent.setupWithViewPager(vpMyRent);
    }
}
