/*
 * Fragment that shows signal strength on a RadarScanView: updateRssi hands each reading to the
 * view, and outside callers start and stop its scanning. The view is looked up in setupLayout, so
 * these calls need the layout created first.
 */
package com.daltadex.button.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltadex.button.MainFragment;
import com.daltadex.button.R;
import com.daltadex.button.widget.RadarScanView;

public class SignalMapFragment extends MainFragment
{
	private RadarScanView radarView;

	@Override
    protected void setupLayout()
    {
        radarView = (RadarScanView) rootView.findViewById(R.id.scan_view);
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

	public void updateRssi(int rssi)
	{
		radarView.setRssi(rssi);
	}

	public void startScan()
	{
		radarView.startScan();
	}

	public void stopScan()
	{
		radarView.stopScan();
		// Stopping also ends the pulse, unlike RadarMapFragment.stopScan, which stops only the
		// scan.
		radarView.stopPulse();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		createView(inflater, container, R.layout.fragment_signalmap);

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		// Stops scan and pulse before the base class tears the fragment down.
		stopScan();

		super.onDestroy();
	}
}
