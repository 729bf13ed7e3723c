/*
 * Background thread that runs today.chartData.loadDay with the payload string it was given,
 * keeping that day load off the caller's thread.
 */
package com.daltadex.button.sports;

class DataUploadThread extends Thread
{
	final FragmentSportToday today;
	private final String payload;

	DataUploadThread(final FragmentSportToday _today, final String _payload)
	{
		today = _today;
		payload = _payload;
	}

	@Override
	public void run()
	{
		try
		{
			today.chartData.loadDay(payload);
		}
		catch (Exception e)
		{

		}
	}
}
