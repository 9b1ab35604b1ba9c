/*
 * Shows one image in a data-bound layout, and callers push a decoded Bitmap into it with
 * showBitmap once the view exists.
 */
package mimi.okonlineplayer.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.databinding.FragmentPlayablumsBinding;

public class AlbumsFragment extends Fragment {

    /**
     * This field is public and stays null until onCreateView inflates the layout, so showBitmap
     * must not be called before that point.
     */
    public FragmentPlayablumsBinding binding = null;

    public static AlbumsFragment newInstance() {
        AlbumsFragment fragment = new AlbumsFragment();
        return fragment;
    }

    public void showBitmap(Bitmap bitmap) {
        binding.albums.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_playablums, container, false);
        return binding.getRoot();
    }
}
