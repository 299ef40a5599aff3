/*
 * A host screen that inflates a layout with a tab layout and a view pager, then fills the pager
 * with a single page. onViewCreated finds both views. onActivityCreated, which runs later in the
 * fragment lifecycle, picks StocksFm or FindFm by pageType, hides the tabs and builds the adapter
 * on the child fragment manager.
 */
package com.fenravan.an.stocks.ui.fragment.informationlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenravan.an.stocks.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragment extends Fragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Chooses the single page: 0 gives StocksFm and 1 gives FindFm. It starts at 0, and no method
     * in this class sets it.
     */
    private int pageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.mSubTabLayout);
        // Both lookups must succeed before onActivityCreated, which uses the views without null
        // checks.
        viewPager = view.findViewById(R.id.mSubViewPager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();

        // A pageType other than 0 or 1 leaves the pager without an adapter and the tabs visible.
        switch (pageType) {
            case 0:
                fragments.add(StocksFm.getInstance());
                // With only one page, the tab strip is hidden; it is still linked to the pager
                // below.
                tabLayout.setVisibility(View.GONE);
                // A null title list makes the adapter return an empty title for the page.
                ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, null);
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
                break;

            case 1:
                fragments.add(FindFm.getInstance());
                tabLayout.setVisibility(View.GONE);
                ViewPagerAdapter adapter1 = new ViewPagerAdapter(getChildFragmentManager(), fragments, null);
                viewPager.setAdapter(adapter1);
                tabLayout.setupWithViewPager(viewPager);
                break;
        }
    }
}
