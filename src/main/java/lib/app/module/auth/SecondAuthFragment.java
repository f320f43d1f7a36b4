/*
 * Shows the photo step with one or two slots, depending on the document type, and writes each
 * picked picture's path straight into the view model's photos array. submit() later checks and
 * uploads that same array. onViewCreated reads the array back, so earlier picks survive a rebuilt
 * view. Tapping a slot asks for camera or gallery and hands the choice to PictureHelper.
 */
package lib.app.module.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.authentication.AuthActivity;

import app.picker.PickCallback;
import app.picker.PictureHelper;

/**
 * The second step: the document's photos, each taken with the camera or chosen from the gallery.
 * An ID card needs its front and back, a passport its photo page.
 */
public class SecondAuthFragment extends Fragment {
    /** The largest width and height a photo is decoded at for its preview. */
    private static final int PREVIEW_SIZE = 1024;
    private final ImageView[] photoViews = new ImageView[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_second, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AuthViewModel viewModel = ((AuthActivity) requireActivity()).viewModel;
        // photoCount() is 2 only for an ID card, so it doubles as the document-type test.
        boolean idCard = viewModel.photoCount() == 2;
        ((TextView) view.findViewById(R.id.front_label)).setText(idCard ? R.string.auth_id_card_front : R.string.auth_passport_page);
        // For a passport the back slot is hidden, not removed, and its view still gets a click
        // listener below.
        view.findViewById(R.id.back_slot).setVisibility(idCard ? View.VISIBLE : View.GONE);
        photoViews[0] = view.findViewById(R.id.photo_front);
        photoViews[1] = view.findViewById(R.id.photo_back);
        for (int i = 0; i < photoViews.length; i++) {
            int slot = i;
            photoViews[i].setOnClickListener(v -> choose(slot));
            // show() skips null paths, so empty slots keep whatever image the layout gives them.
            show(slot, viewModel.photos[slot]);
        }
    }

    /** Asks camera or gallery, then takes the picked picture as the photo in that slot. */
    private void choose(int slot) {
        AuthViewModel viewModel = ((AuthActivity) requireActivity()).viewModel;
        new AlertDialog.Builder(requireContext()).setItems(R.array.auth_photo_sources, (dialog, which) ->
                PictureHelper.Companion.requestImage(this, which == 0 ? 2 : 1, new PickCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        // Writing the path here is the only hand-off AuthViewModel.submit() needs.
                        viewModel.photos[slot] = filePath;
                        show(slot, filePath);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showShort(R.string.auth_photo_failed);
                    }
                })).show();
    }

    private void show(int slot, String path) {
        if (path != null) {
            // Only the preview is scaled down; the stored path still points to the full file,
            // which is what gets uploaded.
            photoViews[slot].setImageBitmap(ImageUtils.getBitmap(path, PREVIEW_SIZE, PREVIEW_SIZE));
        }
    }
}
