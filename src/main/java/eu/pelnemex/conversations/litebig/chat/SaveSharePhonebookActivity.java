/*
 * Shows one contact's name and phone numbers, read from the launching intent, and acts on them in
 * one of two ways chosen by the "jenis" extra. When it is "send", the button returns the numbers
 * ticked in NomorAdapter to the caller through setResult. Otherwise the button writes every number
 * from the intent into a vCard 3.0 file on external storage and hands that file to a viewer
 * through a FileProvider content URI. onCreate reads all extras into fields before the click
 * handler uses them, and the button is shown only for message types 0 and 9.
 */
package eu.pelnemex.conversations.litebig.chat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivitySaveSharePhonebookBinding;
import eu.pelnemex.conversations.litebig.others.adapter.NomorAdapter;
import eu.pelnemex.conversations.ui.ActionBarActivity;
import eu.pelnemex.conversations.ui.XmppActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class SaveSharePhonebookActivity extends XmppActivity {

    private ActivitySaveSharePhonebookBinding binding;
    private ListView mLvNomor;
    private TextView mTvName;
    private String nama;
    private ArrayList<String> listNomor = new ArrayList<>();
    private NomorAdapter mNomorAdapter;
    /**
     * Mode from the "jenis" extra: "send" means pick and return, and anything else means save as
     * vCard. The extra must be present, because equals is called on it.
     */
    private String jenis;
    private Button mBtnSave;
    /**
     * Message type from the "tipe_pesan" extra; it only decides whether the button is shown.
     */
    private int tipePesan;
    /**
     * Holds the vCard being written, so the failure path can delete a partial file.
     */
    private File vcfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share_phonebook);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_save_share_phonebook);
        setSupportActionBar((Toolbar) binding.toolbarParent);
        ActionBarActivity.configureActionBar(getSupportActionBar(), false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTvName = (TextView) findViewById(R.id.textView_name);
        mLvNomor = (ListView) findViewById(R.id.list_nomor);
        mBtnSave = (Button) findViewById(R.id.button_save);

        Intent newIntent = getIntent();

        nama = newIntent.getStringExtra("name");
        // The "nomor" extra must be present, because addAll throws on a null list.
        listNomor.addAll(newIntent.getStringArrayListExtra("nomor"));
        jenis = newIntent.getStringExtra("jenis");

        // mengambil tipe pesan, defaultnya adalah 7.
        tipePesan = newIntent.getIntExtra("tipe_pesan", 7);

        System.out.println("Tipe pesan kontak ini adalah = " + tipePesan);

        // The adapter gets listNomor and the mode; the send branch reads its getNomorTerpilih and
        // nomorTerpilih.
        mNomorAdapter = new NomorAdapter(this, R.layout.item_nomor, listNomor, jenis);
        mLvNomor.setAdapter(mNomorAdapter);

        mTvName.setText(nama);

        // ketika pengguna memilih send phonebook kontak.
        if (jenis.equals("send")) {
            mBtnSave.setText(getString(R.string.ok));
            setTitle(getString(R.string.choose_contact));
        } else {
            setTitle(getString(R.string.choose_info));
        }

        // hide the button unless tipe pesan is 0 or 9.
        if (tipePesan != 0) {
            mBtnSave.setVisibility(View.GONE);
        }

        // With the default type 7, the check above hides the button and this one leaves it hidden.
        // Type 9 is hidden and then shown again, and type 0 passes both checks untouched.
        if (tipePesan == 9) {
            mBtnSave.setVisibility(View.VISIBLE);
        }

        // event listener button save.
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jenis.equals("send")) {
                    // An empty selection is refused with an OK-only dialog, built in code as a
                    // single text view with fixed pixel margins, and the activity stays open.
                    if (mNomorAdapter.getNomorTerpilih().size() == 0) {
                        AlertDialog.Builder b = new AlertDialog.Builder(SaveSharePhonebookActivity.this);

                        LinearLayout rr = new LinearLayout(SaveSharePhonebookActivity.this);
                        rr.setOrientation(LinearLayout.VERTICAL);
                        TextView tvTitle = new TextView(SaveSharePhonebookActivity.this);
                        tvTitle.setTextSize(16);
                        tvTitle.setTextColor(getResources().getColor(R.color.black));
                        tvTitle.setText(getResources().getString(R.string.atleast_one));
                        LinearLayout.LayoutParams tvLay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvLay.setMargins(60, 30, 40, 0);
                        tvTitle.setLayoutParams(tvLay);
                        rr.addView(tvTitle);
                        b.setView(rr);
                        b.setNeutralButton(getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                        b.show();
                    } else {
                        // return nomor yang terpilih
                        Intent intent = new Intent();
                        intent.putExtra("name", nama);
                        // The adapter's nomorTerpilih list is returned with the name; the caller
                        // gets RESULT_OK only on this path.
                        intent.putStringArrayListExtra("nomor", mNomorAdapter.nomorTerpilih);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // menyimpan kontak sebagai vCard lalu membukanya.
                    if (!hasStoragePermission()) {
                        return;
                    }

                    // start to save the phonebook.
                    FileWriter fw = null;
                    try {
                        // Files go into a vcf_lb folder under the external storage root, which
                        // mkdirs creates on the first save.
                        File folder = new File(Environment.getExternalStorageDirectory(), "/vcf_lb");

                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                        // The millisecond timestamp gives each save its own name, in the form
                        // android_<millis>.vcf.
                        vcfFile = new File(folder, "android" + "_" +
                                Calendar.getInstance().getTimeInMillis() + ".vcf");

                        fw = new FileWriter(vcfFile);

                        // Lines end in CRLF as vCard requires. The file holds one card, with FN
                        // from the "name" extra and one TEL line per number.
                        fw.write("BEGIN:VCARD" + "\r\n");
                        fw.write("VERSION:3.0" + "\r\n");

                        fw.write("FN:" + getIntent().getStringExtra("name") + "\r\n");

                        ArrayList<String> mList = new ArrayList<>();
                        // Every number from the intent is written, not only the ones ticked in the
                        // adapter.
                        mList.addAll(getIntent().getStringArrayListExtra("nomor"));

                        for (int i = 0; i < mList.size(); i ++) {
                            fw.write("TEL;TYPE=WORK,VOICE:" + mList.get(i) + "\r\n");
                        }

                        fw.write("END:VCARD" + "\r\n");
                        // The writer is closed before the viewer is launched so the content is on
                        // disk; the later close in finally has no effect on an already closed
                        // writer.
                        fw.close();

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // getUriForFile needs a provider declared with the authority package name
                        // plus ".ui.provider" whose paths cover this folder. The read grant lets
                        // the receiving viewer open the content URI.
                        intent.setDataAndType(FileProvider.getUriForFile(SaveSharePhonebookActivity.this,
                                getApplicationContext().getPackageName() + ".ui.provider", vcfFile),
                                "text/x-vcard");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);

                    } catch (IOException e) {
                        e.printStackTrace();
                        closeQuietly(fw);
                        vcfFile.delete();
                        Toast.makeText(SaveSharePhonebookActivity.this, e.getLocalizedMessage(),
                                Toast.LENGTH_LONG).show();
                    } finally {
                        closeQuietly(fw);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void refreshUiReal() {

    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every item is reported as handled; only Up finishes the activity, which the caller also
        // sees as cancelled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Errors from close are swallowed, so cleanup in catch and finally cannot throw over the
     * original outcome.
     */
    private static void closeQuietly(FileWriter fw) {
        if (fw != null) {
            try {
                fw.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Below API 23 storage permission is granted at install, so this returns true without asking.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 771);
            return false;
        }
        return true;
    }

    @Override
    public void onBackendConnected() {
    }

}
