/*
 * Copies the walk, run and fast-run totals and the dog walk count from a TotalDataModel into plain
 * public fields.
 */
package com.daltadex.button.chat;

import com.daltadex.button.model.TotalDataModel;

public class Totals {
	public int walkTotal;
	public int runTotal;
	public int dogWalkCount;
	public int fastRunTotal;
	
	/**
	 * m is dereferenced at once, so a null model throws here.
	 */
	public static Totals fromModel(TotalDataModel m) {
		Totals totals = new Totals();
		totals.walkTotal = m.getWalkTotal();
		totals.runTotal = m.getRunTotal();
		totals.dogWalkCount = m.getWalkDogCount();
		totals.fastRunTotal = m.getFastRunTotal();
		return totals;
	}
}
