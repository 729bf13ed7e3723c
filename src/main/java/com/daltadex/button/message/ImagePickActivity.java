/*
 * Lets the user choose one image through the system picker and returns its content URI to the
 * caller. onCreate sets the layout and launches the picker at once. The picker's answer arrives in
 * onActivityResult: on success the URI is stored in imageUri and shown in imageView, and any other
 * result code ends the activity as cancelled. The OK button returns the stored URI, and the cancel
 * button returns no data.
 */
package com.daltadex.button.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.g_2;
import com.daltadex.button.R;
import com.daltadex.button.util.ImageOptions;

// 启动系统的调用选择功能
public class ImagePickActivity extends Activity {
    private ImageView imageView;
    private Uri imageUri;

    private void loadImage(Intent data) {
        if (data != null) {
            imageUri = data.getData();
            g_2.a().a(imageUri.toString(), imageView, ImageOptions.getDefault());
        }
    }

    public void launchPicker() {
        Intent pickFromFile = new Intent();
        pickFromFile.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // ACTION_GET_CONTENT is tried first; if starting it throws, the same intent is resent as
        // ACTION_PICK. Both use request code 2, which is the only case onActivityResult matches.
        try {
            /* 进入选图界面 */
            pickFromFile.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(pickFromFile, 2);
        } catch (Exception e) {
            /* 如果上面的方式不能允许，就用第二种方式 */
            pickFromFile.setAction(Intent.ACTION_PICK);
            startActivityForResult(pickFromFile, 2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    loadImage(data);
                    break;
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    public void onClickCancel(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickOk(View v) {
        Intent data = new Intent();
        data.setData(imageUri);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
        imageView = (ImageView) findViewById(R.id.imageview);
        launchPicker();
    }
}
