/*
 * Shows today's walk, normal and strong sport totals above a SimpleHistogram whose bars and
 * coordinates both come from SportTodayChart. Picking a bar fades the totals container out, and
 * clearing the pick fades it back in. refreshData hands a date to a new DataUploadThread, and
 * updateTotals turns second counts into formatted durations.
 */
package com.daltadex.button.sports;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.library.utils.DateLibrary;

import java.util.Locale;

public class FragmentSportToday extends Fragment implements SelectionListener {
	TextView normalView, runView, walkDogView, timeView;
	SimpleHistogram chartView;
	SportTodayChart chartData;
	int totalValueHeight = 0;
	/**
	 * new Handler() binds to the Looper of the thread creating the fragment, so anything posted to
	 * it runs there.
	 */
	Handler handler = new Handler();
	final DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);
	View sportDataContainer, subtitleContainer;
	int selectedIndex = -1;

	void updateTotals(TotalDataModel model) {
		int walkDog, run, normal;
		if (model != null) {
			walkDog = model.getWalkDogTime();
			run = model.getSportStrong();
			normal = model.getSportNormal();
		} else {
			walkDog = 0;
			run = 0;
			normal = 0;
		}

		// int multiplication: seconds times 1000 stays in range up to 2,147,483 seconds, far above
		// a day's 86,400.
		walkDogView.setText(DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), walkDog * 1000));
		normalView.setText(DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), normal * 1000));
		runView.setText(DateLibrary.simpleFormatMillisecond(MainApplication.getAppContext(), run * 1000));

	}

	/**
	 * Slots are 10-minute steps: slot 135 gives hour 22 and 5*10 minutes, so "22:30".
	 */
	public static String formatSlotTime(int slot) {
		int hour = slot / 6;
		int min = (slot % 6) * 10;
		return String.format(Locale.getDefault(), "%02d:%02d", hour, min);
	}

	@Override
	public void onSelected(int index) {
		// -1 means no item is selected
		if (index != -1 && selectedIndex == -1) {
			ViewPropertyAnimator animator = sportDataContainer.animate();
			animator.alpha(0f).start();
		} else if (index == -1 && selectedIndex != -1) {
			ViewPropertyAnimator animator = sportDataContainer.animate();
			animator.alpha(1f).start();
		}
		selectedIndex = index;
	}

	/**
	 * Each call starts its own DataUploadThread for the given date.
	 */
	public void refreshData(String date) {
		new DataUploadThread(this, date).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sport_today, container, false);
		normalView = (TextView) view.findViewById(R.id.textview_normal);
		runView = (TextView) view.findViewById(R.id.textview_run);
		walkDogView = (TextView) view.findViewById(R.id.textview_walkdog);
		// Walk-dog time is drawn in opaque pink alongside the red walk icon.
		walkDogView.setTextColor(0xffff6699);

		ImageView walkIcon = (ImageView) view.findViewById(R.id.icon_dog_walkdog);
		walkIcon.setImageResource(R.drawable.dog_walkdog_red);
		timeView = (TextView) view.findViewById(R.id.textview_time);

		sportDataContainer = view.findViewById(R.id.sprotdata_contaner);
		subtitleContainer = view.findViewById(R.id.subtitle_container);

		chartView = (SimpleHistogram) view.findViewById(R.id.chart_sport_today);
		chartData = new SportTodayChart(this);
		HistogramStyle style = HistogramStyle.create(getActivity());
		style.primaryColor = getResources().getColor(R.color.sport_detail_main_color);
		style.highlightColor = getResources().getColor(R.color.sport_detail_main_color);
		style.visibleBorder = true;
		style.visibleLabels = false;
		style.roundedCorners = true;
		chartView.setConfigure(style);
		chartView.setAdapter(chartData);
		chartView.setCoordinateData(chartData);
		chartView.setOnItemSelectedListener(this);
		totalValueHeight = (int) chartView.getmTotleValueHight();
		return view;
	}
}
