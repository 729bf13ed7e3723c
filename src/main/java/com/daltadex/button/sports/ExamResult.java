/*
 * Plain holder for one exam outcome (level, rank and advice text) tied to its ReportActivity;
 * toString formats the three values for log output.
 */
package com.daltadex.button.sports;

class ExamResult
{
	final ReportActivity activity;

	public int level;
	public int rank;
	public String advice = "";

	public ExamResult(final ReportActivity _activity, int level, int rank, String advice)
	{
		activity = _activity;
		this.level = level;
		this.rank = rank;
		this.advice = advice;
	}

	@Override
	public String toString()
	{
		return String.format("level: %d, rank: %d, advice: %s", new Object[] { level, rank, advice });
	}
}
