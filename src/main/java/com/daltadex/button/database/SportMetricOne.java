/*
 * Holds the three readings that DbHelper stores as sportdata types 1, 2 and 3.
 */
package com.daltadex.button.database;

/**
 * 
 * 活动数据1
 * 
 *
 */
public class SportMetricOne {
	public int value1;
	public int value2;
	public int value3;
}
