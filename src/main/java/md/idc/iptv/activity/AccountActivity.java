package md.idc.iptv.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import md.idc.iptv.R;
import md.idc.iptv.controlles.EntranceController;

/**
 * The start of the older Java version: log in. Its pager holds the splash, the "do you have an
 * account?" question and the login form, which EntranceController drives (auto-login when the
 * password is remembered).
 */
public class AccountActivity extends AppCompatActivity {
    private static final int[] PAGES = {R.id.account_splash, R.id.account_question, R.id.account_login};
    private static final int PAGE_QUESTION = 1;
    private static final int PAGE_LOGIN = 2;

    private EntranceController mController;
    private ViewPager mPager;
    private boolean mBackVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_account);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mPager = findViewById(R.id.view_pager);
        mPager.setOffscreenPageLimit(PAGES.length);
        // The pages are the pager's own children in the layout, so their views can be found at once.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return container.findViewById(PAGES[position]);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        mController = new EntranceController(this, mPager);
        mController.initSplashView();
        mController.initChooseAccountView();
        mController.initLoginView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mController.onResume();
    }

    /** Shows the up arrow, which leads from the login form back to the question. */
    public void setBackVisible(boolean visible) {
        mBackVisible = visible;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mBackVisible && mPager.getCurrentItem() == PAGE_LOGIN) {
            mPager.setCurrentItem(PAGE_QUESTION, true);
            return;
        }
        super.onBackPressed();
    }
}
