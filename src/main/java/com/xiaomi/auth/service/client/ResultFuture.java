/*
 * Makes FutureTask a result holder you can set: setResult completes it, and get then returns that
 * value.
 */
package com.xiaomi.auth.service.client;

import java.util.concurrent.FutureTask;

class ResultFuture<V> extends FutureTask<V> {
    public ResultFuture() {
        super(new ThrowingCallable());
    }

    public void setResult(V result) {
        set(result);
    }
}
