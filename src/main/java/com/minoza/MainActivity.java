/*
 * Builds the main screen. It initialises mUtils, inflates the layout and installs the toolbar as
 * the action bar. It then puts three fragments into a ViewPager whose tab strip takes its labels
 * from string resources. The fragment array and the title array are both indexed by page position,
 * so they must keep the same length and order.
 */
package com.minoza;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.minoza.core.BaseActivity;
import com.minoza.fragments.AccountsFragment;
import com.minoza.fragments.InstagramFragment;
import com.minoza.fragments.NewsFragment;
import com.minoza.tools.mUtils;

/**
 * The launcher: the toolbar over three tabs, accounts, news and Instagram.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called first, before the layout and any fragment exist.
        mUtils.init(this);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The fragments are created once here, and the adapter hands back these same instances:
        // position 0 is accounts, 1 news and 2 Instagram, matching titles by index.
        final Fragment[] tabs = {new AccountsFragment(), new NewsFragment(), new InstagramFragment()};
        final int[] titles = {R.string.tab_accounts, R.string.tab_news, R.string.tab_instagram};
        // The offscreen limit set below is tabs.length - 1, which is 2 for three tabs, so no page
        // is dropped whichever tab is shown.
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The tabs keep their views, so each list keeps the data its loader delivered.
        pager.setOffscreenPageLimit(tabs.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read from resources on each call, so they follow the current string
                // resources.
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
