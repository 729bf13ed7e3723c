/*
 * A ten-minute bucket of sport data. A factory stamps it with the slot's start time, and sum folds
 * finer items into it, adding their counters and deriving a sleep state and a walk flag.
 */
package com.daltadex.button.model;

import android.util.Log;

import com.daltadex.button.support.DateUtil;

import java.util.Calendar;

public class Data10MinsModel extends SportDataItemModel {
	float processedVigor = 0;
	int walkDogSum = 0;
	int sleepStateSum = 0;
	private boolean sleepZeroSeen = false;

	/**
	 * 构造10分钟时间格式，例如：2015-03-28 04:10:00
	 */
	public static Data10MinsModel createWithTimeIndex(Calendar date,
			int interval) {
		String sportTime = DateUtil.formatDate(date, "yyyy-MM-dd ");
		// interval counts 10-minute slots from midnight. For example, 25 gives 25/6 = 4 hours and
		// 25%6*10 = 10 minutes, so 04:10:00.
		sportTime += String.format("%02d:%02d:00", interval / 6,
				interval % 6 * 10);
		Data10MinsModel item = new Data10MinsModel();
		item.SportTime = sportTime;
		return item;
	}

	public float getProcessedVigor() {
		return processedVigor;
	}

	public int getWalkdogSum() {
		return walkDogSum;
	}

	/**
	 * 累加其它对象数据
	 */
	public void sum(SportDataItemModel u) {
		this.Vigor += u.Vigor;
		this.processedVigor += u.getProcessedVigor();
		this.FastRun += u.getFastRun();
		this.Jump += u.getJump();
		this.Move += u.getMove();
		this.Run += u.getRun();
		this.Walk += u.getWalk();
		this.sleepStateSum += u.getSleepState();
		Log.d("",this.getSportTime()+" tendata: "+0+", "+u.getVigor());
		this.walkDogSum += u.getWalkDog();
		// SLEEP_NO is sticky: once any summed item reports it, every later sum keeps SLEEP_NO.
		// Otherwise deep sleep needs the running sleep-state total to equal exactly 10.
		if (SLEEP_NO == u.getSleepState() || sleepZeroSeen) {
			sleepZeroSeen = true;
			this.sleepState = SLEEP_NO;
		} else {
			if (this.sleepStateSum == 10) {
				this.sleepState = SLEEP_DEEP;
			}else{
				this.sleepState = SLEEP_NORMAL;
			}
		}

		// At least 3 walk counts across the summed items mark the bucket as a dog walk.
		if (this.walkDogSum > 2) {
			this.WalkDog = 1;
		} else {
			this.WalkDog = 0;
		}
	}
}
