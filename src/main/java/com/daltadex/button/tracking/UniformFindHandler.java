/*
 * Dispatches activity messages by their what code: 1 hides tips, 2 runs a locate, 3 and 4 refresh
 * the distance text, 5 shows the tip in arg1, 6 sets the zoom icon, 7 cancels the alert and 8
 * requests a fix. Unknown codes are ignored.
 */
package com.daltadex.button.tracking;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.daltadex.button.R;

class UniformFindHandler extends Handler {
    final UniformFindActivity activity;
    
    UniformFindHandler(UniformFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This check only logs; dispatch below still goes by what.
        if (msg.obj != null && msg.obj instanceof com.xiaomi.mipush.sdk.g) {
            Log.i("button", "miPushMessage in UniformFindActivity");
        }
        switch (msg.what) {
            case 1: {
                activity.hideTips();
                break;
            }
            case 2: {
                activity.onLocateClick(null);
                break;
            }
            case 3: 
            case 4: {
                // Distance is refreshed only while locating and when both latitudes are positive,
                // so a latitude of -1 or 0 skips it.
                if (activity.latitude > 0 && activity.targetLat > 0 && activity.locating) {
                    activity.updateDistanceText();
                }
                break;
            }
            case 5: {
                activity.showTips(msg.arg1, false);
                break;
            }
            case 6: { // zoom button icon follows the location mode
                // A negative mode picks the plain icon, mode 2 the network icon, and any other
                // mode the GPS icon; for example, mode 0 gives GPS.
                int resId = activity.currentMode < 0 ? R.drawable.btn_zoom_in_window
                        : activity.currentMode == 2 ? R.drawable.btn_zoom_in_window_network
                                : R.drawable.btn_zoom_in_window_gps;
                activity.zoomInButton.setImageResource(resId);
                break;
            }
            case 7: { // cancel alert
                activity.alerted = false;
                activity.alertPopup.setVisible(false);
                break;
            }
            case 8: {
                if (activity.amapFragment != null) {
                    activity.amapFragment.setFirstFix(true);
                }
                activity.gpsTracker.startSinglePositioning();
                break;
            }
        }
    }

}
