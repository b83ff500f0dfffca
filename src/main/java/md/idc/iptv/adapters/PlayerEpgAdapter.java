package md.idc.iptv.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import md.idc.iptv.fragments.player.epg.BasePlayerFragment;
import md.idc.iptv.fragments.player.epg.CategoriesPlayerFragment;
import md.idc.iptv.fragments.player.epg.ChannelsPlayerFragment;
import md.idc.iptv.fragments.player.epg.EpgPlayerFragment;
import md.idc.iptv.util.MyCallback;

/**
 * The three pages of the player overlay: channel groups, channels and the EPG. The list pages
 * report to the callback, by their class names, when their lists are ready.
 */
public class PlayerEpgAdapter extends FragmentPagerAdapter {
    private final Fragment[] mFragments = new Fragment[3];
    private MyCallback mCallback;

    public PlayerEpgAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setCallback(MyCallback callback) {
        mCallback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return withCallback(new CategoriesPlayerFragment());
            case 1:
                return withCallback(new ChannelsPlayerFragment());
            default:
                return new EpgPlayerFragment();
        }
    }

    private Fragment withCallback(BasePlayerFragment<?> fragment) {
        fragment.setCallback(mCallback, fragment.getClass().getSimpleName());
        return fragment;
    }

    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragments[position] = fragment;
        return fragment;
    }

    /** The page's fragment once the pager has made it, else null. */
    public Fragment getFragment(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
