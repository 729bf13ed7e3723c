/*
 * Inflates the sport-detail layout and stores its views in SportsActivityWithScrollView's
 * package-private fields, so the activity's touch, pull-to-refresh and data methods work on them.
 * It wires the histogram to the activity's adapter and selection listener and sizes it from the
 * last 30 days. It then schedules the first histogram update once every view is assigned.
 */
package com.daltadex.button.sports;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltadex.button.R;
import com.daltadex.button.widget.PullDownController;
import com.daltadex.button.widget.ScrollBoundsProvider;
import com.daltadex.button.widget.ThreeColorHistogram;
import com.daltadex.button.widget.ToastTextView;

public class SportsActivityWithScrollView$SportsFragment extends Fragment {
	
	SportsActivityWithScrollView activity;

	/**
	 * The no-argument constructor serves system re-creation; onCreateView then falls back to
	 * getActivity() for the activity.
	 */
	public SportsActivityWithScrollView$SportsFragment() {
		super();
	}

	public SportsActivityWithScrollView$SportsFragment(
			SportsActivityWithScrollView activity) {
		super();
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = (SportsActivityWithScrollView) getActivity();
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View content = inflater.inflate(
				R.layout.fragment_sports_with_scrollview, container, false);
		/*
		 * views
		 */
		activity.topView = (ScrollBoundsProvider) content.findViewById(R.id.top_view);

		activity.pullToRefreshView = (FrameLayout) content.findViewById(R.id.pull_to_refresh_view);
		// Caches the header's child views in its tag; the activity's pull callbacks read that tag
		// later.
		activity.bindPullHeader(activity.pullToRefreshView);

		activity.scrollView = (ScrollView) content.findViewById(R.id.scrollview);
		activity.bottomView = content.findViewById(R.id.bottom_view);
		activity.histogram = (ThreeColorHistogram) content.findViewById(R.id.three_color_histogram);
		activity.histogram.setOnSelectionListener(activity.selectionListener);
		activity.histogram.setAdapter(activity.histogramAdapter);

		// The total is 1.3 times the 30-day sum, truncated: a sum of 1000 gives 1300 and a sum of
		// 7 gives 9. activity.repository must already be set.
		activity.histogram.setTotalValue((int) (activity.repository.sumLast30Days() * 1.3f));
		activity.contentContainer = (LinearLayout) content.findViewById(R.id.scrollview_content_container);
		activity.dataTitleLayout = (LinearLayout) content.findViewById(R.id.sport_data_title);
		activity.jumpValue = (TextView) content.findViewById(R.id.tv_jump_value);
		activity.doumaoValue = (TextView) content.findViewById(R.id.tv_doumao_value);
		activity.spinValue = (TextView) content.findViewById(R.id.tv_zhuanquan_value);
		activity.scrollView.setOnTouchListener(new FragmentTouchListener2(this));

		// Created only after topView, bottomView and pullToRefreshView are assigned, since it
		// receives all three along with the activity.
		activity.pullToRefreshHelper = new PullDownController(getActivity(),
				activity.topView, activity.bottomView, activity.pullToRefreshView, activity);
		activity.pullToRefreshHelper.setHasChild(true);
		activity.totalStep = (TextView) content.findViewById(R.id.tv_total_step);
		activity.totalTime = (TextView) content.findViewById(R.id.tv_total_time);
		activity.totalCalorie = (TextView) content.findViewById(R.id.tv_total_calorie);

		activity.fastRunDistance = (TextView) content.findViewById(R.id.info_step_fastrun_distance);
		activity.fastRunDuration = (TextView) content.findViewById(R.id.info_step_fastrun_duration);
		activity.normalDistance = (TextView) content.findViewById(R.id.info_step_normal_distance);
		activity.normalDuration = (TextView) content.findViewById(R.id.info_step_normal_duration);
		activity.walkDistance = (TextView) content.findViewById(R.id.info_step_walk_distance);
		activity.walkDuration = (TextView) content.findViewById(R.id.info_step_walk_duration);

		activity.toastTextView = (ToastTextView) content.findViewById(R.id.toast_text_view);

		// Comes after histogram is assigned, because postHistogramUpdate posts on that view.
		activity.postHistogramUpdate();
		return content;
	}

}
