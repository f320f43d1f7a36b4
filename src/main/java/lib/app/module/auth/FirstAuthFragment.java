/*
 * Shows the first verification step and keeps its fields in line with both the view model and the
 * server's record. onViewCreated first restores what the user entered earlier from the view model.
 * It then observes authInfo, which overwrites the fields with the server's details once anything
 * has been submitted. next() reads the fields back and leaves the checks to the view model.
 */
package lib.app.module.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.authentication.AuthActivity;
import com.obsalia.fanhandata.model.entity.AuthInfo;

/**
 * The first step: real name, document type and number, under the verification the server holds.
 * While that is waiting for review or verified, it shows the details it was given and takes no new
 * ones.
 */
public class FirstAuthFragment extends Fragment {
    private TextView status;
    private EditText realName;
    private RadioGroup type;
    private EditText number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_first, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        status = view.findViewById(R.id.auth_status);
        realName = view.findViewById(R.id.real_name);
        type = view.findViewById(R.id.document_type);
        number = view.findViewById(R.id.document_number);
        AuthViewModel viewModel = ((AuthActivity) requireActivity()).viewModel;
        // Refilling from the view model keeps what was entered before moving to the photo step
        // when this fragment's view is created again.
        fill(viewModel.realName, viewModel.realType, viewModel.number);
        viewModel.getAuthInfo().observe(getViewLifecycleOwner(), this::show);
    }

    /** Hands what was entered to the view model, which moves on unless something is missing. */
    public void next(AuthViewModel viewModel) {
        // Both texts are trimmed, so entries of only spaces count as empty and are refused.
        viewModel.next(realName.getText().toString().trim(),
                type.getCheckedRadioButtonId() == R.id.type_passport ? AuthViewModel.PASSPORT : AuthViewModel.ID_CARD,
                number.getText().toString().trim());
    }

    private void fill(String name, String realType, String documentNumber) {
        realName.setText(name);
        // Any type other than PASSPORT, including null, selects the ID card button.
        type.check(AuthViewModel.PASSPORT.equals(realType) ? R.id.type_passport : R.id.type_id_card);
        number.setText(documentNumber);
    }

    private void show(AuthInfo info) {
        int state = info.getRealStatus();
        // realStatus indexes auth_states directly, so the array needs one text for each status
        // from 0 to 3, in that order.
        status.setText(getResources().getStringArray(R.array.auth_states)[state]);
        if (state != AuthViewModel.NOT_SUBMITTED) {
            boolean passport = AuthViewModel.PASSPORT.equals(info.getRealType());
            fill(info.getRealName(), info.getRealType(), passport ? info.getPassportNum() : info.getIdCardNum());
        }
        // Only NOT_SUBMITTED and REJECTED leave the form editable; the action button is hidden
        // otherwise, so no new submission can start.
        boolean locked = state == AuthViewModel.IN_REVIEW || state == AuthViewModel.VERIFIED;
        realName.setEnabled(!locked);
        for (int i = 0; i < type.getChildCount(); i++) {
            type.getChildAt(i).setEnabled(!locked);
        }
        number.setEnabled(!locked);
        ((AuthActivity) requireActivity()).binding.actionButton.setVisibility(locked ? View.GONE : View.VISIBLE);
    }
}
