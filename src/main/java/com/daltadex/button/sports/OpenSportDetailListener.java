/*
 * Opens SportDetailActivity from the top view's context on click. FLAG_ACTIVITY_NEW_TASK lets
 * startActivity work even when that context is not an Activity.
 */
package com.daltadex.button.sports;

import android.content.Intent;
import android.view.View;

class OpenSportDetailListener implements View.OnClickListener {
    final SportTopView topView;

    OpenSportDetailListener(SportTopView sportTopView) {
        topView = sportTopView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(topView.getContext(), SportDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        topView.getContext().startActivity(intent);
    }
}
