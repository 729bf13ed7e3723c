/*
 * Reports a login outcome: error is 0 on success and -1 on failure.
 */
package com.daltadex.button.account;

public interface LoginCallback {
    void onLoginResult(int error, int result, int version, Object obj);
}
