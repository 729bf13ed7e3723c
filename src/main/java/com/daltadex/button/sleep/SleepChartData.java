/*
 * Groups one day's 10-minute sleep records for the current dog into runs of equal sleep state, and
 * serves them to a histogram as bars and hour labels. loadData builds the runs in a separate list
 * and posts a SleepDataUpdater to the fragment's handler. That updater copies the runs into
 * segments and totalCount and refreshes the chart, so every getter reads what the last updater
 * left. Slots are 10-minute indexes into the day, six to an hour, as getLabelAt shows.
 */
package com.daltadex.button.sleep;

import android.util.Log;

import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.Data10MinsModel;
import com.daltadex.button.model.SportDataItemModel;
import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.sports.HistogramDataSource;
import com.daltadex.button.sports.HistogramLabelSource;
import com.daltadex.library.utils.DateLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SleepChartData implements HistogramDataSource, HistogramLabelSource {
	final FragmentSleepToday fragment;
	List<TimeSlot> segments;
	List<Data10MinsModel> dataItems;
	int totalCount;
	int startPosition;
	int endPosition;
	/**
	 * Slots between x-axis labels: 12, or two hours, at first, and 18 once the updater sees a span
	 * over 120 slots.
	 */
	int stepSize;

	/**
	 * Null or invalid items are skipped but still advance i, so startSlot stays the item's slot
	 * index. A valid item joins the last run whenever its state matches, even across skipped
	 * items.
	 */
	@SuppressWarnings("unchecked")
	public void loadData(String date) {
		List seg = new ArrayList<TimeSlot>();
		long currentId = LoginManager.getInstance().getCurrentDogId();
		SportDataModel datamodel = SportDataServer.getInstance().getSportDataByDate(date, currentId);

		int count = 0;
		if (datamodel != null) {
			dataItems = SportDataServer.get10MinsList(datamodel);
			Log.d("FragmentSleepToday", "datas count: " + dataItems.size());

			int i = 0;
			for (SportDataItemModel m : dataItems) {
				if (m != null && m.isValid()) {
					Log.d("FragmentSleepToday", "sleepstatus: " + m.getSleepState());
					int sleepstatus = m.getSleepState();
					// if status is the same, extend current segment
					// otherwise, create a new segment
					if (seg.size() > 0 && sleepstatus == ((TimeSlot) seg.get(seg.size() - 1)).value) {
						((TimeSlot) seg.get(seg.size() - 1)).durationSlots++;
					} else {
						TimeSlot timeslot = new TimeSlot(fragment);
						timeslot.startSlot = i;
						timeslot.value = sleepstatus;
						timeslot.durationSlots++;
						seg.add(timeslot);
					}
				}
				i++;
			}
			// No valid items posts an empty segment list, so the chart clears the previous day.
			if (seg.size() == 0) {
				fragment.handler.post(new SleepDataUpdater(this, datamodel, seg, 0));
				return;
			} else {
				// Leading and trailing state-0 runs are left out of the measured span: it starts
				// just after a leading one and ends just before a trailing one.
				endPosition = 0;
				startPosition = 0;
				if (((TimeSlot) seg.get(0)).value == 0) {
					startPosition = ((TimeSlot) seg.get(0)).getEndSlot() + 1;
				} else {
					startPosition = ((TimeSlot) seg.get(0)).startSlot;
				}
				TimeSlot ts = (TimeSlot) seg.get(seg.size() - 1);
				if (ts.value == 0) {
					endPosition = ts.startSlot - 1;
				} else {
					endPosition = ts.getEndSlot();
				}
				int timeLength = endPosition - startPosition < 0 ? 0 : endPosition - startPosition;
				// Under 72 slots (12 hours), 72 slots are cut from the edge runs: all from a
				// state-0 first run, all from a state-0 last run, or else split by length. For
				// example, runs of 30 and 90 give ts0Reduce (int)(30/120*72) = 18 and tsReduce 54,
				// leaving 12 and 36. With one run, ts0 and ts are the same object and it loses all
				// 72.
				if (timeLength < 72) {
					TimeSlot ts0 = (TimeSlot) seg.get(0);
					if (ts0.value == 0 && ts.value != 0) {
						ts0.startSlot += 72;
						ts0.durationSlots -= 72;
					} else if (ts0.value != 0 && ts.value == 0) {
						ts.durationSlots -= 72;
					} else {
						int ts0Reduce = (int) ((float) ts0.durationSlots / (ts.durationSlots + ts0.durationSlots) * 72f);
						int tsReduce = 72 - ts0Reduce;
						ts0.startSlot += ts0Reduce;
						ts0.durationSlots -= ts0Reduce;
						ts.durationSlots -= tsReduce;
					}
				}
				for (TimeSlot ts1 : (List<TimeSlot>) seg) {
					count += ts1.durationSlots;
				}
			}
		}
		// datamodel may be null, which the updater turns into zero totals.
		fragment.handler.post(new SleepDataUpdater(this, datamodel, seg, count));
	}

	/**
	 * Labels sit on whole hours: the slots before the first hour mark after start and after the
	 * last mark before end are dropped, then one label goes per stepSize. Start 130 and end 200
	 * give 71 - 2 - 2 = 67, and 67/12 + 1 = 6. A start already on the hour skips a full hour.
	 */
	@Override
	public int getCount() {
		int count = (getEnd() - getStart() + 1) - (6 - (getStart() % 6)) - (getEnd() % 6);
		Log.d("FragmentSleepToday", "getCoordinateCount: " + count);
		return count / stepSize + 1;
	}

	@Override
	public String getLabel(int position) {
		int step = (getStart() + (6 - (getStart() % 6)) + stepSize * position);
		// position of coordinate in segment
		Log.d("FragmentSleepToday", "getCoordinateName: " + step);
		return FragmentSleepToday.formatSlotTime(step);
	}

	/**
	 * Same offset as getLabel, but as a truncated percentage of the span: start 130 and span 71
	 * give pos 14 for position 1, so 19.
	 */
	@Override
	public int getValue(int position) {
		int pos = 6 - (getStart() % 6) + stepSize * position;
		int maxSegmentPostition = getEnd() - getStart() + 1;
		// width percent
		int topadd = (int) (((float) pos / maxSegmentPostition) * 100);
		// position of coordinate in segment
		Log.d("FragmentSleepToday", "getCoordinatePosition: " + pos + ",start:" + getStart());
		return topadd;
	}

	/**
	 * Inclusive slot count; with no runs it is 1, since getStart and getEnd both return 0.
	 */
	public int getSpan() {
		return getEnd() - getStart() + 1;
	}

	public int getStart() {
		if (segments.size() == 0) {
			return 0;
		} else {
			return segments.get(0).startSlot;
		}
	}

	public int getEnd() {
		if (segments.size() == 0) {
			return 0;
		} else {
			return segments.get(segments.size() - 1).getEndSlot();
		}
	}

	/**
	 * segments must exist and fragment must be set before loadData, which posts to the fragment's
	 * handler an updater that fills segments.
	 */
	public SleepChartData(FragmentSleepToday fragment) {
		this.fragment = fragment;
		this.segments = new ArrayList<TimeSlot>();
		stepSize = 12;
		String time = DateLibrary.getYMD();
		loadData(time);
	}

	@Override
	public int getItemCount() {
		return segments.size();
	}

	@Override
	public int getBarHeightAt(int index) {
		TimeSlot tmpsegment = segments.get(index);
		// Scaled sleep state.
		return tmpsegment.value * 35;
	}

	/**
	 * Any state other than normal or deep sleep gets color 0, which Android draws as fully
	 * transparent.
	 */
	@Override
	public int getBarColorAt(int index) {
		TimeSlot tmpsegment = segments.get(index);
		int color;
		int sleepStatus = tmpsegment.value;
		if (sleepStatus == SportDataItemModel.SLEEP_NORMAL) {
			color = fragment.getResources().getColor(R.color.sleep_detail_main_color50);
		} else if (sleepStatus == SportDataItemModel.SLEEP_DEEP) {
			color = fragment.getResources().getColor(R.color.sleep_detail_main_color75);
		} else {
			color = 0;
		}
		return color;
	}

	/**
	 * Float division, so a totalCount of 0 yields NaN or Infinity rather than an exception.
	 */
	@Override
	public float getRatioAt(int index) {
		return (float) segments.get(index).durationSlots / totalCount;
	}

	@Override
	public String getLabelAt(int index) {
		return String.format(Locale.getDefault(), "%02d:%02d", index / 6, (index % 6) * 10);
	}

	@Override
	public int getBarGap() {
		return 0;
	}

	public TimeSlot getSegment(int index) {
		return segments.get(index);
	}
}
