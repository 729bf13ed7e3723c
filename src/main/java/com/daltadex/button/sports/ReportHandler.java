/*
 * Drives ReportActivity's exam progress screen as a message sequence: 2 shows the upload tip and
 * schedules 3 after 1.5 s, and 3 shows the analysis tip and schedules 4. Message 0 shows the
 * stored result with its animation, and 1 shows a failure toast.
 */
package com.daltadex.button.sports;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.daltadex.button.R;

class ReportHandler extends Handler
{
	final ReportActivity activity;

	ReportHandler(final ReportActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2:
			activity.loadingText.setText(R.string.exam_working_tip_upload);
			sendEmptyMessageDelayed(3, 1500);
			break;

		case 3:
			activity.loadingText.setText(R.string.exam_working_tip_anylsis);
			sendEmptyMessageDelayed(4, 1500);
			break;

		case 4:
			activity.examFinished = true;
			// The reply already arrived, so show it now. Otherwise ExamResponseListener2 sends
			// message 0 when it arrives.
			if (activity.examCancelled)
			{
				sendEmptyMessage(0);
			}
			break;

		case 0:
			activity.showExamResult(activity.lastResult);
			activity.playResultAnimation();
			break;

		case 1:
			Toast.makeText(activity.getBaseContext(), R.string.exam_fail_networt_server_err, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
