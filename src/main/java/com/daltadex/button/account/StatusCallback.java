package com.daltadex.button.account;

/**
 * Receives the server result code of a status request.
 */
public interface StatusCallback {
    void onResult(int result);
}
