/*
 * Holds the sound level screen's views and keeps the measure button's label and the reading text
 * in step with two observable strings that the screen owns.
 */
package com.obsalia.fanhandata.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.widget.SoundDiscView;

/**
 * Binding of activity_sound_db: the measure button shows buttonText, the reading displayText.
 */
public class SoundDbBinding extends AppBinding {
    public final TextView backButton;
    public final Button measureButton;
    public final SoundDiscView soundDisc;
    private final TextView displayTextView;
    private ObservableField<String> buttonText;
    private ObservableField<String> displayText;

    public SoundDbBinding(View root) {
        // Two slots: id 0 for buttonText and id 1 for displayText. Each setter must use its own
        // id, or one registration would replace the other.
        super(root, 2);
        backButton = root.findViewById(R.id.back);
        measureButton = root.findViewById(R.id.measure_button);
        soundDisc = root.findViewById(R.id.sound_disc);
        displayTextView = root.findViewById(R.id.display_text);
    }

    public void setButtonText(ObservableField<String> buttonText) {
        this.buttonText = buttonText;
        observe(0, buttonText);
    }

    public void setDisplayText(ObservableField<String> displayText) {
        this.displayText = displayText;
        observe(1, displayText);
    }

    @Override
    protected void executeBindings() {
        // A text that is not yet set shows as empty, because setText(null) clears the view. Both
        // views are rewritten on every change of either string.
        measureButton.setText(buttonText == null ? null : buttonText.get());
        displayTextView.setText(displayText == null ? null : displayText.get());
    }
}
