/*
 * Accumulates sport totals, either item by item from SportDataItemModel or by adding another
 * TotalDataModel. Counts are summed as given, and vigor uses each item's processed value. Sleep
 * grows by TIME_STEP for each item in the normal or deep sleep state.
 */
package com.daltadex.button.model;

import android.util.Log;

/**
 * @ClassName: TotalDataModel
 *               由多次SportDataItemModel相加组成
 */
public class TotalDataModel {
	private int FastRunTotal;
	private int JumpTotal;
	private int MoveTotal;
	private int RunTotal;
	private int WalkTotal;
	private int WalkDogCount;
	
	private int sleepTotal;
	private int deepSleepTotal;
	/**
	 * Sleep time added per sleeping item and walk time per walk-dog count.
	 */
	protected int TIME_STEP=120;

	private float resereTotal; // 总活力值;
	
	/* 总快跑量 */
	public int getFastRunTotal() {
		return FastRunTotal;
	}

	/**
	 * 总跳跃量
	 */
	public int getJumpTotal() {
		return JumpTotal;
	}
	public int getDeepSleepTotal() {
		return deepSleepTotal;
	}

	/* 总运动量*/
	public int getMoveTotal() {
		return MoveTotal;
	}

	/**
	 * 返回处理后的活力总量
	 */
	public float getProcesedVigorTotal() {
		return resereTotal;
	}

	/* 总跑量*/
	public int getRunTotal() {
		return RunTotal;
	}

	/**
	 * @return 休眠时长
	 */
	public int getSleepTotal() {
		return sleepTotal;
	}

	/* 普通运动量：走*/
	public int getSportNormal() {
		return WalkTotal;
	}

	/**
	 * 激烈运动量：跑+快跑
	 */
	public int getSportStrong() {
		return RunTotal + FastRunTotal;
	}

	/**
	 * 遛狗次数
	 */
	public int getWalkDogCount() {
		return WalkDogCount;
	}
	/**
	 * 遛狗时间
	 */
	public int getWalkDogTime(){
		// Example: 3 walk-dog counts give 3 × 120 = 360.
		return WalkDogCount*TIME_STEP;
	}

	/**
	 * 总行走量
	 */
	public int getWalkTotal() {
		return WalkTotal;
	}

	public void setDeepSleepTotal(int deepSleepTotal) {
		this.deepSleepTotal = deepSleepTotal;
	}

	public void setFastRunTotal(int fastRunTotal) {
		FastRunTotal = fastRunTotal;
	}

	public void setJumpTotal(int jumpTotal) {
		JumpTotal = jumpTotal;
	}

	public void setMoveTotal(int moveTotal) {
		MoveTotal = moveTotal;
	}

	public void setProcesedVigorTotal(int procesedVigorTotal) {
		// Takes an int but keeps it in the float vigor total.
		resereTotal = procesedVigorTotal;
	}

	public void setRunTotal(int runTotal) {
		RunTotal = runTotal;
	}
	
	public void setSleepTotal(int sleepTotal) {
		this.sleepTotal = sleepTotal;
	}
	public void setWalkDogCount(int walkDogCount) {
		WalkDogCount = walkDogCount;
	}

	public void setWalkTotal(int walkTotal) {
		WalkTotal = walkTotal;
	}

	/**
	 * 加法
	 * 
	 * @param data
	 */
	public void sum(SportDataItemModel data) {
		// Each call adds one item; passing the same item twice counts it twice.
		FastRunTotal += data.getFastRun();
		JumpTotal += data.getJump();
		MoveTotal += data.getMove();
		RunTotal += data.getRun();
		WalkTotal += data.getWalk();
		WalkDogCount += data.getWalkDog();
		resereTotal += data.getProcessedVigor();
		// Items in any other sleep state add no sleep time.
		if (data.getSleepState() == SportDataItemModel.SLEEP_NORMAL) {
			sleepTotal += TIME_STEP;
		}
		else if (data.getSleepState() == SportDataItemModel.SLEEP_DEEP) {
			Log.d("", "deepsleep: "+data.getSportTime());
			deepSleepTotal += TIME_STEP;
		}
		
	}
	/**
	 * Adds another total field by field, including both sleep times and vigor.
	 */
	public void sum(TotalDataModel data) {
		FastRunTotal += data.getFastRunTotal();
		JumpTotal += data.getJumpTotal();
		MoveTotal += data.getMoveTotal();
		RunTotal += data.getRunTotal();
		WalkTotal += data.getWalkTotal();
		WalkDogCount += data.getWalkDogCount();
		sleepTotal += data.sleepTotal;
		deepSleepTotal += data.deepSleepTotal;
		resereTotal += data.getProcesedVigorTotal();
	}
}
