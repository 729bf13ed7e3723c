/*
 * Merges the server's pet list into the local store through DogManager, asks for sport data for
 * pets that are new, then gives the caller's callback the stored dogs. The owner's loading flag is
 * cleared on every path, including the network error path. A negative result means the session was
 * rejected, so the user is logged out and sent back to login.
 */
package com.daltadex.button.account;

import com.android.volley.VolleyError;
import com.daltadex.button.EventCenter;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.info.DogBreedTable;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.server.ServerControllerLibrary;
import com.daltadex.library.utils.DateLibrary;

import org.json.JSONArray;
import org.json.JSONObject;

class DogInfoResponseListener implements ServerControllerLibrary.OnResponseListener<JSONObject> {
    final LoginManager owner;
    private final DogInfoCallback callback;

    DogInfoResponseListener(LoginManager owner, DogInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onDogInfoResponse(JSONObject response) {
        long result = response.optLong("result");
        // A negative result logs out with the repeat-login flag set and opens the login screen;
        // the callback is not called on this path.
        if (result < 0) {
            owner.loading = false;
            owner.logoutAndRedirect(true);
        } else {
            JSONArray dogArray = response.optJSONArray("data");
            // An empty array or a null first element counts as no pets, and the callback gets
            // null.
            if (dogArray != null && !dogArray.isNull(0)) {
                // Local id of the first pet saved, sent with event 2 after the loop; it stays 0 if
                // every pet is skipped.
                long firstId = 0;
                for (int i = 0; i < dogArray.length(); i++) {
                    JSONObject item = dogArray.optJSONObject(i);
                    String birthday = item.optString("PetBirthday");
                    int[] ageYearMonth = DateLibrary.getAgeYearMonth(birthday);
                    DogManager dogManager = DogManager.getInstance();
                    long id = item.optLong("PetId");
                    DogInfoModel dog = DogManager.getInstance().findDogByPetId(id);

                    boolean needRequest = false;
                    String headImgUrl = item.optString("PetHeadImageUrl");

                    // A pet not yet stored is created and marked for a sport data request; a
                    // stored pet with sync flag 0 is left as stored and skipped.
                    if (dog == null) {
                        dog = new DogInfoModel();
                        dog.setPetId(id);
                        needRequest = true;
                    } else if (dog.getSyncFlag() == 0) {
                        continue;
                    }

                    dog.setCategoryIndex(item.optString("PetCategory"));
                    dog.setCategoryLetter(DogBreedTable.getCodeById(item.optInt("PetCategory")));
                    dog.setCategory(DogBreedTable.getNameById(item.optInt("PetCategory")));
                    dog.setGender(item.optString("PetGender"));
                    dog.setYear(ageYearMonth[0] + "");
                    dog.setMonth(ageYearMonth[1] + "");
                    dog.setName(item.optString("PetName"));
                    dog.setImgUrl(headImgUrl);
                    dog.setSyncFlag(1);
                    // The record is deleted and then saved again, so it is written with the
                    // server's values and sync flag 1.
                    dogManager.deleteLocalDog(dog);
                    dogManager.saveDog(dog);
                    if (firstId == 0)
                        firstId = dog.getId();
                    if (needRequest) {
                        SportDataServer.getInstance().requestSportData(dog);
                    }
                }

                EventCenter.sendEvent(2, (int) firstId);
                owner.loading = false;
                if (callback != null) {
                    callback.onDogInfoLoaded(DogManager.getInstance().loadDogs());
                }
            } else {
                if (callback != null) {
                    callback.onDogInfoLoaded(null);
                }

                owner.loading = false;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ServerLogger.e("getDogInfoFromServer error", error);
        // On network failure the callback still gets the locally stored dogs.
        owner.loading = false;
        if (callback != null) {
            callback.onDogInfoLoaded(DogManager.getInstance().loadDogs());
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        onDogInfoResponse(response);
    }
}
