/*
 * Serves the given fragments to a ViewPager in list order and names them for its tabs. Only the
 * visible page is resumed; the others stop at STARTED.
 */
package app.bill.data.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The expense page (0) and the income page (1), titled for the tabs.
 */
public class RecordPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"支出", "收入"};
    private final List<Fragment> pages;

    public RecordPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TITLES has two entries, so the pages list must hold at most two fragments, or this index
        // throws.
        return TITLES[position];
    }
}
