/*
 * Runs the list screen's sync UI on the handler's thread. Message 7 shows the pull-to-refresh
 * header's percent label and counts it up to 99%. Message 6 turns the code in arg1 into a toast
 * and may end the refresh; when it does, message 8 follows 200 ms later and hides the label.
 * Message 5 resets the data source to index 0 and starts a refresh.
 */
package com.daltadex.button.sports;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.daltadex.button.R;
import com.daltadex.library.utils.ResourcesLibrary;
import com.xiaomi.mipush.sdk.MiPushMessage;

class SportsListHandler extends Handler {
    final SportsActivityWithListView activity;

    SportsListHandler(SportsActivityWithListView activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // A message carrying a MiPushMessage is only logged and skips the what switch entirely.
        if (null != message.obj && message.obj instanceof MiPushMessage) {
            Log.i("button", "handle MiPushMessage in SportsActivityWithListView");
        } else {
            switch (message.what) {
                case 7:
                    //开始显示百分比
                    SportsViewHolder holder = (SportsViewHolder) activity.pullToRefreshView.getTag();
                    holder.percent.setVisibility(View.VISIBLE);
                    // The count stops at 99; only the success case below writes 100%.
                    ValueAnimator animator = ValueAnimator.ofInt(0, 99);
                    animator.addUpdateListener(new PercentUpdateListener(this, holder));
                    animator.setDuration(800).start();

                    break;
                case 5:
                    activity.onDataSourceChanged(0);
                    activity.pullRefreshHelper.startRefresh();
                    break;
                case 6:
                    int errno = message.arg1;
                    int errMsgId;
                    boolean closeSync;
                    // errno is either a sync error code or a string resource id
                    switch (errno) {
                        // Codes 1 to 11 and 111 each map to their own error text.
                        case 1:
                            errMsgId = R.string.tracking_err_no_host;
                            closeSync = true;
                            break;
                        case 2:
                            errMsgId = R.string.tracking_err_not_bind;
                            closeSync = true;
                            break;
                        case 4:
                            errMsgId = R.string.tracking_err_auth_failed;
                            closeSync = true;
                            break;
                        case 5:
                            errMsgId = R.string.tracking_err_auth_timeout;
                            closeSync = true;
                            break;
                        case 6:
                            errMsgId = R.string.tracking_err_connect_disconnect;
                            closeSync = true;
                            break;
                        case 7:
                            // Also asks the user to turn Bluetooth on; the result returns to the
                            // activity under request code 10.
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            activity.startActivityForResult(enableBtIntent, 10);
                            errMsgId = R.string.tracking_tips_bluetooth_closed;
                            closeSync = true;
                            break;
                        case 8:
                            errMsgId = R.string.tracking_err_host_crash;
                            closeSync = true;
                            break;
                        case 9:
                            errMsgId = R.string.tracking_err_8mlost;
                            // Code 9 shows its error but leaves the refresh running and the
                            // percent label visible.
                            closeSync = false;
                            break;
                        case 10:
                            errMsgId = R.string.tracking_err_device_null;
                            closeSync = true;
                            break;
                        case 11:
                            errMsgId = R.string.tracking_err_uuid;
                            closeSync = true;
                            break;
                        case 111:
                            errMsgId = R.string.device_sync_error;
                            closeSync = true;
                            break;
                        case R.string.tracking_state_disconnect:
                            errMsgId = R.string.tracking_state_disconnect;
                            closeSync = true;
                            break;
                        // Success writes 100% and shows a success toast; errMsgId -1 skips the
                        // error toast below.
                        case R.string.sports_data_update_success:
                            SportsViewHolder sh = (SportsViewHolder) activity.pullToRefreshView.getTag();
                            sh.percent.setText("100%");
                            activity.toastView.showSuccess(ResourcesLibrary.getString(activity.appContext, errno));
                            closeSync = true;
                            errMsgId = -1;
                            break;
                        default:
                            // Any other value, 0 included, changes nothing: no toast is shown and
                            // the refresh keeps running.
                            closeSync = false;
                            errMsgId = -1;
                            break;
                    }
                    if (closeSync) {
                        // Ends the refresh now and queues message 8, which hides the percent label
                        // 200 ms later.
                        activity.pullRefreshHelper.finishRefresh();
                        sendEmptyMessageDelayed(8, 200);
                    }
                    // Resource ids are positive, so -1 means there is no error text to show.
                    if (errMsgId > 0) {
                        activity.toastView.showError(ResourcesLibrary.getString(activity.appContext, errMsgId));
                    }
                    break;
                case 8:
                    //隐藏同步百分比显示
                    SportsViewHolder sh = (SportsViewHolder) activity.pullToRefreshView.getTag();
                    sh.percent.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
