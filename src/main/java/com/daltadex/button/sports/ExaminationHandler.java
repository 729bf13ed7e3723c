/*
 * Drives the examination screen on the handler's thread. Messages 2 and 3 set the status text and
 * chain to the next step after 700 ms each. Message 4 marks the analysis done, 0 shows the score
 * and plays its animation, and 1 reports failure and closes the activity.
 */
package com.daltadex.button.sports;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ExaminationHandler extends Handler {
	final ExaminationActivity activity;

	ExaminationHandler(ExaminationActivity act) {
        activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				activity.showScore(activity.score);
				activity.animView.clearAnimation();
				activity.scoreView.playAnimation(1000);
				break;
			case 1:
				Toast.makeText(activity.getBaseContext(), "体检失败", Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 2:
				activity.statusText.setText("正在上传运动数据...");
				sendEmptyMessageDelayed(3, 700);
				break;
			case 3:
				activity.statusText.setText("正在分析...");
				sendEmptyMessageDelayed(4, 700);
				break;
			case 4:
				activity.analysisDone = true;
				// The score is shown here only if the reply arrived during the 1.4 s status
				// sequence.
				if(activity.responseReceived){
					sendEmptyMessage(0);
				}
				break;
		}

	}
}
