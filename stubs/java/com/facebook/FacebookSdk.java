/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): nobody is logged in, a login
 * reports an error, and nothing can be shared; nothing leaves the machine.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
