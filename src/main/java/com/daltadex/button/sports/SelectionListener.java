/*
 * Callback that receives the index of a newly selected item.
 */
package com.daltadex.button.sports;

public interface SelectionListener {

	void onSelected(int index);
}
