/*
 * Declares an empty package-private class with no members.
 */
package com.xiaomi.auth.service.client;

class AuthHelper {

}
