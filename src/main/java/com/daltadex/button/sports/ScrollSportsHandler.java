/*
 * Runs the scroll screen's UI work on the handler's thread, chosen by message what. Codes 1 to 4
 * each add one list item, 5 starts pull-to-refresh and 6 ends it with a toast.
 */
package com.daltadex.button.sports;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.R;
import com.daltadex.library.utils.ResourcesLibrary;

class ScrollSportsHandler extends Handler {
    final SportsActivityWithScrollView activity;

    ScrollSportsHandler(SportsActivityWithScrollView activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.addWalkTimeItem();
                break;
            case 2:
                activity.addSpeedItem();
                break;
            case 3:
                activity.addShakeItem();
                break;
            case 4:
                activity.addSpinItem();
                break;
            case 5:
                activity.pullToRefreshHelper.startRefresh();
                break;
            case 6:
                // arg1 is a string resource id. Only the success string gets its own text; any
                // other value, 0 included, shows the generic connection error.
                int errno = msg.arg1;
                activity.pullToRefreshHelper.finishRefresh();
                switch (errno) {
                    case R.string.sports_data_update_success:
                        activity.toastTextView.showSuccess(ResourcesLibrary.getString(activity, errno));
                        break;
                    default:
                        activity.toastTextView.showError(ResourcesLibrary.getString(activity, R.string.device_connection_error));
                        break;
                }
                break;
            default:
                break;
        }
    }
}
