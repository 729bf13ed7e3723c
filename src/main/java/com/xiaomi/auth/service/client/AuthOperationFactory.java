/*
 * Maps each AuthAction to a new operation object on every call. Any action not handled in the
 * switch ends in IllegalArgumentException.
 */
package com.xiaomi.auth.service.client;

public class AuthOperationFactory {
    public static AuthOperation create(AuthAction action) {
        switch (action) {
            case GetToken:
                return new GetTokenOperation();
            case InvalidateToken:
                return new InvalidateTokenOperation();
            case UserInfo:
                return new UserInfoOperation();

        }
        throw new IllegalArgumentException("unexpted type");
    }
}
