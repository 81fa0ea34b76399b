/*
 * Shows a dialog to enter a contact address and pick an account, then passes both as Jid objects
 * to a listener. newInstance stores every input in the argument bundle. onCreateDialog reads the
 * bundle back, fills the account spinner and the address field, and wires the positive button once
 * the dialog is shown. A click builds the account Jid, completes a bare contact name with the
 * account's domain, and optionally checks the result. The dialog closes only when there is no
 * listener or the listener returns true; the listener is set by the caller or, failing that, taken
 * from the hosting activity.
 */
package eu.pelnemex.conversations.ui;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import eu.pelnemex.conversations.Config;
import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.EnterJidDialogBinding;
import rocks.xmpp.addr.Jid;

/** Asks for a contact's address (a bare user name takes the account's server) and which account to use. */
public class EnterJidDialog extends DialogFragment {
    private static final String ACCOUNTS = "accounts";
    private static final String TITLE = "title";
    private static final String POSITIVE = "positive";
    private static final String PREFILLED_JID = "prefilled_jid";
    private static final String ACCOUNT = "account";
    private static final String JID_EDITABLE = "jid_editable";
    private static final String CHECK_JID = "check_jid";

    /**
     * Not kept in the arguments, so it is gone after the fragment is recreated; onCreateDialog
     * then falls back to the activity when the activity implements the interface.
     */
    private OnEnterJidDialogPositiveListener listener;

    public interface OnEnterJidDialogPositiveListener {
        /** @return true when the dialog may close */
        boolean onEnterJidDialogPositive(Jid accountJid, Jid contactJid);
    }

    public static EnterJidDialog newInstance(List<String> accounts, String title, String positiveButton, String prefilledJid,
                                             String account, boolean jidEditable, boolean checkJid) {
        EnterJidDialog dialog = new EnterJidDialog();
        Bundle args = new Bundle();
        // putStringArrayList takes an ArrayList, so the given List is copied into one.
        args.putStringArrayList(ACCOUNTS, new ArrayList<>(accounts));
        args.putString(TITLE, title);
        args.putString(POSITIVE, positiveButton);
        args.putString(PREFILLED_JID, prefilledJid);
        args.putString(ACCOUNT, account);
        args.putBoolean(JID_EDITABLE, jidEditable);
        args.putBoolean(CHECK_JID, checkJid);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnEnterJidDialogPositiveListener(OnEnterJidDialogPositiveListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (listener == null && getActivity() instanceof OnEnterJidDialogPositiveListener) {
            listener = (OnEnterJidDialogPositiveListener) getActivity();
        }
        final EnterJidDialogBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.enter_jid_dialog, null, false);
        final List<String> accounts = args.getStringArrayList(ACCOUNTS);
        String account = args.getString(ACCOUNT);
        // An account missing from the list is put first so the spinner can still preselect it; the
        // contains check keeps it from appearing twice.
        if (account != null && !accounts.contains(account)) {
            accounts.add(0, account);
        }
        binding.account.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, accounts));
        if (account != null) {
            binding.account.setSelection(accounts.indexOf(account));
        }
        binding.jid.setText(args.getString(PREFILLED_JID));
        // With jidEditable false the prefilled address is shown but cannot be changed.
        binding.jid.setEnabled(args.getBoolean(JID_EDITABLE));
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(TITLE))
                .setView(binding.getRoot())
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(args.getString(POSITIVE), null)
                .create();
        // The listener is set only once the dialog is shown, since getButton gives null before
        // that; replacing it stops the automatic dismiss, so this handler closes the dialog only
        // on success.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // With an empty account list nothing is selected, and the toString call on null ends
            // in the catch below with the invalid-address error.
            Object selected = binding.account.getSelectedItem();
            String text = binding.jid.getText().toString().trim();
            Jid accountJid;
            Jid contactJid;
            try {
                String accountName = selected.toString();
                // With DOMAIN_LOCK set, an account name without '@' gets that domain appended,
                // e.g. 'alice' becomes 'alice@' followed by DOMAIN_LOCK.
                accountJid = Jid.of(Config.DOMAIN_LOCK != null && !accountName.contains("@") ? accountName + "@" + Config.DOMAIN_LOCK : accountName);
                // Contact text without '@' takes the account's domain: 'bob' with account
                // 'alice@host' gives 'bob@host'.
                contactJid = Jid.of(text.contains("@") ? text : text + "@" + accountJid.getDomain());
            } catch (RuntimeException e) {
                binding.jid.setError(getString(R.string.ui_invalid_jid));
                return;
            }
            // When checking is on, an address without a local part or with a resource, such as
            // 'bob@host/phone', is refused and the dialog stays open.
            if (args.getBoolean(CHECK_JID) && (contactJid.getLocal() == null || contactJid.getResource() != null)) {
                binding.jid.setError(getString(R.string.ui_invalid_jid));
                return;
            }
            // A false return keeps the dialog open so the user can correct the input.
            if (listener == null || listener.onEnterJidDialogPositive(accountJid, contactJid)) {
                dialog.dismiss();
            }
        }));
        return dialog;
    }
}
