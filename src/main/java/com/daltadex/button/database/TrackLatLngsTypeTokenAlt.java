/*
 * Captures the same generic type, which listTracksByDate uses to parse each row's latlngs JSON
 * into a list of points.
 */
package com.daltadex.button.database;

import com.google.gson.reflect.TypeToken;
import com.daltadex.button.model.TrajectoryModel;

import java.util.List;

class TrackLatLngsTypeTokenAlt extends TypeToken<List<TrajectoryModel.LatLngModel>> {
    final TrackDao trackDao;

    TrackLatLngsTypeTokenAlt(TrackDao trackDao) {
        this.trackDao = trackDao;
    }
}
