/*
 * Relays messages from the download thread to FirmwareChecker's callback and skips the callback
 * when none is set. Message 1 reports percent progress, 2 a stopped download, 3 a cancelled one as
 * progress -1, and 4 a failure.
 */
package com.daltadex.button.device;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.support.DeviceImageFiles;

class FirmwareCheckHandler extends Handler {
	
	final FirmwareChecker checker;
	
	FirmwareCheckHandler(FirmwareChecker checker)
	{
		this.checker = checker;
	}
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (checker.callback != null) {
            	checker.callback.onDownloadProgress(msg.arg1);
            }
            break;
        case 2:
            if (checker.callback != null) {
            	checker.callback.onDownloadStopped();
            }
            break;
        case 3:
        	// A cancelled or failed download clears the check time, so the next checkFirmware
        	// queries the server again. It also deletes the stored images, because the downloader
        	// skips fetching when the image file already exists.
        	FirmwareChecker.resetCheckTime();
            if (checker.callback != null) {
            	checker.callback.onDownloadProgress(-1);
            }
            DeviceImageFiles.deleteAllImages();
            break;
        case 4:
        	FirmwareChecker.resetCheckTime();
            if (checker.callback != null) {
            	checker.callback.onDownloadError("");
            }
            DeviceImageFiles.deleteAllImages();
        default:
            break;
        }
    }
}
