/*
 * Turns upload success or failure into onSyncChanged(true) or onSyncChanged(false) on the syncer's
 * listeners; progress is ignored.
 */
package com.daltadex.button.model;

class SyncCallbackAdapter implements SyncCallback {
    final SyncHandler handler;

    SyncCallbackAdapter(SyncHandler syncHandler) {
        handler = syncHandler;
    }

    @Override
    public void onSuccess() {
        handler.sync.notifyStateChanged(true);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure() {
        handler.sync.notifyStateChanged(false);
    }
}
