/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): nobody is logged in, a login
 * reports an error, and nothing can be shared; nothing leaves the machine.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
