/*
 * Base activity that adds OMEMO key actions and avatar publishing to the XMPP activity. Views
 * tagged with an account, a fingerprint and a FingerprintStatus get a context menu, and the item
 * chosen there acts on the account and fingerprint saved when that menu was built: scan a QR or
 * Aztec code, copy the fingerprint, or distrust the key. onActivityResult is the hub: scanned
 * codes go to the subclass's processFingerprintVerification, or wait until the service is bound,
 * while picked or captured images pass through the cropper and the crop is published as the first
 * account's avatar. A progress dialog stays up until the publication callback dismisses it. Camera
 * capture asks for its permissions first and resumes in onRequestPermissionsResult.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.theartofdev.edmodo.cropper.CropImage;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.crypto.axolotl.FingerprintStatus;
import eu.pelnemex.conversations.entities.Account;
import eu.pelnemex.conversations.litebig.litecash.marketplaceprofil.PreviewProfileActivity2;
import eu.pelnemex.conversations.persistance.FileBackend;
import eu.pelnemex.conversations.ui.ConversationFragment;
import eu.pelnemex.conversations.ui.XmppActivity;
import eu.pelnemex.conversations.ui.interfaces.OnAvatarPublication;
import eu.pelnemex.conversations.utils.CryptoHelper;
import eu.pelnemex.conversations.utils.XmppUri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class OmemoActivity2 extends XmppActivity {
    /**
     * Account and fingerprint of the key whose context menu was last built. onContextItemSelected
     * reads them, so they are only set once onCreateContextMenu has accepted a tagged view.
     */
    private Account mSelectedAccount;
    private String mSelectedFingerprint;
    /**
     * Scanned URI kept when the scan result arrives before the connection service is bound; being
     * protected, subclasses can read it later.
     */
    protected XmppUri mPendingFingerprintVerificationUri = null;
    /**
     * Picked or captured media URIs. A camera launch stores its target photo URI here as the
     * single entry, and the request-770 result reads it back.
     */
    private final List<Uri> mPendingImageUris = new ArrayList<>();
    private final List<Uri> mPendingFileUris = new ArrayList<>();
    /**
     * The camera path needs all of these; openKamera and the 21387 permission result both check
     * the full set.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Shown while an avatar is being published and dismissed by the avatarPublication callbacks.
     */
    private ProgressDialog pd;
    private Uri avatarUri;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // All three tags must be present and of the expected types; otherwise no menu is shown and
        // the saved selection keeps its old values.
        Object tagAccount = view.getTag(R.id.TAG_ACCOUNT);
        Object tagFingerprint = view.getTag(R.id.TAG_FINGERPRINT);
        Object tagFpStatus = view.getTag(R.id.TAG_FINGERPRINT_STATUS);
        if (tagAccount == null
                || tagFingerprint == null
                || !(tagAccount instanceof Account)
                || tagFpStatus == null
                || !(tagFingerprint instanceof String)
                || !(tagFpStatus instanceof FingerprintStatus)) {
            return;
        }

        getMenuInflater().inflate(R.menu.omemo_key_context, menu);

        MenuItem purgeKey = menu.findItem(R.id.distrust_key);
        MenuItem scanItem = menu.findItem(R.id.verify_scan);

        FingerprintStatus status = (FingerprintStatus) tagFpStatus;
        // Scanning is offered only for an active key that is not yet verified.
        if (!status.isActive() || status.isVerified()) {
            scanItem.setVisible(false);
        }

        // Distrust is offered for verified keys and for inactive keys that are still trusted. For
        // example, an active, trusted, unverified key shows scan but not distrust.
        if (status.isVerified() || (!status.isActive() && status.isTrusted())) {
            purgeKey.setVisible(true);
        } else {
            purgeKey.setVisible(false);
        }

        // Saved here because the menu item callback receives no view.
        mSelectedAccount = (Account) tagAccount;
        mSelectedFingerprint = (String) tagFingerprint;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.verify_scan:
                // Starts the ZXing scanner, limited to Aztec and QR codes; its result comes back
                // through onActivityResult.
                new IntentIntegrator(this).initiateScan(Arrays.asList("AZTEC", "QR_CODE"));
                break;
            case R.id.copy_omemo_key:
                copyOmemoFingerprint(mSelectedFingerprint);
                break;
            case R.id.distrust_key:
                showPurgeKeyDialog(mSelectedAccount, mSelectedFingerprint);
                break;
        }

        // Returns true for every item, including ones not matched above, so the event is always
        // consumed here.
        return true;
    }

    /**
     * Receives the scanned URI once the connection service is bound; the subclass decides how the
     * fingerprint in it is checked.
     */
    protected abstract void processFingerprintVerification(XmppUri uri);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // parseActivityResult returns null for requests that did not come from the scanner, and a
        // null format name means no code was read, so this same callback can also serve every
        // request below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);
        if (result != null && result.getFormatName() != null) {
            String res = result.getContents();
            XmppUri uri = new XmppUri(res);
            // Without a bound service the URI is parked instead of processed.
            if (xmppConnectionServiceBound) {
                processFingerprintVerification(uri);
            } else {
                mPendingFingerprintVerificationUri = uri;
            }
        }
        // Each picked file is mapped by its extension: .jpg, .jpeg and .png go through the image
        // MediaStore, the listed video extensions through the video MediaStore, and anything else
        // is skipped. The match is case-sensitive, so "PHOTO.JPG" is skipped.
        if (ImagePicker.shouldHandle(requestCode, resultCode, resultData)) {
            mPendingImageUris.clear();
            List<Image> images = ImagePicker.getImages(resultData);
            for (Image image : images) {
                if (image.getPath().toString().endsWith(".jpg") || image.getPath().toString().endsWith(".jpeg") || image.getPath().toString().endsWith(".png")) {
                    mPendingImageUris.add(getUriFromPath(image.getPath()));
                } else if (image.getPath().toString().endsWith(".3gp") || image.getPath().toString().endsWith(".mp4") ||
                        image.getPath().toString().endsWith(".mkv") || image.getPath().toString().endsWith(".webdl") || image.getPath().toString().endsWith(".flv")) {
                    mPendingImageUris.add(getVideoUriFromPath(image.getPath()));
                }
            }

            ImagePicker.getFirstImageOrNull(resultData);
            // Only the first picked item is cropped, whatever its type. Its path becomes a file
            // URI for the cropper, whose result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            Uri uri = Uri.parse("file://" + images.get(0).getPath());

            Uri.fromFile(new File(getCacheDir(), "croppedAvatar"));
            getPixel(192);
            CropImage.activity(uri).start(this);


        }
        // Request code 6709 publishes the cache file croppedAvatar directly as the first account's
        // avatar, without the cekConnection check that the crop branch uses.
        if (requestCode == 6709) {
            avatarUri = Uri.fromFile(new File(getCacheDir(), "croppedAvatar"));
            xmppConnectionService.publishAvatar(xmppConnectionService.getAccounts().get(0), avatarUri, avatarPublication);
            pd = new ProgressDialog(this);
            pd.setMessage(getResources().getString(R.string.publishing));
            pd.setCancelable(false);
            pd.show();
        } else if (requestCode == 770) { // kamera
            // The photo was written to the single URI that openKamera stored. That URI is swapped
            // for its indexable form and sent to the cropper; any other list size just clears the
            // list.
            if (resultCode == RESULT_OK) {
                if (mPendingImageUris.size() == 1) {
                    Uri uri = FileBackend.getIndexableTakePhotoUri(mPendingImageUris.get(0));
                    mPendingImageUris.set(0, uri);
                    Uri.fromFile(new File(getCacheDir(), "croppedAvatar"));
                    getPixel(192);
                    CropImage.activity(uri).start(this);
                } else {
                    mPendingImageUris.clear();

                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Crop result: on success, the cropped file is published for the first account only if
            // cekConnection() returns true, and a non-cancelable dialog blocks the screen until a
            // callback dismisses it.
            CropImage.ActivityResult result2 = CropImage.getActivityResult(resultData);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result2.getUri();
                if (cekConnection()) {
                    xmppConnectionService.publishAvatar(xmppConnectionService.getAccounts().get(0), resultUri, avatarPublication);
                    pd = new ProgressDialog(this);
                    pd.setMessage(getResources().getString(R.string.publishing));
                    pd.setCancelable(false);
                    pd.show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.cant_publish, Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result2.getError();
                Toast.makeText(getApplicationContext(), R.string.error_publish_avatar_converting, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Both callbacks post their work to the main thread before touching the dialog or showing
     * toasts, so they can be invoked from any thread.
     */
    private OnAvatarPublication avatarPublication = new OnAvatarPublication() {
        @Override
        public void onAvatarPublicationSucceeded() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.avatar_has_been_published, Toast.LENGTH_SHORT).show();
                    // On success the user moves to PreviewProfileActivity2, which gets the first
                    // account's JID local part as "username", and this activity finishes.
                    Intent i = new Intent(OmemoActivity2.this, PreviewProfileActivity2.class);
                    i.putExtra("username", xmppConnectionService.getAccounts().get(0).getJid().getLocal().toString());
                    startActivity(i);
                    finish();
                }
            });

        }

        @Override
        public void onAvatarPublicationFailed(int res) {
            // On failure only the dialog closes and an error toast appears; the activity stays
            // open.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Toast.makeText(getApplicationContext(), R.string.error_publish_avatar_converting, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    protected void copyOmemoFingerprint(String fingerprint) {
        // Drops the first two characters of the stored fingerprint before prettifying it for the
        // clipboard. The toast appears only if copyTextToClipboard reports success.
        if (copyTextToClipboard(CryptoHelper.prettifyFingerprint(fingerprint.substring(2)), R.string.omemo_fingerprint)) {
            Toast.makeText(this, R.string.toast_message_omemo_fingerprint,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation before distrusting. Cancel does nothing; confirm distrusts fp on the
     * account's axolotl service and refreshes the UI. The listener captures account and fp, so the
     * values passed at call time are used even if the menu selection changes before confirming.
     */
    public void showPurgeKeyDialog(Account account, String fp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.distrust_omemo_key);
        builder.setMessage(R.string.distrust_omemo_key_text);
        builder.setNegativeButton(getString(R.string.cancel),null);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                account.getAxolotlService().distrustFingerprint(fp);
                refreshUi();
            }
        });
        builder.create().show();
    }

    private Uri getUriFromPath(String path) {
        Uri baseUri = MediaStore.Images.Media.getContentUri("external");
        String selection = MediaStore.Images.Media.DATA + " LIKE ?";
        String[] projection = {MediaStore.Images.Media._ID};
        String[] selectionArgs = {path};
        Cursor cursor = getContentResolver().query(baseUri, projection, selection, selectionArgs, null);
        long file_ID;
        cursor.moveToFirst();
        file_ID = cursor.getLong(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return Uri.parse(baseUri.toString() + "/" + file_ID);
    }

    /**
     * The same lookup as getUriFromPath, run against the external video table.
     */
    private Uri getVideoUriFromPath(String path) {
        Uri baseUri = MediaStore.Video.Media.getContentUri("external");
        String selection = MediaStore.Video.Media.DATA + " LIKE ?";
        String[] projection = {MediaStore.Video.Media._ID};
        String[] selectionArgs = {path};
        Cursor cursor = getContentResolver().query(baseUri, projection, selection, selectionArgs, null);
        long file_ID;
        cursor.moveToFirst();
        file_ID = cursor.getLong(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return Uri.parse(baseUri.toString() + "/" + file_ID);
    }

    /**
     * Above Android 5.1 the runtime permissions are checked first. If any is missing, a request
     * with code 21387 is made and the camera is started later from onRequestPermissionsResult.
     * Otherwise a fresh photo URI becomes the only pending image, and the capture intent, granted
     * access to that URI, is launched with request code 770.
     */
    public void openKamera(Activity activity) {
        Intent i = new Intent();
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 21387);
            } else {
                final Uri uri = xmppConnectionService.getFileBackend().getTakePhotoUri();
                mPendingImageUris.clear();
                mPendingImageUris.add(uri);
                i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(i, 770);
            }
        } else {
            final Uri uri = xmppConnectionService.getFileBackend().getTakePhotoUri();
            mPendingImageUris.clear();
            mPendingImageUris.add(uri);
            i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, 770);
        }
    }

    /**
     * Returns false as soon as one permission is not granted. A null context, a null array or an
     * empty array all yield true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is examined. A grant sets ConversationFragment's static
        // write flag for request 300 or its read flag for 400. A denial shows the no-storage toast
        // for any request code, including 21387.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 300) {
                    ConversationFragment.permissionToWriteExternal = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                } else if (requestCode == 400) {
                    ConversationFragment.permissionToReadExternal = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
            } else {
                Toast.makeText(this, R.string.no_storage_permission, Toast.LENGTH_SHORT).show();
            }
        }
        // For 21387 the full set is re-checked rather than relying on grantResults, and the same
        // capture setup as openKamera runs. It is launched only if some app can handle the capture
        // intent; otherwise the pending URI is stored but no camera opens.
        switch (requestCode) {
            case 21387:
                if (hasPermissions(this, PERMISSIONS)) {
                    Intent i = new Intent();
                    final Uri uri = xmppConnectionService.getFileBackend().getTakePhotoUri();
                    mPendingImageUris.clear();
                    mPendingImageUris.add(uri);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (i.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(i, 770);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.ef_msg_no_camera_permission, Toast.LENGTH_SHORT).show();
                }
        }
    }
}
