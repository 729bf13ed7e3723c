/*
 * Shows one background page of LoginActivity's pager. pageIndex, set from 1 to 3 by LoginActivity,
 * selects the background drawable and the title and subtitle strings. onCreateView inflates
 * fragment_loginbg through createView and returns rootView. setupLayout reads its views from
 * rootView, so it relies on that inflation having happened.
 */
package com.daltadex.button.firstrun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;

public class LoginBGFragment extends MainFragment {

	/**
	 * Only the values 1, 2 and 3 have content.
	 */
	int pageIndex;

	TextView titleView;
	TextView subtitleView;
	RelativeLayout  pageBg;
	LinearLayout textLayout;


	public LoginBGFragment(int pageIndex) {
		super();
		this.pageIndex = pageIndex;
	}

	@Override
	protected void setupLayout() {
		titleView = (TextView) rootView.findViewById(R.id.login_bg_title);
		subtitleView = (TextView) rootView.findViewById(R.id.login_bg_subtitle);
		pageBg = (RelativeLayout) rootView.findViewById(R.id.page_bg);
		textLayout = (LinearLayout) rootView.findViewById(R.id.layout_login_bg_text);
		// The title is cleared first, so an index outside 1 to 3 leaves it empty while the
		// background and subtitle keep whatever the layout defines.
		titleView.setText("");
		if (pageIndex == 1){
			pageBg.setBackgroundResource(R.drawable.login_1);
			titleView.setText(getActivity().getResources().getString(R.string.login_bg1_txt));
			subtitleView.setText(getActivity().getResources().getString(R.string.login_bg1_subtxt));
		}
		if (pageIndex == 2){
			pageBg.setBackgroundResource(R.drawable.login_2);
			titleView.setText(getActivity().getResources().getString(R.string.login_bg2_txt));
			subtitleView.setText(getActivity().getResources().getString(R.string.login_bg2_subtxt));
		}
		if (pageIndex == 3){
			pageBg.setBackgroundResource(R.drawable.login_3);
			titleView.setText(getActivity().getResources().getString(R.string.login_bg3_txt));
			subtitleView.setText(getActivity().getResources().getString(R.string.login_bg3_subtxt));
		}

	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void initData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// createView fills rootView, which is why the field rather than a local value is returned.
		createView(inflater, container, R.layout.fragment_loginbg);
		return rootView;
	}
}
