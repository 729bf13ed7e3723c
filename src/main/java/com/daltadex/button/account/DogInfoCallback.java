/*
 * Receives the dog list once a fetch finishes; the list may be null.
 */
package com.daltadex.button.account;

import com.daltadex.button.model.DogInfoModel;

import java.util.List;

public interface DogInfoCallback {
    void onDogInfoLoaded(List<DogInfoModel> list);
}
