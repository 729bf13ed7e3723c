/*
 * Gives Gson the full generic type List<TrajectoryModel.LatLngModel>, so findTrackByDate can parse
 * stored latlngs JSON into typed points.
 */
package com.daltadex.button.database;

import com.google.gson.reflect.TypeToken;
import com.daltadex.button.model.TrajectoryModel;

import java.util.List;

class TrackLatLngsTypeToken extends TypeToken<List<TrajectoryModel.LatLngModel>> {
    final TrackDao trackDao;

    TrackLatLngsTypeToken(TrackDao trackDao) {
        this.trackDao = trackDao;
    }
}
