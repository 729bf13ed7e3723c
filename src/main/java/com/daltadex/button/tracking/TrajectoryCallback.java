/*
 * Reports a trajectory dialog result: two flags, an optional track list and a selected item id.
 */
package com.daltadex.button.tracking;

import com.daltadex.button.model.TrajectoryModel;

import java.util.List;

public interface TrajectoryCallback {
    public void onTrajectoryLoaded(boolean monitorOn, boolean pageExit, List<TrajectoryModel> trajectories, int click);
}
