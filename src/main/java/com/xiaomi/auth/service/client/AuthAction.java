/*
 * Names the three request kinds that AuthOperationFactory turns into operation objects.
 */
package com.xiaomi.auth.service.client;

public enum AuthAction {
    GetToken,

    UserInfo,

    InvalidateToken
}
