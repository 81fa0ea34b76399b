/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): nobody is logged in, a login
 * reports an error, and nothing can be shared; nothing leaves the machine.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

/** Needs a logged-in user, which there never is: it is never sent. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest();
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
    }
}
