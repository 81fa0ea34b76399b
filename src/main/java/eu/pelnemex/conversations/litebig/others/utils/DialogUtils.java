/*
 * Wraps a single progress dialog bound to the Context given in the constructor.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.app.ProgressDialog;
import android.content.Context;

import eu.pelnemex.conversations.R;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class DialogUtils {

    private Context context;
    private ProgressDialog progressDialog;

    public DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new dialog and keeps only the latest one, so dismissProgresDialog closes
     * only that one.
     */
    public void showProgressDialog(boolean cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgresDialog() {
        // The check lets dismiss be called before any show, or called twice, without error.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
