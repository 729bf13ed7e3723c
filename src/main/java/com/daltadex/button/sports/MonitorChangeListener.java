/*
 * Callback reporting a monitor on/off state together with a distance value.
 */
package com.daltadex.button.sports;

public interface MonitorChangeListener
{
	void onValueChanged(boolean isOn, float distance);
}
