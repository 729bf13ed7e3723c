/*
 * Single-method callback that hands a String of data to its implementer.
 */
package com.daltadex.button.sports;

public interface DataReadyListener
{
	void onDataReady(String data);
}
