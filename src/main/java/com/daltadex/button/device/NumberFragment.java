/*
 * A dialog fragment for typing a fixed-length code on a keypad. initData builds one empty digit
 * box per position in a row. onNumberClick fills the boxes left to right with the pressed button's
 * text, and onDeleteClick clears the last filled one; both move index, the next free position.
 * When the last box fills, the joined digits go to the NumberListener and onRefresh is called.
 */
package com.daltadex.button.device;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.widget.FragmentDialogBase;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.ScreenLibrary;

public class NumberFragment extends FragmentDialogBase {

    private TextView titleView;
    private LinearLayout numberContainer;

    private Context context2 = MainApplication.getAppContext();
    
    private NumberListener numberListener;
    /**
     * String resource id for the title, taken from the constructor's type argument.
     */
    private int number;
    /**
     * Next box to fill, from 0 to digitViews.length; a value equal to the length means the code is
     * complete.
     */
    private int index;
    private TextView[] digitViews;
    
	/**
	 * len sets the number of digits; the boxes themselves are created in initData.
	 */
	public NumberFragment(int type, int len) {
		super(R.layout.fragment_number);
		digitViews = new TextView[len];
		number = type;
		index = 0;
	}

    @Override
    protected void initViews() {
    	numberContainer = (LinearLayout) rootView.findViewById(R.id.number_view);
    	titleView = (TextView) rootView.findViewById(R.id.txt_title);
    }
    
    public void setNumberListener(NumberListener listener) {
    	numberListener = listener;
    }

    @Override
    protected void initData() {
    	titleView.setText(number);
    	int color = ResourcesLibrary.getColor(context2, R.color.main_ui_bg);
    	// Boxes are 40 dp square, converted to pixels with the screen density.
    	int width = ScreenLibrary.dip2px(40, ScreenLibrary.getDensity(context2));
        for (int i = 0; i < digitViews.length; i++) {
        	TextView numberBtn = new TextView(context2);
        	numberBtn.setBackgroundResource(R.drawable.shape_number);
        	numberBtn.setText("");
        	numberBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        	numberBtn.setTextColor(color);
        	numberBtn.setGravity(Gravity.CENTER);
        	LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(width, width);
        	if (i != 0) {
        		// Each box after the first overlaps its left neighbour by one pixel.
        		parm.leftMargin = -1;
        	}
        	numberBtn.setLayoutParams(parm);
        	numberContainer.addView(numberBtn);
        	digitViews[i] = numberBtn;
        }
    }

    @Override
    protected void bindListeners() {
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container,
				savedInstanceState);
	}
	
	public void onDeleteClick(View view) {
		int prevIndex = index - 1;
		// With nothing entered, index is 0 and delete does nothing.
		if (prevIndex != -1) {
    		TextView btn = digitViews[prevIndex];
			btn.setText("");
			index = prevIndex;
		}
	}
	
	public void onNumberClick(View view) {
		// When all boxes are full, further presses are ignored.
		if (index != digitViews.length) {
			TextView btn = (TextView) view;
			TextView numberBtn = digitViews[index];
			numberBtn.setText(btn.getText());
			index++;
			
			if (index == digitViews.length) {
				if (numberListener != null) {
					String code = "";
					// For example, boxes holding 1, 2, 3 and 4 give the code "1234".
					for (TextView numberBtn2 : digitViews) {
						code += numberBtn2.getText().toString();
					}
					numberListener.onNumberEntered(code);
				}
				onRefresh();
			}
		}
	}
}
