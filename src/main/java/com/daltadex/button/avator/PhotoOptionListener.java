/*
 * Maps bottom bar taps on the avatar screen: position 0 confirms and saves, position 1 retakes or
 * closes, and other positions are ignored.
 */
package com.daltadex.button.avator;

import com.daltadex.button.widget.OnItemClickListener;

class PhotoOptionListener implements OnItemClickListener {

    private final ChangeAvatorActivity activity;

    PhotoOptionListener(ChangeAvatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 1: {
                activity.retakeOrClose();
                break;
            }
            case 0: {
                activity.confirmAndFinish();
                break;
            }
        }
    }
}
