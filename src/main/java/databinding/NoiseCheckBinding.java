/*
 * Holds the views of noise_check, found by id in the private constructor: three containers for the
 * dial and the bars, three texts, the time row and the record button. The binding observes
 * nothing, so executeBindings is empty and the screen code fills these views itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.databinding.AppBinding;

/**
 * Binding of noise_check.xml: the voice level check's dial, bars, timer and button.
 */
public class NoiseCheckBinding extends AppBinding {
    /**
     * Each field is found once by id in the private constructor; a view missing from the layout
     * leaves its field null.
     */
    public final ViewGroup meterContainer;
    public final ViewGroup endBarContainer;
    public final ViewGroup startBarContainer;
    public final TextView hintText;
    public final TextView titleText;
    public final TextView timeText;
    public final View timeLayout;
    public final View recordButton;

    private NoiseCheckBinding(View root) {
        super(root, 0);
        meterContainer = root.findViewById(R.id.meter_container);
        endBarContainer = root.findViewById(R.id.end_bar_container);
        startBarContainer = root.findViewById(R.id.start_bar_container);
        hintText = root.findViewById(R.id.hint_text);
        titleText = root.findViewById(R.id.title_text);
        timeText = root.findViewById(R.id.time_text);
        timeLayout = root.findViewById(R.id.time_layout);
        recordButton = root.findViewById(R.id.record_button);
    }

    public static NoiseCheckBinding inflate(LayoutInflater inflater) {
        // With no parent given, the caller must attach the root, and the root's layout attributes
        // from the XML are not applied.
        return new NoiseCheckBinding(inflater.inflate(R.layout.noise_check, null, false));
    }

    @Override
    protected void executeBindings() {
    }
}
