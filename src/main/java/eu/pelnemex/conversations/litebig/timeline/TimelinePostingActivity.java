/*
 * Lets the user compose a timeline entry and upload it. The entry is either a plain post
 * (MODE_POSTINGAN 0) or a product listing (MODE_POSTINGAN 1), with up to five images and a
 * visibility filter. Picked images are first appended to the static tempUriList, which also holds
 * the images already attached. The edit screen is then opened with request code 561, and on
 * RESULT_OK tempUriList replaces uriList and each image is compressed into bitmapList, so index i
 * of both lists refers to the same image. checkFormValidation enables the share menu item; tapping
 * it encodes the bitmaps off the main thread and sends them with the escaped text fields through
 * Retrofit, finishing with RESULT_OK when the server reports "sukses".
 */
package eu.pelnemex.conversations.litebig.timeline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.Gson;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.litebig.others.connection.APIUtilities;
import eu.pelnemex.conversations.litebig.others.utils.FileUtil;
import eu.pelnemex.conversations.litebig.others.utils.PagerIndicatorDecoration;
import eu.pelnemex.conversations.litebig.timeline.adapter.TimelinePostingAdapter;
import eu.pelnemex.conversations.litebig.timeline.model.CommonModel;
import eu.pelnemex.conversations.ui.XmppActivity;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimelinePostingActivity extends XmppActivity {

    private Toolbar mToolbar;
    private RelativeLayout relLytFilter, relLytPosting, relLytFilterDialog;
    private LinearLayout linLytJual, linLytAttach;
    private FrameLayout frameLytPager;
    private TextView txtFilter;
    private EditText edtPosting, edtNamaProduk, edtHargaProduk, edtDescProduk;
    private ImageButton imgBtnCamera, imgBtnGallery;
    private RecyclerView recyclerView;
    private TimelinePostingAdapter adapter;
    private ImageView imgFilter;

    /**
     * Assigned in onCreateOptionsMenu; checkFormValidation, initInsertDatabase and the upload
     * callbacks all toggle its enabled state.
     */
    MenuItem bagikanMenu;
    Context context = this;

    ProgressDialog progressDialog;

    /**
     * "common" in mode 0 and "produk" in mode 1; sent to the server as the post type, and left
     * null for any other mode.
     */
    private String jenisPost, username;

    private DecimalFormat df, dfnd;
    /**
     * Set by the price field's onTextChanged and read in its afterTextChanged to choose between df
     * and dfnd.
     */
    private boolean hasFractionalPart;

    private String LOG_POSTING_TIMELINE = "timeline_post";
    /**
     * Gates the Log.i of the escaped post text in insertingToServer.
     */
    private boolean isLogPostingTimelineGranted = true;

    /**
     * Read from the launching intent; -1 when the extra is missing, in which case initView keeps
     * every section visible and checkFormValidation never enables the share item.
     */
    private int MODE_POSTINGAN = -1;
    /**
     * One of "public", "friend" or "me"; shown by setViewFilter and sent as the last argument of
     * insertPostingan.
     */
    public String MODE_FILTER = "public";

    /**
     * This same list instance is given to the adapter, so changing it followed by
     * notifyDataSetChanged updates the pager; bitmapList holds the compressed bitmap for the same
     * index.
     */
    private List<Uri> uriList = new ArrayList<>();
    private List<Bitmap> bitmapList = new ArrayList<>();

    /**
     * Static staging list. It is seeded with uriList before each pick and gets the picked files
     * appended. It is copied back into uriList when request 561 returns OK, and it is cleared in
     * onDestroy because it outlives the activity. The edit screen is started without any URI
     * extras.
     */
    public static List<Uri> tempUriList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // settingView must run before initView because it binds the views, and getData must also
        // come first because initView branches on MODE_POSTINGAN.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_posting);

        settingView();
        getData();
        initView();
        initViewListener();

    }

    private void settingView() {
        relLytFilter = findViewById(R.id.relLytFilter);
        relLytPosting = findViewById(R.id.relLytPosting);
        linLytJual = findViewById(R.id.linLytJual);
        frameLytPager = findViewById(R.id.frameLytPager);
        linLytAttach = findViewById(R.id.linLytAttach);

        edtPosting = findViewById(R.id.edtPosting);
        edtNamaProduk = findViewById(R.id.edtNamaProduk);
        edtHargaProduk = findViewById(R.id.edtHargaProduk);
        edtDescProduk = findViewById(R.id.edtDescProduk);
        imgBtnCamera = findViewById(R.id.imgBtnCamera);
        imgBtnGallery = findViewById(R.id.imgBtnGallery);
        txtFilter = findViewById(R.id.txtFilter);
        imgFilter = findViewById(R.id.imgFilter);

        recyclerView = findViewById(R.id.recyclerView);
        relLytFilterDialog = findViewById(R.id.relLytFilterDialog);

        mToolbar = findViewById(R.id.toolbar);

    }

    private void getData() {
        // Mengambil username user dari konfigurasi Sharedpref
        SharedPreferences sharedPreferences = getSharedPreferences("loginPref", MODE_PRIVATE);
        // With no stored username, the literal "Not Available" is what later gets sent as the
        // username.
        username = sharedPreferences.getString("username_sp", "Not Available");
        MODE_POSTINGAN = getIntent().getIntExtra("MODE_POSTINGAN_KEY", -1);

    }

    private void initView() {

        //set text berdasarkan kategory (gone view juga)
        String textGiven = "";
        // Mode 0 hides the product section, while mode 1 hides the free-text box and the filter
        // row, since products carry no visibility choice in the UI.
        if (MODE_POSTINGAN == 0) {

            textGiven = getString(R.string.posting);
            linLytJual.setVisibility(View.GONE);
            jenisPost = "common";

        } else if (MODE_POSTINGAN == 1) {

            textGiven = getString(R.string.selling_product);
            relLytPosting.setVisibility(View.GONE);
            relLytFilter.setVisibility(View.GONE);
            jenisPost = "produk";
        }

        // Shows the initial filter, which is "public" from the field initializer.
        setViewFilter();

        setSupportActionBar(mToolbar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // setSupportActionBar has to come first; requireNonNull throws if the activity still has
        // no action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(textGiven);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        createRecyclerView();

        //Default is gone
        relLytFilterDialog.setVisibility(View.GONE);

    }

    private void createRecyclerView() {
        // PagerSnapHelper makes the horizontal list snap one image per page, and
        // PagerIndicatorDecoration draws the page indicator.
        SnapHelper snapHelperStart = new PagerSnapHelper();
        snapHelperStart.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new PagerIndicatorDecoration());

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        adapter = new TimelinePostingAdapter(context, uriList, new TimelinePostingAdapter.OnClickHandlePostingAdapter() {
            @Override
            public void onPagerClickListener(View v) {

                // Copies the current attachments through tempUriList into an ArrayList, because
                // putParcelableArrayListExtra needs that type.
                tempUriList.clear();
                tempUriList.addAll(uriList);
                ArrayList<Uri> uriArraylList = new ArrayList<>(tempUriList);

                Intent intent = new Intent(context, TimelineMultiplePreviewActivity.class);
                intent.putParcelableArrayListExtra("URI_KEY", uriArraylList);
                startActivity(intent);

            }

            @Override
            public void onDeleteSingleClickListener(View v, Uri uri, int pos) {
                // The same position is removed from both lists to keep them index-aligned.
                // Revalidation can disable sharing, for example after the last image in product
                // mode, and updateView hides the pager when nothing is left.
                uriList.remove(pos);
                bitmapList.remove(pos);
                checkFormValidation();

                updateView();
            }

            @Override
            public void onDeleteMultipleClickListener(View v, Uri uri, int pos) {
                // Handled exactly like a single delete.
                uriList.remove(pos);
                bitmapList.remove(pos);
                checkFormValidation();

                updateView();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void initViewListener() {
        imgBtnCamera.setOnClickListener(v -> openCamera());
        imgBtnGallery.setOnClickListener(v -> openGallery());
        relLytFilter.setOnClickListener(v -> openDialogFilter());

        // Shared by the three plain text fields so the share item is re-evaluated after every
        // edit; the price field has its own watcher that also ends in checkFormValidation.
        TextWatcher editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkFormValidation();
            }
        };

        edtPosting.addTextChangedListener(editTextWatcher);
        edtNamaProduk.addTextChangedListener(editTextWatcher);
        edtDescProduk.addTextChangedListener(editTextWatcher);

        // Both formats use the default locale's symbols. df always prints a trailing decimal
        // separator, so a typed fractional separator survives reformatting, while dfnd prints
        // integers only.
        df = new DecimalFormat("#,###");
        df.setDecimalSeparatorAlwaysShown(true);
        dfnd = new DecimalFormat("#,###");
        hasFractionalPart = false;

        edtHargaProduk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Dots are ignored here because they serve as the displayed grouping separator, so
                // only the locale's own decimal separator marks a fractional part.
                if (s.toString().replace(".", "").contains(String.valueOf(df.getDecimalFormatSymbols().getDecimalSeparator()))) {
                    hasFractionalPart = true;
                } else {
                    hasFractionalPart = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("MarketPlace", "Dodi" + s);
                // The watcher detaches itself before setText, which would otherwise re-enter
                // afterTextChanged endlessly, and is re-attached at the end.
                edtHargaProduk.removeTextChangedListener(this);
                try {
                    int inilen, endlen;
                    inilen = edtHargaProduk.getText().length();
                    // Example with ',' grouping as in US English: typing "1234" gives v "1234",
                    // dfnd formats 1234 as "1,234", and the comma swap shows "1.234".
                    String v = s.toString().replace(".", "").replace(String.valueOf(df.getDecimalFormatSymbols().getGroupingSeparator()), "");
                    Number n = df.parse(v);
                    int cp = edtHargaProduk.getSelectionStart();
                    if (hasFractionalPart) {
                        edtHargaProduk.setText(df.format(n).replace(',', '.'));
                    } else {
                        edtHargaProduk.setText(dfnd.format(n).replace(',', '.'));
                    }
                    endlen = edtHargaProduk.getText().length();
                    // The caret moves by the change in length. Typing "4" after "123" gives cp 4,
                    // inilen 4 and endlen 5 for "1.234", so sel is 5, the end of the text.
                    // Math.max keeps sel at or above zero, so the else branch runs only when sel
                    // passes the end.
                    int sel = Math.max(0, cp + (endlen - inilen));
                    if (sel >= 0 && sel <= edtHargaProduk.getText().length()) {
                        edtHargaProduk.setSelection(sel);
                    } else {
                        edtHargaProduk.setSelection(edtHargaProduk.getText().length() - 1);
                    }
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                edtHargaProduk.addTextChangedListener(this);
                checkFormValidation();

            }
        });
    }

    /**
     * The camera can add only one image, so it is offered while fewer than five are attached;
     * otherwise a max_limit toast is shown instead.
     */
    private void openCamera() {

        tempUriList.clear();
        tempUriList.addAll(uriList);

        if (uriList.size() < 5) ImagePicker.cameraOnly().start((Activity) context);

        else Toast.makeText(context, getString(R.string.max_limit), Toast.LENGTH_SHORT).show();
    }

    private void openGallery() {

        tempUriList.clear();
        tempUriList.addAll(uriList);

        // Multi-select is capped at the number of free slots, five minus the images already
        // attached.
        ImagePicker.create((Activity) context)
                .folderMode(true)
                .toolbarFolderTitle(getResources().getString(R.string.gallery_attachment))
                .toolbarImageTitle(getResources().getString(R.string.select_tap))
                .toolbarDoneButtonText("OK")
                .includeVideo(false)
                .multi()
                .limit(5 - bitmapList.size())
                .showCamera(false)
                .enableLog(true)
                .start();
    }

    /**
     * Sharing is disabled as soon as the upload starts so repeated taps can't send it twice; the
     * failure paths re-enable it.
     */
    private void initInsertDatabase() {

        if (cekConnection()) {

            prepareInserting();
            bagikanMenu.setEnabled(false);

        } else Toast.makeText(context, getResources().getString(R.string.cek_koneksi_bagikan), Toast.LENGTH_SHORT).show();

    }

    private void prepareInserting() {
        // The dialog can't be cancelled by the user; only the Retrofit callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();
        progressDialog.setCancelable(false);

        new Thread(() -> {

            String mediaArray = "";
            ArrayList<MediaObject> arrMedia;

            // With no images, mediaArray stays the empty string. Otherwise each bitmap becomes
            // WEBP at quality 100, then Base64 with DEFAULT flags, which inserts line breaks, and
            // Gson turns the list into a JSON array of {"media": ...} objects.
            if (bitmapList.size() > 0) {
                arrMedia = new ArrayList<>();

                for (Bitmap bitmap : bitmapList) {

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);

                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                    String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                    arrMedia.add(new MediaObject(encodedImage));

                }

                Gson gson = new Gson();
                mediaArray = gson.toJson(arrMedia);

            }

            insertingToServer(mediaArray);

        }).start();

    }

    private void insertingToServer(String mediaArray) {

        new Thread(() -> {

            // Dots are stripped from the price, so a displayed "1.234" is sent as "1234".
            String getHarga = edtHargaProduk.getText().toString().replace(".", "");
            String getPost = edtPosting.getText().toString();
            String getNama = edtNamaProduk.getText().toString();
            String getDesc = edtDescProduk.getText().toString();

            // ini untuk escape (mengubah emoji jadi \\ux /ux pada text dengan jenis Utf-16)
            String escapePost = StringEscapeUtils.escapeJava(getPost);
            // escapeJava also escapes quotes, backslashes and control characters such as newlines,
            // not only characters outside ASCII.
            String escapeNama = StringEscapeUtils.escapeJava(getNama);
            String escapeHargaProduk = StringEscapeUtils.escapeJava(getHarga);
            String escapeDesc = StringEscapeUtils.escapeJava(getDesc);

            if (isLogPostingTimelineGranted)
                Log.i(LOG_POSTING_TIMELINE, "Data yang di insert di API \n" + escapePost);

            // Every field is sent regardless of mode, so fields hidden by the current mode go out
            // as empty strings.
            APIUtilities.getTimelineAPI().insertPostingan(mediaArray, escapePost, jenisPost, username,
                    escapeNama, escapeHargaProduk, escapeDesc, MODE_FILTER).enqueue(new Callback<CommonModel>() {

                @Override
                public void onResponse(@NonNull Call<CommonModel> call, @NonNull Response<CommonModel> response) {

                    // The entry counts as posted only when the body is non-null, the HTTP code is
                    // exactly 200 and the status is "sukses". Any other outcome, including other
                    // 2xx codes, shows the error toast and re-enables sharing for a retry.
                    runOnUiThread(() -> progressDialog.dismiss());

                    if (response.body() != null) {

                        if (response.code() == 200) {

                            if (response.body().getStatus().equals("sukses")) {
                                bagikanMenu.setEnabled(false);
                                setResult(RESULT_OK);
                                finish();

                            } else {

                                runOnUiThread(() -> Toast.makeText(context, "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show());
                                bagikanMenu.setEnabled(true);

                            }

                        } else {

                            runOnUiThread(() -> Toast.makeText(context, "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show());
                            bagikanMenu.setEnabled(true);

                        }

                    } else {

                        runOnUiThread(() -> Toast.makeText(context, "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show());
                        bagikanMenu.setEnabled(true);

                    }

                }

                @Override
                public void onFailure(@NonNull Call<CommonModel> call, @NonNull Throwable t) {

                    t.printStackTrace();

                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Terjadi kesalahan pada server", Toast.LENGTH_SHORT).show();
                        bagikanMenu.setEnabled(true);
                    });

                }

            });

        }).start();
    }

    @SuppressLint("InflateParams")
    private void openDialogFilter() {

        // The filter picker is an overlay inside this layout, and tapping its background hides it
        // again.
        relLytFilterDialog.setVisibility(View.VISIBLE);
        relLytFilterDialog.setOnClickListener(v -> relLytFilterDialog.setVisibility(View.GONE));

        hideKeyboard((Activity) context);

        RadioButton radioButtonPublic = findViewById(R.id.radioPublic);
        RadioButton radioButtonFriend = findViewById(R.id.radioFriend);
        RadioButton radioButtonMe = findViewById(R.id.radioMe);
        LinearLayout linLytPublic = findViewById(R.id.linLytPublic);
        LinearLayout linLytFriend = findViewById(R.id.linLytFriend);
        LinearLayout linLytMe = findViewById(R.id.linLytMe);

        // Tapping a whole row checks its radio button, and the buttons are kept mutually exclusive
        // here by hand.
        View.OnClickListener onClickListener = v -> {
            if (v.getId() == R.id.linLytPublic) {

                radioButtonPublic.setChecked(true);
                radioButtonFriend.setChecked(false);
                radioButtonMe.setChecked(false);

            } else if (v.getId() == R.id.linLytFriend) {

                radioButtonPublic.setChecked(false);
                radioButtonFriend.setChecked(true);
                radioButtonMe.setChecked(false);

            } else if (v.getId() == R.id.linLytMe) {

                radioButtonPublic.setChecked(false);
                radioButtonFriend.setChecked(false);
                radioButtonMe.setChecked(true);
            }

        };

        linLytPublic.setOnClickListener(onClickListener);
        linLytFriend.setOnClickListener(onClickListener);
        linLytMe.setOnClickListener(onClickListener);

        // Checking one button unchecks the other two, which calls this listener again with
        // isChecked false. Those calls only refresh the view, so MODE_FILTER keeps the last
        // checked value.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
            if (buttonView.getId() == R.id.radioPublic) {

                if (isChecked) {
                    MODE_FILTER = "public";
                    MODE_FILTER = "public";
                    radioButtonFriend.setChecked(false);
                    radioButtonMe.setChecked(false);

                }

            } else if (buttonView.getId() == R.id.radioFriend) {

                if (isChecked) {
                    MODE_FILTER = "friend";
                    MODE_FILTER = "friend";
                    radioButtonPublic.setChecked(false);
                    radioButtonMe.setChecked(false);

                }

            } else if (buttonView.getId() == R.id.radioMe) {

                if (isChecked) {
                    MODE_FILTER = "me";
                    MODE_FILTER = "me";
                    radioButtonPublic.setChecked(false);
                    radioButtonFriend.setChecked(false);

                }
            }

            updateView();
        };

        radioButtonPublic.setOnCheckedChangeListener(checkedChangeListener);
        radioButtonFriend.setOnCheckedChangeListener(checkedChangeListener);
        radioButtonMe.setOnCheckedChangeListener(checkedChangeListener);

        // The listeners are attached before this preselection, so the check shown always matches
        // MODE_FILTER; an unrecognised value falls back to public.
        switch (MODE_FILTER) {
            case "public":
                radioButtonPublic.setChecked(true);
                break;

            case "friend":
                radioButtonFriend.setChecked(true);
                break;

            case "me":
                radioButtonMe.setChecked(true);
                break;

            default:
                radioButtonPublic.setChecked(true);
        }

    }


    /**
     * Refreshes the pager from uriList and the filter label, and shows the pager only while at
     * least one image is attached.
     */
    private void updateView() {
        adapter.notifyDataSetChanged();

        setViewFilter();

        if (uriList.size() == 0) {

            frameLytPager.setVisibility(View.GONE);

        } else {

            frameLytPager.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A value outside the three known filters leaves the label and icon as they were.
     */
    private void setViewFilter() {
        switch (MODE_FILTER) {
            case "public":
                txtFilter.setText(getString(R.string.public_text));
                imgFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_privasi_public));
                break;

            case "friend":
                txtFilter.setText(getString(R.string.friend_text));
                imgFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_privasi_teman));
                break;

            case "me":
                txtFilter.setText(getString(R.string.me_text));
                imgFilter.setImageDrawable(getResources().getDrawable(R.drawable.ic_privasi_saya));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The picker result only stages images: their paths are appended to tempUriList and the
        // edit screen opens with request 561. Attachments change only if that screen returns
        // RESULT_OK; otherwise uriList is kept and tempUriList is reseeded on the next pick.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> getImageList = ImagePicker.getImages(data);

            if (getImageList != null) {
                for (Image image : getImageList) {
                    tempUriList.add(Uri.fromFile(new File(image.getPath())));
                }

                Intent intent = new Intent(context, TimelineMultipleEditActivity.class);
                intent.putExtra("MODE_POSTINGAN_KEY", MODE_POSTINGAN);
                startActivityForResult(intent, 561);

            }
        }

        if (requestCode == 561 && resultCode == Activity.RESULT_OK) {

            uriList.clear();
            bitmapList.clear();

            uriList.addAll(tempUriList);

            // The loop runs over a copy because images that fail to compress are removed from
            // uriList during the loop, which would otherwise throw
            // ConcurrentModificationException.
            for (Uri uri : new ArrayList<>(uriList)) {

                try {
                    // Each image is recompressed to WEBP. An image that throws IOException is
                    // dropped from the attachments.
                    Compressor compressor = new Compressor(context);
                    compressor.setCompressFormat(Bitmap.CompressFormat.WEBP);
                    Bitmap compressedImageBitmap = compressor.compressToBitmap(FileUtil.from(context, uri));
                    bitmapList.add(compressedImageBitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                    uriList.remove(uri);
                }

            }

            // Both lists are final at this point, so the pager and the share state are refreshed
            // from them.
            updateView();
            checkFormValidation();

        }
    }

    /**
     * Mode 0 needs non-blank text or at least one image, so only spaces with no image leaves
     * sharing off. Mode 1 needs name, price and description non-blank plus at least one image. Any
     * other mode leaves the state unchanged.
     */
    private void checkFormValidation() {
        if (MODE_POSTINGAN == 0) {
            if ((edtPosting.getText().toString().trim().length() > 0) || bitmapList.size() > 0)
                bagikanMenu.setEnabled(true);
            else bagikanMenu.setEnabled(false);

        } else if (MODE_POSTINGAN == 1) {

            if (edtNamaProduk.getText().toString().trim().length() > 0 &&
                    edtHargaProduk.getText().toString().trim().length() > 0 &&
                    edtDescProduk.getText().toString().trim().length() > 0 &&
                    bitmapList.size() > 0) {
                bagikanMenu.setEnabled(true);

            } else bagikanMenu.setEnabled(false);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_bagikan, menu);

        // The item is always shown in the toolbar. Its click listener returns false, so the click
        // is not consumed and onOptionsItemSelected still runs, where it falls through to super.
        bagikanMenu = menu.findItem(R.id.bagikanMenu);
        bagikanMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        bagikanMenu.setOnMenuItemClickListener(item -> {
            initInsertDatabase();
            return false;
        });

        // Pertama kali ketika onCreate active akan false (enable == false)
        // Setelah user memasukkan text, enable akan true (hanya statement true yang ada di func checkFormValidation() )
        bagikanMenu.setEnabled(false);
        bagikanMenu = bagikanMenu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The static list would otherwise keep this screen's URIs after the activity is gone.
        tempUriList.clear();
        super.onDestroy();
    }

    /**
     * When nothing has focus, a new View is created so there is still a window token to pass to
     * hideSoftInputFromWindow.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The XmppActivity refresh and backend-connected hooks are intentionally empty, since this
     * screen does not use the XMPP backend.
     */
    @Override
    protected void refreshUiReal() {

    }

    @Override
    public void onBackendConnected() {
    }

    /**
     * Gson serializes the field name, so each element of mediaArray comes out as {"media":
     * "<base64>"}.
     */
    private class MediaObject {
        private String media;

        MediaObject(String media) {
            this.media = media;
        }
    }

}
