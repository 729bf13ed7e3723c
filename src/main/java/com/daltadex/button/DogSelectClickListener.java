/*
 * Handles taps on the dog selector icon, choosing by how many dogs are stored. With none it opens
 * GenderActivity, and with one it opens DogSettingActivity for that dog. With two or more it
 * rebuilds the popup with one row per dog and shows it below the icon. Each row's
 * DogItemClickListener calls back into MainActivity.selectDog through this listener's activity
 * field.
 */
package com.daltadex.button;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.firstrun.GenderActivity;
import com.daltadex.button.info.DogSettingActivity;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;

import java.util.List;

class DogSelectClickListener implements View.OnClickListener {
    final MainActivity activity;

    DogSelectClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the activity's touchLocked flag is set.
        if (activity.touchLocked)
            return;

        List<DogInfoModel> dogModels = DogManager.getInstance().loadDogs();
        int size = dogModels.size();
        if (size == 0) {
            Intent intent;
            intent = new Intent(activity.appContext, GenderActivity.class);
            activity.startActivity(intent);
        } else if (size == 1) {
            Intent intent;
            intent = new Intent(activity.appContext, DogSettingActivity.class);
            // The dog's id travels to the settings screen under the "dog_id" extra.
            intent.putExtra("dog_id", dogModels.get(0).getId());
            activity.startActivity(intent);
        } else {
            // The container is emptied first so rows from an earlier opening do not pile up. Its
            // background is copied from the current root color.
            activity.popupContainer.removeAllViews();
            activity.popupContainer.setBackgroundColor(activity.getRootColor());
            for (DogInfoModel model : dogModels) {
                View convertView = activity.layoutInflater.inflate(R.layout.item_dog_select_menu, null);
                ImageView dogImage = (ImageView) convertView.findViewById(R.id.dog_image);
                TextView dogNameView = (TextView) convertView.findViewById(R.id.dog_name);
                Drawable drawable = AvatorStorage.loadAvatorDrawable(2, model.getId());
                // Without a stored avatar, the image keeps the background from the row layout.
                if (drawable != null) {
                    dogImage.setBackground(drawable);
                }
                dogNameView.setText(model.getName());
                // Only the image is clickable; tapping the name does nothing.
                dogImage.setOnClickListener(new DogItemClickListener(this, model));
                activity.popupContainer.addView(convertView);
            }
            activity.dogSelectPopup.showAsDropDown(activity.dogSelectIcon);
        }
    }
}
