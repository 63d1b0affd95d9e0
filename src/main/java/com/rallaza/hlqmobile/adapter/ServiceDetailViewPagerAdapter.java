/*
 * Supplies the service detail pager: position 0 builds a WXLineFragment and every other position
 * builds a PhoneLineFragment, both given the same line id. The page count and the titles come from
 * the title list.
 */
package com.rallaza.hlqmobile.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallaza.hlqmobile.mvp.views.PhoneLineFragment;
import com.rallaza.hlqmobile.mvp.views.WXLineFragment;

import java.util.List;

public class ServiceDetailViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> title;
    private Integer lineId;

    public ServiceDetailViewPagerAdapter(FragmentManager fm, List<String> title, Integer lineId) {
        super(fm);
        this.title = title;
        this.lineId = lineId;
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls getItem only when it does not already hold a fragment for
        // that position, so setLineId reaches only newly created fragments. With more than two
        // titles, every extra page is also a PhoneLineFragment.
        if (i == 0) {
            WXLineFragment wxLineFragment = WXLineFragment.Factory.newInstance();
            wxLineFragment.setLineId(lineId);
            return wxLineFragment;
        } else {
            PhoneLineFragment phoneLineFragment = PhoneLineFragment.Factory.newInstance();
            phoneLineFragment.setLineId(lineId);
            return phoneLineFragment;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }

    @Override
    public int getCount() {
        return title.size();
    }
}
