/*
 * Callbacks a sync run sends: the final result, syncing state changes and percent progress.
 */
package com.daltadex.button.model;

public interface SyncStateListener {
    public void onSyncResult(boolean success);

    public void onSyncChanged(boolean syncing);

    public void onProgress(int progress);
}
