/*
 * Applies sport data rows from a server reply to local storage for one dog. Each row updates or
 * creates that day's record and saves it through the SportDataServer given at construction. After
 * a batch, event 1 is sent; a missing or empty array sends nothing.
 */
package com.daltadex.button.model;

import com.android.volley.VolleyError;
import com.daltadex.button.EventCenter;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class SportDataResponseListener implements OnResponseListener {

    private final DogInfoModel dogInfo;
    final SportDataServer server;

    SportDataResponseListener(SportDataServer server, DogInfoModel dogInfo) {
        this.server = server;
        this.dogInfo = dogInfo;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
    }

    @Override
    public void onResponse(Object response) {
        parseSportData((JSONObject) response);
    }

    /**
     * A null first element skips the whole array. Each server row replaces the day's items with a
     * single item at the day's first slot and is marked as synced.
     */
    public void parseSportData(JSONObject json) {
        JSONArray r = json.optJSONArray("data");
        // An empty array also reads as null at index 0, so it is skipped; a missing data key gives
        // null.
        if (r != null && !r.isNull(0)) {
            SportDataServer sportServer = SportDataServer.getInstance();
            for (int i = 0; i < r.length(); i++) {
                JSONObject sportJson = r.optJSONObject(i);
                String date = sportJson.optString("SportDate");
                int walk = sportJson.optInt("Walk");
                int run = sportJson.optInt("Run");
                int fastRun = sportJson.optInt("FastRun");
                int move = sportJson.optInt("Move");
                // The server's Resere value becomes the item's vigor below.
                int resere = sportJson.optInt("Resere");
                int walkDog = sportJson.optInt("WalkDog");

                // An existing record for this day and dog is reused; only when none exists is a
                // new one made for this dog.
                SportDataModel sportData = sportServer.getSportDataNoCache(date, dogInfo.getId());
                if (sportData == null) {
                    sportData = new SportDataModel();
                    sportData.setDogId(dogInfo.getId());
                }
                sportData.setSportDataTime(date);
                sportData.setSyncFlag(1);

                SportDataItemModel sportItem = new SportDataItemModel();
                sportItem.setFastRun(fastRun);
                sportItem.setMove(move);
                sportItem.setRun(run);
                sportItem.setWalk(walk);
                // The day's one item sits at midnight: item times carry a time of day.
                sportItem.setSportTime(date + " 00:00:00");
                sportItem.setVigor(resere);
                sportItem.setWalkDog(walkDog);
                sportData.setSportData(new SportDataItemModel[]{sportItem});
                server.saveSportData(sportData);
            }

            EventCenter.sendEvent(1);
        }
    }
}
