/*
 * Shows one native ad on the play page. onCreateView inflates the layout, keeps its
 * native_container view, and then asks AdManager for an ad under the "play_page" placement. When
 * the ad loads, its icon, cover, title, subtitle, call-to-action text and AdChoices control are
 * bound into that container, and the container is registered for clicks. Load errors and clicks
 * are ignored, so after a failure the container keeps whatever its layout shows.
 */
package mimi.okonlineplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.activity.AdManager;

public class PlayAdsFragment extends Fragment {

    /**
     * The view the ad is bound into. It must be set before loadNativeAd runs, because the load
     * callback looks up every target view under it.
     */
    private View nativeContainer;

    private void loadNativeAd() {
        AdManager.requestNativeAd(getContext(), "play_page", new AdManager.NativeAdListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd ad) {
                NativeAd.downloadAndDisplayImage(ad.getAdIcon(), (ImageView) nativeContainer.findViewById(R.id.native_ad_icon));
                NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), (ImageView) nativeContainer.findViewById(R.id.native_ad_cover));
                ((TextView) nativeContainer.findViewById(R.id.native_ad_title)).setText(ad.getAdTitle());
                ((TextView) nativeContainer.findViewById(R.id.native_ad_subtitle)).setText(ad.getAdSubtitle());
                ((TextView) nativeContainer.findViewById(R.id.native_ad_action)).setText(ad.getAdCallToAction());
                ((LinearLayout) nativeContainer.findViewById(R.id.native_ad_choices_container)).addView(new AdChoicesView(getActivity(), ad, true));
                // Registration comes after every child view is filled, and it makes the whole
                // container clickable for this ad.
                ad.registerViewForInteraction(nativeContainer);
            }

            @Override
            public void onAdError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
    }

    public PlayAdsFragment() {
    }

    public static PlayAdsFragment newInstance() {
        return new PlayAdsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playads, container, false);
        nativeContainer = rootView.findViewById(R.id.native_container);
        // The request starts only after nativeContainer is assigned on the line above, so the
        // callback has its target views.
        loadNativeAd();
        return rootView;
    }

}
