/*
 * Dialog fragment for choosing a dog's category from two pages in a ViewPager, a
 * CommonCategaryFragment and a TotalCategaryFragment. initViews wires the two tab labels and the
 * pager. initData reads the DogInfoStore instance and hooks up the bottom bar that initViews
 * found, so initViews must run first. Tapping a tab only moves the pager, and the page-change
 * listener restyles the tabs. The bottom bar either dismisses the dialog or takes the selected
 * item from the page currently shown and runs UpdateCategoryTask with it.
 */
package com.daltadex.button.info;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogInfoStore;
import com.daltadex.button.newCate.CommonCategaryFragment;
import com.daltadex.button.newCate.TotalCategaryFragment;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.FragmentDialogBase;

import java.util.ArrayList;

public class DogCategoryFragmentV2 extends FragmentDialogBase {
    DogInfoModel dogInfo;
    DogInfoStore categoryModel;
    private DimPanelBottomBar bottomBar;
    private View categoryLayout;
    ViewPager viewPager;

    TextView categoryTabOne;
    TextView categoryTabTwo;

    /**
     * Index in this list equals pager position. The page-change listener and the bottom bar both
     * look pages up by that index, and the listener casts by it.
     */
    ArrayList<MainFragment> categoryFragments;

    public DogCategoryFragmentV2(DogInfoModel dogInfo) {
        super(R.layout.fragment_dog_categary2);
        this.dogInfo = dogInfo;
    }

    private void initPager(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.vPager);
        categoryFragments = new ArrayList<>();
        CommonCategaryFragment mainFragment = new CommonCategaryFragment(1);
        TotalCategaryFragment mainFragment1 = new TotalCategaryFragment(1);
        categoryFragments.add(mainFragment);
        categoryFragments.add(mainFragment1);
        // Built on the child fragment manager, so the page fragments are nested inside this
        // fragment.
        CategoryPagerAdapter adapter = new CategoryPagerAdapter(this, this.getChildFragmentManager(), categoryFragments);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so that initial selection never
        // reaches it; initTabs sets the matching starting state by hand instead.
        viewPager.setOnPageChangeListener(new DogCategoryFragmentV2$MyOnPageChangeListener(this));
    }

    private void initTabs(View layout) {
        categoryTabOne = (TextView) layout.findViewById(R.id.text1);
        categoryTabTwo = (TextView) layout.findViewById(R.id.text2);
        categoryTabOne.setOnClickListener(new TabClickListener(0));
        categoryTabTwo.setOnClickListener(new TabClickListener(1));
        categoryTabOne.setBackgroundResource(R.drawable.click_btn_bg_3_left_round);
        categoryTabTwo.setBackgroundResource(R.drawable.click_btn_bg_3_right_round);

        // The starting state matches page 0: tab one selected and tab two not, with the same
        // colours the page-change listener applies.
        categoryTabOne.setTextColor(-6710887);
        categoryTabOne.setSelected(true);
        categoryTabTwo.setTextColor(-2003199591);
        categoryTabTwo.setSelected(false);
    }

    @Override
    protected void initViews() {
        bottomBar = (DimPanelBottomBar) rootView.findViewById(R.id.dog_category_bbar);
        categoryLayout = rootView.findViewById(R.id.layout_cate);

        initTabs(categoryLayout);
        initPager(categoryLayout);
    }

    @Override
    protected void initData() {
        categoryModel = DogInfoStore.getInstance();
        bottomBar.setOnItemClickListener(new BottomBarItemListener());
    }

    @Override
    protected void afterInit() {

    }

    private class TabClickListener implements View.OnClickListener {
        int tab;

        TabClickListener(int tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager. The tab styling follows through the page-change listener.
            viewPager.setCurrentItem(tab);

        }
    }

    private class BottomBarItemListener implements DimPanelBottomBar.OnItemClickListener {

        @Override
        public void onItemClick(DimPanelBottomBar.BottomBarItem item) {
            switch (item.getId()) {
                case R.id.item_cancel:
                    // Cancel closes the dialog without saving anything.
                    dismiss();
                    break;
                case R.id.item_checked:
                    // Reads the choice only from the page currently shown, so a choice left on the
                    // other page is not used. A null choice shows a centred notice and keeps the
                    // dialog open.
                    MainFragment mainFragment1 = categoryFragments.get(viewPager.getCurrentItem());
                    String category = mainFragment1.getSelectedItem1();
                    if (category != null) {
                        new UpdateCategoryTask(category).execute();
                    } else {
                        showToastCenter(getResources().getString(R.string.choose_category_notice));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
