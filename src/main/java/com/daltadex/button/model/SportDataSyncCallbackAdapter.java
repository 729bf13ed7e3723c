/*
 * Chains a dog profile upload into a sport-data upload: once the dog is synced,
 * SportDataServer.uploadSportData runs with the original callback. A failed profile upload does
 * nothing.
 */
package com.daltadex.button.model;

class SportDataSyncCallbackAdapter implements DogSaveCallback {
    private final SyncCallback callback;
    final SportDataServer owner;
    
    SportDataSyncCallbackAdapter(SportDataServer manager, SyncCallback callback) {
        this.owner = manager;
        this.callback = callback;
    }
    
    @Override
    public void onSyncSuccess(DogInfoModel model) {
        this.owner.uploadSportData(model, callback);
    }

    @Override
    public void onSyncFailed() {
        
    }
}
