/*
 * Base fragment holding one DataReadyListener, which FragmentSportHistory notifies with the
 * selected day's date.
 */
package com.daltadex.button.sports;

import android.support.v4.app.Fragment;

public class HistoryFragment extends Fragment {
	protected DataReadyListener dataReadyListener;

	public void setDataReadyListener(DataReadyListener listener) {
		dataReadyListener = listener;
	}

}
