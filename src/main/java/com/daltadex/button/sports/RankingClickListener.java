/*
 * Shows the same short toast on the activity's context for any item click, whatever the position
 * or id.
 */
package com.daltadex.button.sports;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class RankingClickListener implements AdapterView.OnItemClickListener {
	final ExaminationActivity activity;

	RankingClickListener(ExaminationActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Toast.makeText(activity.context, "show ranking", Toast.LENGTH_SHORT).show();
	}
}
