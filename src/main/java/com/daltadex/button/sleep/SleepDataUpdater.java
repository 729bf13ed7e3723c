/*
 * Applies the runs built by SleepChartData.loadData on the handler's thread: first the totals,
 * then segments and totalCount, then a chart refresh.
 */
package com.daltadex.button.sleep;

import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;

import java.util.List;

class SleepDataUpdater implements Runnable {
	final SleepChartData owner;
	private final int totalCount;
	private final List segments;
	private final SportDataModel model;

	SleepDataUpdater(SleepChartData owner, SportDataModel model, List segments, int totalCount) {
		this.owner = owner;
		this.model = model;
		this.segments = segments;
		this.totalCount = totalCount;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (model != null) {
			owner.fragment.updateTotals(SportDataServer.sumTotal(owner.dataItems));
		} else {
			owner.fragment.updateTotals(null);
		}
		owner.segments.clear();
		owner.segments.addAll(segments);
		owner.totalCount = totalCount;
		owner.fragment.chart.refresh();
		// Checked after the refresh, so the wider 18-slot label step only shows from the next
		// refresh.
		if (owner.getSpan() > 120) {
			owner.stepSize = 18;
		}
	}
}
