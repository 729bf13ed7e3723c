/*
 * Runnable posted by SportTodayChart.loadDay that applies a freshly built chart on the handler's
 * thread. It updates the totals, or clears them when no day model was found. It then redraws the
 * chart view and swaps the new points and maximum into the owner's shared fields.
 */
package com.daltadex.button.sports;

import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;

import java.util.List;

class ChartUpdateTask implements Runnable
{
	final SportTodayChart owner;
	private final SportDataModel model;
	private final List list;
	private final float value;

	ChartUpdateTask(final SportTodayChart _owner,
	    final SportDataModel _model, final List _points,
	    final float _datamax)
	{
		owner = _owner;
		model = _model;
		list = _points;
		value = _datamax;
	}

	@Override
	public void run()
	{
		if (model != null)
		{
			owner.today.updateTotals(SportDataServer.sumTotal(owner.models));
		}
		else
		{
			owner.today.updateTotals(null);
		}

		owner.today.chartView.refresh();

		owner.points.clear();
		owner.points.addAll(list);

		owner.maxValue = value;
	}
}
