/*
 * Fragment that inflates tracking_fragment_notbind, looks up its track_but_notbind button in
 * setupLayout and attaches a BindClickListener wrapping this fragment in initData.
 */
package com.daltadex.button.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;

public class NotBindFragment extends MainFragment
{
	private View notBindButton;

	@Override
	protected void setupLayout()
	{
		notBindButton = rootView.findViewById(R.id.track_but_notbind);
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
		// Needs setupLayout to have run first, since notBindButton is assigned there.
		notBindButton.setOnClickListener(new BindClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		return createView(inflater, container, R.layout.tracking_fragment_notbind);
	}
}
