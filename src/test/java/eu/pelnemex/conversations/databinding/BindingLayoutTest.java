/*
 * Inflates two data-bound layouts, one as an activity's content and one detached, and checks that
 * each generated binding reaches views in the layout itself and in its included layouts.
 */
package eu.pelnemex.conversations.databinding;

import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.pelnemex.conversations.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// The layouts carry the tags, ids and includes that their bindings map: every field is set.
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutTest {

    @Test
    public void bindsViewsAndIncludes() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // The theme is set before setContentView, so the AppCompat window decor is built from an
        // AppCompat theme.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);

        ActivityDonasiPilihMetodePembayaranBinding screen =
                DataBindingUtil.setContentView(activity, R.layout.activity_donasi_pilih_metode_pembayaran);
        assertTrue(screen.toolbar instanceof Toolbar);
        // An include with an id becomes a nested binding, so this field is the included layout's
        // own view.
        assertNotNull(screen.lytLoading.lytLoading);
        assertNotNull(screen.lytNoConnection.btnMuatUlang);
        assertNotNull(screen.recyclerView);
        assertNotNull(screen.btnSelanjutnya);

        // With no parent and no attaching, the fragment layout is bound on its own, outside any
        // container.
        FragmentLaporanIpayBinding fragment = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_laporan_ipay, null, false);
        assertNotNull(fragment.lytInfo.txtInfo);
        assertNotNull(fragment.lytLoading.lytLoading);
        assertNotNull(fragment.lytNoConnection.lytParent);
        assertNotNull(fragment.recyclerView);
    }
}
