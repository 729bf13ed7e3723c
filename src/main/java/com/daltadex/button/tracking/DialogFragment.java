/*
 * Confirmation dialog built on FragmentDialogBase. It inflates fragment_dialog, shows the text
 * resource passed to the constructor, and routes bottom-bar clicks to a FragmentCallbackAdapter
 * wrapping this fragment. The ConfirmCallback given to setListener is kept in a package-visible
 * field.
 */
package com.daltadex.button.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.FragmentDialogBase;

public class DialogFragment extends FragmentDialogBase
{
	private DimPanelBottomBar bottomBar;
	private TextView contentText;
	private int contentResId;
	ConfirmCallback listener;
	
	public DialogFragment(int _contentResId)
	{
		super(R.layout.fragment_dialog);
		contentResId = _contentResId;
	}

	@Override
	protected void initViews()
	{
		bottomBar = (DimPanelBottomBar) rootView.findViewById(R.id.bottom_bar);
		contentText = (TextView) rootView.findViewById(R.id.dialog_content);
	}

	public void setListener(ConfirmCallback _listener)
	{
		listener = _listener;
	}

	/**
	 * Closes the dialog.
	 */
	public void dismissDialog()
	{
		onRefresh();
	}
	@Override
	protected void initData()
	{
		// Relies on initViews having run first, since contentText is assigned there.
		contentText.setText(contentResId);
	}

	@Override
	protected void bindListeners()
	{
		// The adapter receives this fragment itself, so it can reach the package-visible listener
		// field.
		bottomBar.setOnItemClickListener(new FragmentCallbackAdapter(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
