/*
 * Receives a confirmed weight as an int, or a cancel.
 */
package com.daltadex.button.info;

/**
 * 体重点击回调接口
 *
 */
public interface WeightCallback {

	void onConfirmClick(int weight);
	
	void onCancelClick();
}
