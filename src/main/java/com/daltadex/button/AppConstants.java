/*
 * Final class with no members; it declares no constants or behaviour.
 */
package com.daltadex.button;

public final class AppConstants {
}
