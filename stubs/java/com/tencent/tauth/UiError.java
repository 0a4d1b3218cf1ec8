// Stand-in for QQ Connect's UiError (com.tencent.tauth), written from this app's calls; not the library.
// The app only names it as a parameter type and reads nothing from it.
package com.tencent.tauth;

/**
 * Carries no error code, message or detail, unlike QQ Connect's UiError.
 */
public class UiError {
}
