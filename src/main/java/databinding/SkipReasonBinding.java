/*
 * Holds the views of skip_reason, found by id in the private constructor: three reason radio
 * buttons, a remark box and the cancel, submit and close buttons. Nothing is observed, so
 * executeBindings is empty and the dialog code reads these views itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of skip_reason.xml: three reasons, a remark and the dialog's buttons.
 */
public class SkipReasonBinding extends AppBinding {
    public final RadioButton rbReason1;
    public final RadioButton rbReason2;
    public final RadioButton rbReason3;
    public final View btnCancel;
    public final View btnSubmit;
    public final View btnClose;
    public final EditText etRemark;

    private SkipReasonBinding(View root) {
        super(root, 0);
        rbReason1 = root.findViewById(R.id.rb_reason1);
        rbReason2 = root.findViewById(R.id.rb_reason2);
        rbReason3 = root.findViewById(R.id.rb_reason3);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnSubmit = root.findViewById(R.id.btn_submit);
        btnClose = root.findViewById(R.id.btn_close);
        etRemark = root.findViewById(R.id.et_remark);
    }

    public static SkipReasonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, inflate returns parent itself rather than the layout's root. The
        // binding's root is then parent, and the ids are looked up across all of it.
        return new SkipReasonBinding(inflater.inflate(R.layout.skip_reason, parent, attach));
    }

    @Override
    protected void executeBindings() {
    }
}
