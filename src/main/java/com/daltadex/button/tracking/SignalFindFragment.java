/*
 * Fragment whose setup hooks are all empty. It only calls MainFragment.createView with
 * fragment_signalfind and returns rootView, so it has no fields, views or listeners of its own.
 */
package com.daltadex.button.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;

public class SignalFindFragment extends MainFragment
{

	@Override
	protected void setupLayout()
	{

	}

	@Override
	public void handleDismiss(View contentView)
	{
	}

	@Override
	protected void findViews()
	{
	}

	@Override
	protected void initData()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		createView(inflater, container, R.layout.fragment_signalfind);

		return rootView;
	}
}
