/*
 * Lets the user pick a dog category with three letter wheels and a NineGridView whose entries are
 * filtered by those letters. initData fills each wheel from 'A' to 'Z' and restores the wheels
 * from the dog's stored category letters. It then attaches a GridSearchAdapter to the grid and
 * posts a DogCategoryRefreshTask to it. Wheel changes go to one shared DogCategoryWheelListener,
 * grid taps to a DogCategorySelectListener and confirmation to a DogCategoryConfirmListener, and
 * each of these holds this fragment. updateSelection rebuilds a lowercase code from the wheels and
 * filters the grid again only when that code has changed.
 */
package com.daltadex.button.info;

import com.daltadex.button.R;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.FragmentDialogBase;
import com.daltadex.button.widget.GridSearchAdapter;
import com.daltadex.button.widget.NineGridView;

import kankan.wheel.widget.WheelView;

public class DogCategoryFragment extends FragmentDialogBase {
	DogInfoModel dogInfo;
	GridSearchAdapter gridAdapter;
	/**
	 * Holds the highlighted grid cell. It stays at -1 until updateSelection filters the grid and
	 * looks up the dog's category.
	 */
	int selectedIndex;
	/**
	 * Holds the last code passed to the grid filter. It is null until the first updateSelection,
	 * so that first call always filters.
	 */
	private String selectedCode;
	
	DogManager dogModelManager;
	private NineGridView gridView;
	private WheelView wheelPart1;
	private WheelView wheelPart2;
	private WheelView wheelPart3;
	private DimPanelBottomBar bottomBar;
	private kankan.wheel.widget.d changeListener = new DogCategoryWheelListener(this);
	
	
	public DogCategoryFragment(DogInfoModel dog) {
		super(R.layout.fragment_dog_category);
		dogInfo = dog;
	}

	@Override
	protected void initViews() {
		wheelPart1 = (WheelView) rootView.findViewById(R.id.dog_category_wheel_part1);
		wheelPart2 = (WheelView) rootView.findViewById(R.id.dog_category_wheel_part2);
		wheelPart3 = (WheelView) rootView.findViewById(R.id.dog_category_wheel_part3);
		gridView = (NineGridView) rootView.findViewById(R.id.dog_category_grid_view);
		bottomBar = (DimPanelBottomBar) rootView.findViewById(R.id.dog_category_bbar);
		
	}

	@Override
	protected void initData() {
		// wheel A-Z
		kankan.wheel.widget.a.c wwAdapter1 = new kankan.wheel.widget.a.c(getActivity(), 'A', 'Z');
		wwAdapter1.a(R.layout.wheel_item_info);
		wwAdapter1.b(R.id.wheel_item_content_txt);
		wheelPart1.setViewAdapter(wwAdapter1);
		wheelPart1.setCurrentItem(2);

		kankan.wheel.widget.a.c wwAdapter2 = new kankan.wheel.widget.a.c(getActivity(), 'A', 'Z');
		wwAdapter2.a(R.layout.wheel_item_info);
		wwAdapter2.b(R.id.wheel_item_content_txt);
		wheelPart2.setViewAdapter(wwAdapter2);
		wheelPart2.setCurrentItem(13);
		
		kankan.wheel.widget.a.c wwAdapter3 = new kankan.wheel.widget.a.c(getActivity(), 'A', 'Z');
		wwAdapter3.a(R.layout.wheel_item_info);
		wwAdapter3.b(R.id.wheel_item_content_txt);
		wheelPart3.setViewAdapter(wwAdapter3);
		wheelPart3.setCurrentItem(0);
		
		gridAdapter = new GridSearchAdapter(gridView);
		dogModelManager = DogManager.getInstance();
		
		selectedIndex = -1;
		
		// initialize the category
		String code = dogInfo.getCategoryLetter();
		if (code != null && code.length() > 0) {
			int valA = code.charAt(0);
			if (valA >= 0) {
				wheelPart1.setCurrentItem(valA - 'A' + 1); // 0 means empty
			} else {
				wheelPart1.setCurrentItem(0);
			}
			if (code.length() > 1) {
				int valB = code.charAt(1);
				if (valB >= 0) {
					wheelPart2.setCurrentItem(valB - 'A' + 1); // 0 means empty
				} else {
					wheelPart2.setCurrentItem(0);
				}				
			}
			if (code.length() > 2) {
				int valC = code.charAt(2);
				if (valC >= 0) {
					wheelPart3.setCurrentItem(valC - 'A' + 1); // 0 means empty
				} else {
					wheelPart3.setCurrentItem(0);
				}				
			}
		}

		// bind to view
		gridView.setTextAdapter(gridAdapter);
		// Posting queues the task on the grid's UI-thread message queue, so it runs after initData
		// returns rather than inline.
		gridView.post(new DogCategoryRefreshTask(this));
	}

	@Override
	protected void bindListeners() {
		wheelPart1.a(changeListener);
		wheelPart2.a(changeListener);
		wheelPart3.a(changeListener);
		
		bottomBar.setOnItemClickListener(new DogCategoryConfirmListener(this));
		gridView.setOnGridTextClickListener(new DogCategorySelectListener(this));
	}
	
	final void updateSelection() {
		// This is reset on every call and set again only when the code changed and the dog has a
		// category. When the code is unchanged, it stays at -1.
		selectedIndex = -1;
		String index = buildCategoryCode();

		// Filtering is skipped when the wheels spell the same code as the last filter, for example
		// after a wheel is moved away and back to the same letter.
		if (selectedCode == null
				|| index.equalsIgnoreCase(selectedCode) == false) { // refresh
																	// list
			gridAdapter.filter(index);
			selectedCode = index;
			
			
			if (dogInfo.getCategory() != null
					&& dogInfo.getCategory().length() > 0) {
				int i = gridAdapter.indexOfName(dogInfo.getCategory());
				gridView.setHighlightIndex(i);
				gridView.selectCell(i);
				selectedIndex = i;
			}
			
			
		}		

	}
	
	/**
	 * Reverses the mapping in initData but produces lowercase letters. Wheel indices 3, 14 and 0
	 * give "cn", because a wheel at 0 adds nothing, and all three at 0 give an empty string.
	 */
	private String buildCategoryCode() {
		StringBuilder sb = new StringBuilder();
		int wheelIdx = wheelPart1.getCurrentItem(); // this is the wheel index
		if (wheelIdx > 0) {
			sb.append((char)('a' + wheelIdx - 1));
		}
		wheelIdx = wheelPart2.getCurrentItem();
		if (wheelIdx > 0) {
			sb.append((char)('a' + wheelIdx - 1));
		}
		wheelIdx = wheelPart3.getCurrentItem();
		if (wheelIdx > 0) {
			sb.append((char)('a' + wheelIdx - 1));
		}
		
		return sb.toString();
	}
	
}
