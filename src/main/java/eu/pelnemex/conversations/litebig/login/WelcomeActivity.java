package eu.pelnemex.conversations.litebig.login;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import eu.pelnemex.conversations.R;
import eu.pelnemex.conversations.databinding.ActivityWelcomeBinding;
import eu.pelnemex.conversations.litebig.others.adapter.ViewPagerAdapter;

/**
 * The intro pages shown to a user who has no account yet; skipping them or the start button on
 * the last page leads to SubmitNumberActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    private static final int[] PAGES = {R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3,
            R.drawable.welcome_4, R.drawable.welcome_5, R.drawable.welcome_6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityWelcomeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        binding.viewPager.setAdapter(new ViewPagerAdapter(this, PAGES, binding.viewPager, this));
    }
}
