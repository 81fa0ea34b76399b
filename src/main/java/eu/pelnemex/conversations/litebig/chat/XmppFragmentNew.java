package eu.pelnemex.conversations.litebig.chat;

import android.app.Fragment;

/**
 * A fragment of the main screen: the host hands the bound service on with onBackendConnected and
 * asks for a refresh when the service reports changes.
 */
public abstract class XmppFragmentNew extends Fragment {

    public abstract void onBackendConnected();

    public abstract void refresh();
}
