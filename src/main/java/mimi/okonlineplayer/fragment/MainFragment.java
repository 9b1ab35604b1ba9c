/*
 * Hosts the home screen: a tab pager over three child fragments for charts, favorites and
 * playlist, a search button, and a native ad banner. onCreateView inflates the layout, builds the
 * pager, then wires the search button and requests the banner. The child fragments are created
 * once, together with this fragment, and are held in public fields that other code can reach.
 */
package mimi.okonlineplayer.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import util.log.Logger;
import mimi.okonlineplayer.R;
import mimi.okonlineplayer.activity.AdManager;
import mimi.okonlineplayer.base.BaseApplication;
import mimi.okonlineplayer.databinding.FragmentMainBinding;

public class MainFragment extends Fragment {

    private FragmentMainBinding binding;

    /**
     * These are created when this fragment is constructed rather than in onCreateView, so the same
     * instances back the pager whenever the view is rebuilt.
     */
    public ChartsFragment chartsFragment = ChartsFragment.newInstance();
    public FavoritesFragment favoritesFragment = FavoritesFragment.newInstance();
    public PlaylistFragment playlistFragment = PlaylistFragment.newInstance();

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Page order here fixes the tab order (0 charts, 1 favorites, 2 playlist), and each page is
     * matched by the same index in titles.
     */
    private List<Fragment> fragments = new ArrayList<>(3);
    private List<String> titles = new ArrayList<>(3);

    private LinearLayout bannerContainer;

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    private void initViews() {
        binding.gotoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().mainActivity.showSearchFragment();
            }
        });

        // Looked up by id from the root rather than through the binding. loadBanner does nothing
        // while this is still null.
        bannerContainer = (LinearLayout) binding.getRoot().findViewById(R.id.native_banner_container);
        loadBanner();
    }

    private void setupPager() {
        fragments.clear();
        fragments.add(chartsFragment);
        fragments.add(favoritesFragment);
        fragments.add(playlistFragment);
        titles.add(getString(R.string.charts));
        titles.add(getString(R.string.favorites));
        titles.add(getString(R.string.playlist));

        // Uses the child fragment manager because the pages are nested inside this fragment.
        // getItem returns the prebuilt instances instead of creating new ones.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 on each side keeps every page alive once created, so
        // switching tabs does not tear down their views.
        binding.viewPager.setOffscreenPageLimit(3);
        // Tab labels come from getPageTitle, so titles must be filled before this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        Logger.log("fragment size is " + fragments.size());
    }

    public void loadBanner() {
        if (bannerContainer != null) {
            // Clears any earlier banner so that repeated calls replace it instead of stacking
            // banners.
            bannerContainer.removeAllViews();
            // If the request fails or the ad is clicked, nothing else happens here, so after an
            // error the container stays empty from the clear above.
            AdManager.requestNativeAd(getContext(), "home_banner", new AdManager.NativeAdListener() {
                @Override
                public void onAdError(Ad ad, AdError error) {

                }

                @Override
                public void onNativeAdLoaded(final NativeAd ad) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    // Inflated with the container as the parent for layout parameters but not
                    // attached; it is added only after all its fields are filled.
                    View adsLayout = inflater.inflate(R.layout.native_top_banner, bannerContainer, false);
                    ImageView adIcon = (ImageView) adsLayout.findViewById(R.id.native_ad_icon);
                    NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adIcon);
                    ((TextView) adsLayout.findViewById(R.id.native_ad_title)).setText(ad.getAdTitle());
                    ((TextView) adsLayout.findViewById(R.id.native_ad_subtitle)).setText(ad.getAdSubtitle());
                    ((TextView) adsLayout.findViewById(R.id.native_ad_action)).setText(ad.getAdCallToAction());
                    LinearLayout adChoicesLayout = (LinearLayout) adsLayout.findViewById(R.id.native_ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getActivity(), ad, true);
                    adChoicesLayout.addView(adChoicesView);
                    ad.registerViewForInteraction(adsLayout);

                    bannerContainer.addView(adsLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        setupPager();
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
