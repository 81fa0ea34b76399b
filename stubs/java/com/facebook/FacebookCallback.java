/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): nobody is logged in, a login
 * reports an error, and nothing can be shared; nothing leaves the machine.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
