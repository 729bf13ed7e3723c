/*
 * Dialog fragment for picking a footprint view: current, close, or the stored tracks of today,
 * yesterday and the day before. Three per-day lists loaded from TrackDao decide which day rows are
 * enabled and how their labels read. Selecting a row moves the single visible arrow and the
 * highlight color to it. refreshTrajectories reports today's recent track to the
 * TrajectoryCallback, and onRefresh schedules a delayed restore runnable. loadHistory must run
 * before updateTabs or selectItem, because both read the day lists.
 */
package com.daltadex.button.tracking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.database.TrackDao;
import com.daltadex.button.model.TrajectoryModel;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.FragmentDialogBase;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.StringLibrary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrajectoryFragment extends FragmentDialogBase implements
		View.OnClickListener {
	private View currentArrow;
	private TextView currentText;
	private View closeArrow;
	private TextView closeText;
	
	private View todayArrow;
	private TextView todayText;
	private View yestodayArrow;
	private TextView yestodayText;
	private View beforeYestodayArrow;
	private TextView beforeYestodayText;

	private View switchContainer;
	Switch footprintSwitch;
	private View currentItem, closeItem;
	private View todayItem, yestodayItem, beforeYestodayItem;
	
	/**
	 * Receiver of dialog results; when it is null, refreshTrajectories only clears the footprint
	 * flags.
	 */
	TrajectoryCallback listener;
	/**
	 * defaultItem and selectedItem hold row view ids; resetSelection sets both to the close row,
	 * and onStart reselects selectedItem.
	 */
	int defaultItem;
	int selectedItem;
	/**
	 * footprintShown sets the switch in onStart; footprintPending changes only through
	 * setFootprintEnabled.
	 */
	boolean footprintPending, footprintShown;
	
	private int titleColor, contentColor, highlightColor;
    /**
     * Day key of the last history load; when the day differs at view creation, history is loaded
     * again.
     */
    private String lastDate;
	/**
	 * Slot 0 is today, 1 is yesterday and 2 is the day before; updateTabs calls isEmpty on each
	 * slot, so all three must be filled first.
	 */
	List<TrajectoryModel>[] dayTrajectories;
	
	/**
	 * Resolves the three colors once from the base class context; the layout id goes to the base
	 * constructor.
	 */
	public TrajectoryFragment(TrajectoryCallback listener) {
		super(R.layout.fragment_trajectory);
		this.listener = listener;

		contentColor = ResourcesLibrary.getColor(context, R.color.main_ui_content_color);
		titleColor = ResourcesLibrary.getColor(context, R.color.main_ui_title_color);
		highlightColor = ResourcesLibrary.getColor(context, R.color.track_hxview_color);
	}

	@Override
    protected void initViews() {
    	currentArrow = rootView.findViewById(R.id.select_arrow_current);
		currentText = (TextView) rootView.findViewById(R.id.txt_current);
        closeArrow = rootView.findViewById(R.id.select_arrow_close);
		closeText = (TextView) rootView.findViewById(R.id.txt_close);
		
		todayArrow = rootView.findViewById(R.id.select_arrow_today);
		todayText = (TextView) rootView.findViewById(R.id.txt_today);
		yestodayArrow = rootView.findViewById(R.id.select_arrow_yestoday);
		yestodayText = (TextView) rootView.findViewById(R.id.txt_yestoday);
		beforeYestodayArrow = rootView.findViewById(R.id.select_arrow_before_yestoday);
		beforeYestodayText = (TextView) rootView.findViewById(R.id.txt_before_yestoday);

		switchContainer = rootView.findViewById(R.id.view_switch);
		footprintSwitch = (Switch) rootView.findViewById(R.id.switch_show_footprint);
		currentItem = rootView.findViewById(R.id.item_current);
		closeItem = rootView.findViewById(R.id.item_close);
		
		todayItem = rootView.findViewById(R.id.item_today);
		yestodayItem = rootView.findViewById(R.id.item_yestoday);
		beforeYestodayItem = rootView.findViewById(R.id.item_before_yestoday);
    }
	
	/**
	 * Changes only the shown flag and leaves footprintPending as it was, unlike
	 * setFootprintEnabled.
	 */
	final void setFootprintFlag(boolean shown) {
		this.footprintShown = shown;
	}
	
	public void setFootprintEnabled(boolean shown) {
		this.footprintShown = shown;
		this.footprintPending = shown;
	}
	
	/**
	 * Restores the unselected look of every row. resume true disables the day rows and gives
	 * current/close the content color; otherwise they get the title color. A day row is enabled
	 * only when its list is non-empty. An empty day gets the empty-data suffix and the content
	 * color either way. For example, with resume false and yesterday empty, today is enabled in
	 * the title color, and yesterday is disabled, suffixed and shown in the content color.
	 */
	private void updateTabs(boolean resume) {
		int availableColor = titleColor;
		boolean enabled = true;
		if(resume) {
		    availableColor = contentColor;
		    enabled = false;
		}
		
		todayItem.setEnabled(enabled && ! dayTrajectories[0].isEmpty());
		yestodayItem.setEnabled(enabled && ! dayTrajectories[1].isEmpty());
		beforeYestodayItem.setEnabled(enabled && ! dayTrajectories[2].isEmpty());
		
		currentText.setTextColor(availableColor);
		closeText.setTextColor(availableColor);
		
		String tailText = ResourcesLibrary.getString(context, R.string.footprint_item_empty_data);
		if (dayTrajectories[0].isEmpty()) {
		    todayText.setText(ResourcesLibrary.getString(context, R.string.footprint_item_today_title) + tailText);
		    todayText.setTextColor(contentColor);
		} else {
		    todayText.setText(ResourcesLibrary.getString(context, R.string.footprint_item_today_title));
		    todayText.setTextColor(availableColor);
		}
		if (dayTrajectories[1].isEmpty()) {
		    yestodayText.setText(ResourcesLibrary.getString(context, R.string.footprint_item_yestoday_title) + tailText);
		    yestodayText.setTextColor(contentColor);
		} else {
		    yestodayText.setText(ResourcesLibrary.getString(context, R.string.footprint_item_yestoday_title));
		    yestodayText.setTextColor(availableColor);
		}
		if (dayTrajectories[2].isEmpty()) {
		    beforeYestodayText.setText(ResourcesLibrary.getString(context, R.string.footprint_item_before_yestoday_title) + tailText);
		    beforeYestodayText.setTextColor(contentColor);
		} else {
		    beforeYestodayText.setText(ResourcesLibrary.getString(context, R.string.footprint_item_before_yestoday_title));
		    beforeYestodayText.setTextColor(availableColor);
		}
		
		// All arrows are hidden here, so selectItem can show exactly one.
		currentArrow.setVisibility(View.INVISIBLE);
		closeArrow.setVisibility(View.INVISIBLE);
		todayArrow.setVisibility(View.INVISIBLE);
		yestodayArrow.setVisibility(View.INVISIBLE);
		beforeYestodayArrow.setVisibility(View.INVISIBLE);
	}

	/**
	 * Redraws the rows, then shows the arrow and highlight color of the row with the matching view
	 * id. An unknown id returns after the redraw, shows no arrow and leaves selectedItem
	 * unchanged.
	 */
	void selectItem(int itemId) {
		View arrow;
		TextView text;
		updateTabs(false);
		switch (itemId) {
		case R.id.item_current:
			arrow = currentArrow;
			text = currentText;
			break;
		case R.id.item_today:
			arrow = todayArrow;
			text = todayText;
			break;
		case R.id.item_yestoday:
			arrow = yestodayArrow;
			text = yestodayText;
			break;
		case R.id.item_before_yestoday:
			arrow = beforeYestodayArrow;
			text = beforeYestodayText;
			break;
		case R.id.item_close:
			arrow = closeArrow;
			text = closeText;
			break;
		default:
			return;
		}
		arrow.setVisibility(View.VISIBLE);
		text.setTextColor(highlightColor);
		selectedItem = itemId;
	}

	/**
	 * Makes the close row both the selected and the default item without redrawing; the view
	 * changes on the next selectItem.
	 */
	public void resetSelection() {
		selectedItem = R.id.item_close;
		defaultItem = selectedItem;
	}
	
	@Override
    protected void initData() {
		resetSelection();
		selectItem(R.id.item_close);
    }

	/**
	 * The five rows use this fragment's onClick; the switch, the bottom bar and the switch
	 * container each get their own listener built around this fragment.
	 */
	@Override
    protected void bindListeners() {
		currentItem.setOnClickListener(this);
		closeItem.setOnClickListener(this);
		
		todayItem.setOnClickListener(this);
		yestodayItem.setOnClickListener(this);
		beforeYestodayItem.setOnClickListener(this);
		
        footprintSwitch.setOnCheckedChangeListener(new TrajectoryCheckListener(this));
        
		DimPanelBottomBar bbarEco = (DimPanelBottomBar) rootView.findViewById(R.id.btn_bootom_bar);
        bbarEco.setOnItemClickListener(new TrajectoryModeListener(this));
        
        switchContainer.setOnClickListener(new TrajectoryToggleClickListener(this));
    }

	@Override
	public void onClick(View v) {
		selectItem(v.getId());
	}

	/**
	 * Calls the base refresh directly, skipping this class's override, so no restore runnable is
	 * queued.
	 */
	public void closeDialog() {
		super.onRefresh();
	}
	
    /**
     * Clears both footprint flags, then reports to the listener with footprintPending false and
     * pageExit true. For example, a stop 3 s ago passes a one-item list, and a stop 8 s ago passes
     * null.
     */
    public void refreshTrajectories() {
    	setFootprintEnabled(false);
    	if (listener != null) {
            TrajectoryModel model = TrackDao.getInstance().findTrackByDate(DateLibrary.getYMD());
            List<TrajectoryModel> trackList = null;
            // only pass on today's track if it stopped less than five seconds ago
            if (model != null && ((System.currentTimeMillis() - model.getStopTime()) < 5000)) {
                trackList = new ArrayList<TrajectoryModel>();
                trackList.add(model);
            }
    		listener.onTrajectoryLoaded(false, true, trackList, 0);
		}
    }
    
    /**
     * Allocates the three-slot array on first use and refills every slot on each call. Each
     * earlier day is a whole multiple of 86400000 ms (one day) before now, turned into a day key
     * by getYMD.
     */
    public void loadHistory() {
        if (dayTrajectories == null) {
            dayTrajectories = new ArrayList[3];
        }
        TrackDao dao = TrackDao.getInstance();
        
        dayTrajectories[0] = dao.listTracksByDate(DateLibrary.getYMD());
        
        dayTrajectories[1] = dao.listTracksByDate(DateLibrary.getYMD(new Date(System.currentTimeMillis() - 86400000L)));
        dayTrajectories[2] = dao.listTracksByDate(DateLibrary.getYMD(new Date(System.currentTimeMillis() - 86400000L * 2)));
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * History reloads only on the first view creation or when the day key has changed since the
	 * last load. An existing root view is reused through setupContentView instead of being
	 * inflated again.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    if (StringLibrary.isEmpty(lastDate) || !lastDate.equals(DateLibrary.getYMD())) {
	        lastDate = DateLibrary.getYMD();
	        loadHistory();
	    }
        return rootView != null ? super.setupContentView() : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
	public void onDestroy() {
        TrackDao.closeInstance();
		super.onDestroy();
	}

	/**
	 * Reapplies the stored switch state and selection each time the dialog starts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		footprintSwitch.setChecked(footprintShown);
		selectItem(selectedItem);
	}
	
    @Override
    public void onRefresh() {
        scheduleRefresh();
        super.onRefresh();
    }

    /**
     * Posts TrajectoryRestoreRunnable on the root view to run 200 ms later, so rootView must
     * already exist.
     */
    final void scheduleRefresh() {
		rootView.postDelayed(new TrajectoryRestoreRunnable(this), 200);
    }
	
}
