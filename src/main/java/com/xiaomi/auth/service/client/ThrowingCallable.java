/*
 * Throws IllegalStateException if invoked; ResultFuture is completed through setResult instead.
 */
package com.xiaomi.auth.service.client;

import java.util.concurrent.Callable;

class ThrowingCallable implements Callable {
    public Object call() {
        throw new IllegalStateException("this should never be called");
    }
}
