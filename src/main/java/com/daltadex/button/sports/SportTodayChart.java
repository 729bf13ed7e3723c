/*
 * Builds the data for today's activity histogram and its time axis. loadDay turns each ten-minute
 * slot of the day's sport data into a HistogramItem with vigor, label, walk flag and colour. It
 * then picks the visible window startIndex..endIndex and posts a ChartUpdateTask to install the
 * result. Bar and label lookups index points relative to startIndex, and axis ticks fall on whole
 * hours every labelStep slots.
 */
package com.daltadex.button.sports;

import android.util.Log;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.Data10MinsModel;
import com.daltadex.button.model.SportDataItemModel;
import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.LogLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SportTodayChart implements HistogramDataSource, HistogramLabelSource
{
	final FragmentSportToday today;

	/**
	 * 144 ten-minute slots make 24 hours; the window clamp in loadDay uses 143, the last slot
	 * index.
	 */
	final int pointsPerDay;
	private final boolean isLoading;

	List<HistogramItem> points;
	List<Data10MinsModel> models;
	int startIndex, endIndex;
	float maxValue;
	int labelStep;

	public int getSpan()
	{
		return endIndex - startIndex + 1;
	}

	public SportTodayChart(final FragmentSportToday _today)
	{
		today = _today;

		points = new ArrayList<HistogramItem>();

		isLoading = false;

		maxValue = 0;

		pointsPerDay = 144;

		labelStep = 12;
		
		// Loads today at once, so today.handler must already exist when this chart is constructed.
		loadDay(DateLibrary.getYMD());
	}

	@Override
	public int getBarHeightAt(int position)
	{
		if (startIndex + position < 0 ||
			startIndex + position >= points.size() ||
			maxValue == 0)
		{
			return 0;
		}

		// Proportional height; e.g. ratio 6250, totalValueHeight 200 and maxValue 25000 give 50
		// pixels.
		float ret = points.get(startIndex + position).ratio * today.totalValueHeight / maxValue;
		Log.d("FragmentSportToday", position + " getValuefloat " + points.get(startIndex + position).ratio);
		// Any non-zero slot gets a visible bar of at least 1 pixel.
		if (ret > 0 && ret < 1)
		{
			ret = 1;
		}

		return (int) ret;
	}

	public void loadDay(final String date)
	{
		List<HistogramItem> points = new ArrayList<HistogramItem>();

		float datamax = 0;

		long dogId = LoginManager.getInstance().getCurrentDogId();

		SportDataModel sportDataModel = SportDataServer.getInstance().getSportDataByDate(date, dogId);

		// With no data for the date, points stays empty and datamax stays 0. ChartUpdateTask then
		// clears the totals and every bar height returns 0.
		if (sportDataModel != null)
		{
			models = SportDataServer.get10MinsList(sportDataModel);

			LogLibrary.d("FragmentSportToday", "datas count: " + models.size());

			for (SportDataItemModel item : models)
			{
				HistogramItem point = new HistogramItem();

				// A null slot still adds a default point, so point indexes keep matching slot
				// indexes.
				if (item != null)
				{
					point.ratio = item.getVigor();
					point.label = item.getSportTime();
					point.selected = item.getWalkDog() != 0;

					if (point.ratio > datamax)
					{
						datamax = point.ratio;
					}
				}

				points.add(point);
			}

			for (HistogramItem point : points)
			{
				int color;

				if (point.ratio > 25000.0F / 2.0F)
				{
					color = 0xBDFFFFFF;
				}
				else
				{
					color = 0x7Fffffff;
				}

				// walk slots and other slots are tinted by clearing different colour bits
				if (point.selected)
				{
					color = color & ~0x9966;
				}
				else
				{
					color = color & ~0x66ff;
				}

				point.value = color;
			}

			// When every slot is zero, the window starts at slot 0.
			startIndex = 0;
			// endIndex stays -1 when every slot is zero, becoming 0 after the increment below.
			endIndex = -1;
			for (int i = 0; i < points.size(); ++i)
			{
				if (points.get(i).ratio != 0)
				{
					startIndex = i;
					break;
				}
			}

			for (int i = points.size() - 1; i >= 0; --i)
			{
				if (points.get(i).ratio != 0)
				{
					endIndex = i;
					break;
				}
			}
			// The window ends one slot past the last active one; e.g. activity in slots 30..50
			// gives startIndex 30, endIndex 51.
			endIndex += 1;
			LogLibrary.d("FragmentSportToday", "1start: " + startIndex + ", " + endIndex);

			// show at least 72 ten-minute slots, clamped to the end of the day
            int span = endIndex - startIndex >= 0 ? endIndex - startIndex : 0;
			if (span < 72)
			{
				// For 30..51 the span is 21, so endIndex grows by 51 to 102. For 120..131 the sum
				// would pass 143, so the window is pinned to 71..143.
				endIndex += 72 - span;

				if (endIndex >= 143)
				{
					endIndex = 143;
					startIndex = endIndex - 72;
				}
			}

			if (endIndex - startIndex + 1 > 120)
			{
				labelStep = 18;
			}

			// The maximum passed on is fixed at 25000 rather than the day's peak, so every day's
			// bars share one scale.
			datamax = 25000.0F;
		}

		LogLibrary.d("FragmentSportToday", "start: " + startIndex + ", " + endIndex);

		Runnable taskUpdateUI = new ChartUpdateTask(this, sportDataModel, 
		    points, datamax);

		today.handler.post(taskUpdateUI);
	}

	@Override
	public int getBarColorAt(int position)
	{
		if (startIndex + position >= points.size())
		{
			return 0;
		}

		return points.get(startIndex + position).value;
	}

	@Override
	public float getRatioAt(int position)
	{
		return 1.0f / getItemCount();
	}

	@Override
	public int getItemCount()
	{
		return endIndex - startIndex + 1;
	}

	@Override
	public int getBarGap()
	{
		return getSpan() > 80 ? 2 : 4;
	}

	@Override
	public String getLabelAt(int position)
	{
		LogLibrary.d("FragmentSportToday", "getTime: position: " + position);

		// each slot covers ten minutes
		int _position = startIndex + position;
		// Slot index to hh:mm; e.g. slot 75 is 12:30, since 75/6 = 12 hours and 75%6 = 3 tens of
		// minutes.
		String minute = String.format(Locale.getDefault(), "%02d:%02d", new Object[] { _position / 6, _position % 6 * 10 });

		return minute;
	}

	@Override
	public int getCount()
	{
		// Counts the slots from the first whole-hour tick to the last whole hour; e.g. startIndex
		// 30 and endIndex 102 give 73 - 6 - 0 = 67, so 67/12 + 1 = 6 ticks.
		int ret = endIndex - startIndex + 1 - (6 - startIndex % 6) - endIndex % 6;

		LogLibrary.d("FragmentSportToday", "getCoordinateCount: " + ret);

		return ret / labelStep + 1;
	}

	@Override
	public String getLabel(int index)
	{
		int _position = startIndex + (6 - startIndex % 6) + labelStep * index;
		LogLibrary.d("FragmentSportToday", "getCoordinateName: " + _position);
		return FragmentSportToday.formatSlotTime(_position);
	}

	@Override
	public int getValue(int index)
	{
		int _position = 6 - startIndex % 6 + labelStep * index;
		LogLibrary.d("FragmentSportToday", "getCoordinatePosition: " + _position + ",start:" + startIndex);
		// Tick offset as a percentage of the window; with startIndex 30, endIndex 102 and
		// labelStep 12, index 1 is 18/73*100, truncated to 24.
		return (int) ((float) _position / (endIndex - startIndex + 1) * 100);
	}
}
