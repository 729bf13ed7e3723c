/*
 * Handles a dialog choice. Item 0 passes the app's button.db database file and a target path under
 * external storage to an external helper, then shows a short toast. Other items do nothing.
 */
package com.daltadex.button.device;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class DatabaseExportListener implements DialogInterface.OnClickListener {

    final DeviceActivity activity;

    DatabaseExportListener(DeviceActivity activity) {
        this.activity = activity;
    }

    //点击事件处理
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                //导出数据库
                File data = activity.getDatabasePath("button.db");
                // The target resolves to the external storage root followed by button/button.db,
                // joined with the platform separator.
                String path = Environment.getExternalStorageDirectory() + File.separator;
                String filename = "button" + File.separator + "button.db";
                File exported = new File(path + filename);
                try {
                    b.a.a.a.a_2.a(data, exported);
                } catch (IOException e) {
                    // An IOException is only printed, and the toast below runs on both paths.
                    e.printStackTrace();
                }
                //提示导出完毕
                Toast.makeText(activity.appContext, "done", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
