/*
 * Handles a tap on one dog's row in the selector popup by selecting that dog and closing the
 * popup. It reaches MainActivity through the parent DogSelectClickListener.
 */
package com.daltadex.button;

import android.view.View;

import com.daltadex.button.model.DogInfoModel;

class DogItemClickListener implements View.OnClickListener {

    final DogSelectClickListener parent;

    private final DogInfoModel model;

    DogItemClickListener(DogSelectClickListener parent, DogInfoModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        parent.activity.selectDog(model.getId());
        parent.activity.dogSelectPopup.dismiss();
    }
}
