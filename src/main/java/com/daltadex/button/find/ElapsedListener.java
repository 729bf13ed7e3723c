/*
 * Declares a single callback that is handed one long value.
 */
package com.daltadex.button.find;

/**
 * 剩余时间回调
 * 
 */
public interface ElapsedListener {
	abstract void onElapsed(long l);
}
