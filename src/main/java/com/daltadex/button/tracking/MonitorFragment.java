/*
 * Dialog for distance-monitoring settings, with a seek bar, a distance bar with left and right
 * buttons, an alarm switch and a bottom bar. Each control's listener is a separate class that gets
 * this fragment, and in most cases the meter unit string, and works on its package-visible fields.
 * The distance controls start disabled; setControlsEnabled switches them together with their text
 * colours. monitoring drives the switch, while pendingMonitoring holds the value restartMonitoring
 * restores.
 */
package com.daltadex.button.tracking;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.widget.CusSetMonitorDistanceBar;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.FragmentDialogBase;
import com.daltadex.library.utils.ResourcesLibrary;

public class MonitorFragment extends FragmentDialogBase
{
	private View switchContainer;
	TextView distanceText;
	SeekBar distanceSeekBar;
	private View contentView;
	Switch alarmSwitch;

	private CusSetMonitorDistanceBar distanceBar;
	int defaultDistance = 5;
	TextView distanceValueText;

	/**
	 * Seek bar progress captured in initViews; savedProgress starts equal to initialProgress.
	 */
	int initialProgress;
	int savedProgress;

	boolean pendingMonitoring;
	boolean monitoring;

	MonitorStateListener host;
	private TextView titleText3;
	private TextView titleText2;

	public MonitorFragment(MonitorStateListener _host)
	{
		super(R.layout.fragment_monitor);
		host = _host;
	}

	// moves the distance label along the seek bar, keeping a 24dp margin on each side
	void updateThumbPosition(int progress)
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// e.g. at 320 dpi a 1000 px content and 100 px label leave 1000 - 100 - 96 = 804 px.
		// Progress 50 of max 100 then places the label at 402 + 48 = 450 px.
		int visibleLen = contentView.getWidth() - distanceText.getWidth() - 48 * dm.densityDpi / 160;
		int offset = visibleLen * progress / distanceSeekBar.getMax();
		offset += 24 * dm.densityDpi / 160;

		distanceText.setX(offset);
	}

	final void setControlsEnabled(boolean enabled)
	{
		if (enabled)
		{
			distanceSeekBar.setEnabled(true);
			distanceBar.setEnabled(true);
			applyTextColors(true);
		}
		else
		{
			distanceSeekBar.setEnabled(false);
			distanceBar.setEnabled(false);
			applyTextColors(false);
		}
	}

	final void restartMonitoring()
	{
		// Copies the pending state back, then posts a MonitorRestoreRunnable through distanceText
		// to run 200 ms later.
		monitoring = pendingMonitoring;

		distanceText.postDelayed(new MonitorRestoreRunnable(this), 200);
	}

	@Override
	protected void initViews()
	{
		contentView = rootView.findViewById(R.id.fragment_dialog_content);
		distanceText = (TextView) rootView.findViewById(R.id.distance_monitor_txt);
		distanceSeekBar = (SeekBar) rootView.findViewById(R.id.distance_monitor_seekbar);
		switchContainer = rootView.findViewById(R.id.view_switch);
		alarmSwitch = (Switch) rootView.findViewById(R.id.switch_monitor_alarm);
		distanceBar = (CusSetMonitorDistanceBar) rootView.findViewById(R.id.btn_set_monitor_distance);

		// Snapshots the starting progress twice and copies monitoring into pendingMonitoring, so a
		// later restartMonitoring returns to the state held when the views were built.
		initialProgress = distanceSeekBar.getProgress();
		savedProgress = initialProgress;
		pendingMonitoring = monitoring;

		distanceValueText = (TextView) rootView.findViewById(R.id.txt_monitor_distance);
		titleText2 = (TextView) rootView.findViewById(R.id.txt_monitor_title02);
		titleText3 = (TextView) rootView.findViewById(R.id.txt_monitor_title03);
	}

	public void setMonitoring(boolean _monitoring)
	{
		// Sets both values, so a later refresh keeps this state rather than reverting to an older
		// one.
		monitoring = _monitoring;
		pendingMonitoring = _monitoring;
	}

	@Override
	protected void initData()
	{
		// setControlsEnabled is the method that re-enables these together with their colours.
		distanceSeekBar.setEnabled(false);
		distanceBar.setEnabled(false);
	}

	/**
	 * true gives both labels, both title texts and the bar's two buttons their active colours;
	 * false gives all of them main_ui_content_color.
	 */
	public void applyTextColors(boolean on)
	{
		if (on)
		{
			distanceValueText.setTextColor(ResourcesLibrary.getColor(context, R.color.track_hxview_color));
			distanceBar.setLeftBtnColor(ResourcesLibrary.getColor(context, R.color.button_confirm_color));
			distanceBar.setRightBtnColor(ResourcesLibrary.getColor(context, R.color.button_confirm_color));
			distanceText.setTextColor(ResourcesLibrary.getColor(context, R.color.main_ui_title_color));
			titleText2.setTextColor(ResourcesLibrary.getColor(context, R.color.main_ui_title_color));
			titleText3.setTextColor(ResourcesLibrary.getColor(context, R.color.main_ui_title_color));
		}
		else
		{
			distanceValueText.setTextColor(ResourcesLibrary.getColor(context, R.color.main_ui_content_color));
			distanceBar.setLeftBtnColor(ResourcesLibrary.getColor(context, R.color.main_ui_content_color));
			distanceBar.setRightBtnColor(ResourcesLibrary.getColor(context, R.color.main_ui_content_color));
			distanceText.setTextColor(ResourcesLibrary.getColor(context, R.color.main_ui_content_color));
			titleText2.setTextColor(ResourcesLibrary.getColor(context, R.color.main_ui_content_color));
			titleText3.setTextColor(ResourcesLibrary.getColor(context, R.color.main_ui_content_color));
		}
	}

	@Override
	protected void bindListeners()
	{
		// The unit string is read once and passed to each listener that takes it.
		String unit = ResourcesLibrary.getString(context, R.string.unit_meter);

		distanceSeekBar.setOnSeekBarChangeListener(new MonitorSeekBarListener(this, unit));

		distanceBar.setOnItemClickListener(new SpeedSelectListener(this, unit));

		DimPanelBottomBar bottomBar = (DimPanelBottomBar)rootView.findViewById(R.id.btn_bootom_bar);
		bottomBar.setOnItemClickListener(new MonitorModeListener(this, unit));

		alarmSwitch.setOnCheckedChangeListener(new MonitorCheckListener(this));
		switchContainer.setOnClickListener(new MonitorToggleClickListener(this));
	}
	
	public void dismissDialog()
	{
		// Calls the base onRefresh directly, skipping this class's override, so the monitoring
		// state is not restored and the colours are left as they are.
		super.onRefresh();
	}

	@Override
	public void onRefresh()
	{
		// Order: restore the pending state and grey the texts, then let the base class refresh.
		restartMonitoring();
		applyTextColors(false);
		super.onRefresh();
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
		// When a rootView exists from an earlier creation, returns super.setupContentView()
		// instead of going through the base onCreateView.
		if (rootView != null)
		{
			return super.setupContentView();
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Runs on every start; setChecked fires the bound MonitorCheckListener when the state
		// actually changes.
		alarmSwitch.setChecked(monitoring);
	}
}
