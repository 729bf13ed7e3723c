/*
 * Holds the three readings that DbHelper stores as sportdata types 4, 5 and 6.
 */
package com.daltadex.button.database;

/**
 * 
 * 活动数据2
 * 
 *
 */
public class SportMetricTwo {
	public int value1;
	public int value2;
	public int value3;
}
