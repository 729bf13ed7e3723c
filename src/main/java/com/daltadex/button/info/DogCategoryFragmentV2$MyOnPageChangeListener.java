/*
 * Keeps the two tab labels of DogCategoryFragmentV2 in step with its ViewPager. When a page is
 * selected, both tabs are reset to the unselected style and the matching tab is marked selected.
 * The category fragment now shown then has its selection reset.
 */
package com.daltadex.button.info;

import android.support.v4.view.ViewPager;

import com.daltadex.button.newCate.CommonCategaryFragment;
import com.daltadex.button.newCate.TotalCategaryFragment;

public class DogCategoryFragmentV2$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final DogCategoryFragmentV2 fragment;

    public DogCategoryFragmentV2$MyOnPageChangeListener(DogCategoryFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Both tabs are cleared first so that only one ends up selected. The colour pair is the
        // same one initTabs uses.
        fragment.categoryTabOne.setTextColor(-2003199591);
        fragment.categoryTabOne.setSelected(false);
        fragment.categoryTabTwo.setTextColor(-2003199591);
        fragment.categoryTabTwo.setSelected(false);
        switch (pos) {
            case 0:
                fragment.categoryTabOne.setTextColor(-6710887);
                fragment.categoryTabOne.setSelected(true);
                break;
            case 1:
                fragment.categoryTabTwo.setTextColor(-6710887);
                fragment.categoryTabTwo.setSelected(true);
                break;
            // Any position other than 0 or 1 leaves both tabs unselected.
            default:
                break;
        }
        //重置新的fragment状态
        switch (pos) {
            case 0:
                ((CommonCategaryFragment) fragment.categoryFragments.get(pos)).resetSelection();
                break;
            case 1:
                ((TotalCategaryFragment) fragment.categoryFragments.get(pos)).resetSelection();
                break;
            default:
                break;
        }
    }
}
