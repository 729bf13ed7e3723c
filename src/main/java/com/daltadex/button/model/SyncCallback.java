package com.daltadex.button.model;

/**
 * @ClassName: SyncCallback
 *               
 */
public interface SyncCallback {
	/**
	 * 每次同步数据成功的时候触发
	 */
	void onSuccess();

	/**
	 * 同步数据的进度
	 * 
	 * @param progress
	 */
	void onProgress(int progress);

	/**
	 * 同步数据失败
	 */
	void onFailure();
}
