/*
 * A dialog with one weight wheel and a bottom bar. bindData fills the wheel and positions it from
 * the starting weight, and setupListeners hands bar taps to WeightBarClickListener. That listener
 * reads the wheel back into weight and reports it through callback.
 */
package com.daltadex.button.info;

import android.app.Activity;

import com.daltadex.button.R;
import com.daltadex.button.widget.BaseWindowDialog;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.library.utils.ResourcesLibrary;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.a.d;

/**
 * 体重对话框
 *
 */
public class WeightDialog extends BaseWindowDialog {

	/**
	 * Field initializers run after the base constructor, so this reads appContext as that
	 * constructor left it.
	 */
	private final String unitText = (ResourcesLibrary.getString(appContext, R.string.unit_weight));

	/**
	 * The starting weight, where 0 means none; the bar listener overwrites it on confirm.
	 */
	int weight;
	
	private DimPanelBottomBar bottomBar;
	
	WeightCallback callback;
	
	WheelView weightWheel;

	public WeightDialog(Activity activity, int weight, WeightCallback callback) {
		super(activity, R.layout.dialog_weight);
		
		this.weight = weight;
		this.callback = callback;
	}

	@Override
	protected void initViews() {
		bottomBar = (DimPanelBottomBar) findViewById(R.id.bottom_bar);
		weightWheel = (WheelView) findViewById(R.id.wheel_weight);
	}

	@Override
	protected void bindData() {
		d adapter = new d(appContext, 1, 100);
		adapter.a(R.layout.wheel_item_number);
		adapter.b(R.id.wheel_item_content_txt);
		
		weightWheel.setUnitText(unitText);
		weightWheel.setViewAdapter(adapter);
		// The wheel index is the weight minus 1, so 30 selects index 29; an unset weight of 0
		// starts at index 4, which confirms as 5.
		weightWheel.setCurrentItem(weight == 0 ? 4 : weight - 1);
	}

	@Override
	protected void setupListeners() {
		bottomBar.setOnItemClickListener(new WeightBarClickListener(this));
	}

}
