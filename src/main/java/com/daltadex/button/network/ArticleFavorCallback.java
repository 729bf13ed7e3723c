/*
 * Receives a favor request's result code, the id read from arg1 and a reserved value.
 */
package com.daltadex.button.network;

public interface ArticleFavorCallback {
    void onFavorResult(int resultCode, int id, int reserved);
}
