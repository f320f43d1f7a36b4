/*
 * Builds one page of a run from the activity-scoped view model. The page's bean and answer holder
 * are picked by position, the capture area is set up by the bean's type, and the questions are
 * created as views from the bean's configuration. Every change to the file or to an answer ends in
 * refreshDone, which works out the bean's finished flag again from hasFile and answered and asks
 * the model to refresh the submit state. A picked picture or video is copied onto the bean's own
 * file path, and a recording is made straight into that path.
 */
package com.obsalia.fanhandata.collect;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.model.bean.UploadResultQuestionTemp;
import com.obsalia.fanhandata.model.bean.collection.CollectionFragmentBean;
import com.obsalia.fanhandata.model.entity.configure.CfgBean;
import com.obsalia.fanhandata.model.entity.configure.LabelsBean;
import com.obsalia.fanhandata.model.entity.configure.TagLabelsBean;
import com.obsalia.fanhandata.recorder.AudioRecorder;
import com.obsalia.fanhandata.revise.ReviseActivity;
import com.obsalia.fanhandata.revise.ReviseViewModel;
import com.obsalia.fanhandata.widget.LineWaveVoiceView;

import java.util.List;

import app.picker.PickCallback;
import app.picker.PictureHelper;
import cn.jzvd.JzvdStd;
import core.common.app.login.AfterTextChangedWatcher;

/**
 * One page of a run: the questions on the whole task (page 0), or one item with its picture,
 * recording or video and the questions asked on every item. The page is finished once its file is
 * made and each single-choice question and text box is answered. Its answers and file live in the
 * view model (a single choice as the chosen label's number from 1, 0 for none; check boxes as the
 * numbers of the ticked labels), so they outlast the page.
 */
public class CollectPageFragment extends Fragment {
    /**
     * Key under which newInstance stores the page's index in the arguments, which survive the
     * fragment being recreated.
     */
    private static final String POSITION = "position";

    /**
     * Scoped to the activity, so all pages share one model and its lists.
     */
    private CollectPages model;
    /**
     * This page's entry in the model's page list, carrying its type, file path, record status and
     * configuration.
     */
    private CollectionFragmentBean bean;
    /**
     * The answer holder this page writes into. When it is null, no questions are added and
     * answered treats the page as answered.
     */
    private UploadResultQuestionTemp answers;
    private LineWaveVoiceView wave;
    private Button capture;

    public static CollectPageFragment newInstance(int position) {
        CollectPageFragment page = new CollectPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(POSITION, position);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_page, container, false);
        // The revise screen shows the pages of a submission.
        model = requireActivity() instanceof ReviseActivity
                ? ViewModelProviders.of(requireActivity()).get(ReviseViewModel.class)
                : ViewModelProviders.of(requireActivity()).get(CollectViewModel.class);
        int position = requireArguments().getInt(POSITION);
        // The page list must be posted by now, since the position indexes it directly.
        List<CollectionFragmentBean> beans = model.getFragmentBeans().getValue();
        bean = beans.get(position);
        // Page 0 writes into the whole-task answers and page n into item n-1, so the third page,
        // at position 2, uses the second item's answers.
        answers = position == 0 ? model.getQuestionTemp() : model.getItemTemps().get(position - 1).getResultQuestion();
        ((TextView) view.findViewById(R.id.page_number)).setText(getString(R.string.page_of, position + 1, beans.size()));
        ((TextView) view.findViewById(R.id.page_name)).setText(
                bean.getDataBean() == null ? getString(R.string.whole_task_questions) : bean.getDataBean().getName());
        // The sample text appears only when the bean has one; otherwise the view keeps the
        // visibility the layout gives it.
        if (bean.obtainSample() != null) {
            TextView sample = view.findViewById(R.id.page_sample);
            sample.setText(bean.obtainSample());
            sample.setVisibility(View.VISIBLE);
        }
        capture = view.findViewById(R.id.capture);
        // Type 1 sets up a picture, 2 a recording and 3 a video. Any other type leaves the capture
        // controls as the layout has them, so the page shows only questions.
        if (bean.obtainType() == 1) {
            showPicture(view);
        } else if (bean.obtainType() == 2) {
            showVoice(view);
        } else if (bean.obtainType() == 3) {
            showVideo(view);
        }
        addQuestions(view.findViewById(R.id.questions), bean.getCfgBean());
        return view;
    }

    /**
     * The file counts as made once the record status is FINISH_RECORD, which this class sets only
     * after a successful copy or a stopped recording.
     */
    private boolean hasFile() {
        return bean.obtainRecordStatus() == CollectionFragmentBean.FINISH_RECORD;
    }

    private void showPicture(View view) {
        ImageView picture = view.findViewById(R.id.picture);
        picture.setVisibility(View.VISIBLE);
        // Kept as a Runnable so that the picker callback can redraw the picture with the same code
        // once a new file is in place.
        Runnable show = () -> {
            if (hasFile()) {
                // A photo is decoded at most about 1024 pixels across.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the size. The sample size is then the larger side
                // divided by 1024: a 4000 by 3000 photo decodes with 3, and a photo under 1024
                // pixels gives 0, raised to 1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(bean.obtainFilePath(), options);
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
                options.inJustDecodeBounds = false;
                picture.setImageBitmap(BitmapFactory.decodeFile(bean.obtainFilePath(), options));
            }
        };
        // Shows an existing file at once, as when coming back to a page that is already done.
        show.run();
        capture.setText(R.string.take_picture);
        // 2 opens the camera, anything else the gallery.
        offerPicker(view, v -> PictureHelper.Companion.requestImage(this, 2, new Picked(show)),
                v -> PictureHelper.Companion.requestImage(this, 1, new Picked(show)));
    }

    private void showVideo(View view) {
        JzvdStd player = view.findViewById(R.id.video);
        Runnable show = () -> {
            if (hasFile()) {
                // The player stays hidden until there is a file to play.
                player.setVisibility(View.VISIBLE);
                player.setUp(bean.obtainFilePath(), bean.getDataBean().getName());
            }
        };
        show.run();
        capture.setText(R.string.record_video);
        // 5 opens the camera, anything else the gallery.
        offerPicker(view, v -> PictureHelper.Companion.requestVideo(this, 5, new Picked(show)),
                v -> PictureHelper.Companion.requestVideo(this, 1, new Picked(show)));
    }

    /**
     * Shared by picture and video pages: capture gets the camera action, choose gets the gallery
     * action, and both buttons become visible.
     */
    private void offerPicker(View view, View.OnClickListener camera, View.OnClickListener gallery) {
        View choose = view.findViewById(R.id.choose);
        capture.setVisibility(View.VISIBLE);
        choose.setVisibility(View.VISIBLE);
        capture.setOnClickListener(camera);
        choose.setOnClickListener(gallery);
    }

    /** A picked picture or video becomes the page's file. */
    private final class Picked implements PickCallback {
        /**
         * The page's own show routine, run again after a successful copy.
         */
        private final Runnable show;

        Picked(Runnable show) {
            this.show = show;
        }

        @Override
        public void onSuccess(String filePath) {
            // The picked file is copied onto the page's own path instead of being used where it
            // lies. A failed copy is reported like a failed pick and leaves the status unchanged.
            if (!FileUtils.copy(filePath, bean.obtainFilePath())) {
                onError(filePath);
                return;
            }
            // The status changes only after the copy, so the finished status is given only to a
            // file that is in place.
            bean.putRecordStatus(CollectionFragmentBean.FINISH_RECORD);
            show.run();
            refreshDone();
        }

        @Override
        public void onError(String message) {
            // The message passed in is not shown; every failure gives the same toast.
            ToastUtils.showShort(R.string.pick_failed);
        }
    }

    private void showVoice(View view) {
        wave = view.findViewById(R.id.voice_wave);
        wave.setVisibility(View.VISIBLE);
        capture.setVisibility(View.VISIBLE);
        // Draws the idle state first, showing the saved length when a recording already exists.
        showRecording();
        capture.setOnClickListener(v -> {
            // The one button toggles: while recording it stops; otherwise it prepares the recorder
            // to record into the page's file path.
            if (bean.obtainRecordStatus() == CollectionFragmentBean.ON_RECORD) {
                stopRecording();
            } else if (AudioRecorder.getInstance().prepare(bean.obtainFilePath())) {
                // The status becomes ON_RECORD only after prepare succeeds; a failed prepare
                // leaves the status as it was and shows a toast.
                AudioRecorder.getInstance().start();
                bean.putRecordStatus(CollectionFragmentBean.ON_RECORD);
                wave.startAnimation();
                capture.setText(R.string.stop_recording);
            } else {
                ToastUtils.showShort(R.string.record_failed);
            }
        });
    }

    private void showRecording() {
        // The wave's animation is cleared before the finished or idle text is drawn.
        wave.stopAndReset();
        if (hasFile()) {
            // Whole seconds by integer division, so 2500 ms shows 2.
            wave.setText(getString(R.string.recorded_seconds, bean.obtainDuration() / 1000));
        }
        capture.setText(hasFile() ? R.string.record_again : R.string.record);
    }

    private void stopRecording() {
        AudioRecorder.getInstance().stop();
        // The length is read from the recorder after it stops and is kept on the bean, where
        // showRecording reads it.
        bean.putDuration(AudioRecorder.getInstance().recordedMillis());
        bean.putRecordStatus(CollectionFragmentBean.FINISH_RECORD);
        showRecording();
        refreshDone();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page ends its recording.
        if (bean.obtainType() == 2 && bean.obtainRecordStatus() == CollectionFragmentBean.ON_RECORD) {
            // This also marks the page's file as finished and refreshes its done state before the
            // page goes away.
            stopRecording();
        }
    }

    private void addQuestions(LinearLayout parent, CfgBean config) {
        // There is nothing to ask without a configuration or an answer holder.
        if (config == null || answers == null) {
            return;
        }
        // Each single-choice group becomes a RadioGroup, and group i stores its answer in
        // wholeRadioContents[i].
        List<TagLabelsBean> single = config.getTagMutexLabels();
        for (int group = 0; single != null && group < single.size(); group++) {
            parent.addView(title(single.get(group).getTitle()));
            RadioGroup choices = new RadioGroup(getContext());
            List<LabelsBean> labels = single.get(group).getLabels();
            for (int label = 0; labels != null && label < labels.size(); label++) {
                RadioButton choice = new RadioButton(getContext());
                // A RadioGroup keeps its buttons exclusive by their ids, so each button needs an
                // id of its own.
                choice.setId(View.generateViewId());
                choice.setText(labels.get(label).getName());
                // Copied into effectively final locals because the listener lambda captures them.
                int answer = group;
                int number = label + 1;
                // The saved answer is checked before the listener is attached, so restoring it
                // does not write back or refresh the done state. Stored numbers start at 1:
                // choosing the second label stores 2.
                choice.setChecked(answers.wholeRadioContents[answer] == number);
                choice.setOnCheckedChangeListener((button, checked) -> {
                    // The RadioGroup also unchecks the old button, which fires with checked false;
                    // only the newly checked button writes its number.
                    if (checked) {
                        answers.wholeRadioContents[answer] = number;
                        refreshDone();
                    }
                });
                choices.addView(choice);
            }
            parent.addView(choices);
        }
        List<TagLabelsBean> multiple = config.getTagNormalLabels();
        for (int group = 0; multiple != null && group < multiple.size(); group++) {
            parent.addView(title(multiple.get(group).getTitle()));
            // This list is changed in place, so every tick goes straight into the answer holder.
            List<Integer> ticked = answers.wholeCheckBoxContents.get(group);
            List<LabelsBean> labels = multiple.get(group).getLabels();
            for (int label = 0; labels != null && label < labels.size(); label++) {
                CheckBox box = new CheckBox(getContext());
                box.setText(labels.get(label).getName());
                // Boxed as an Integer so that remove below takes it as the value to remove, not as
                // a list index; as an index, unticking the first label would remove whatever sits
                // at position 1.
                Integer number = label + 1;
                box.setChecked(ticked.contains(number));
                box.setOnCheckedChangeListener((button, checked) -> {
                    // Removing first and adding back only when ticked keeps each number in the
                    // list at most once, whatever order the boxes are ticked in.
                    ticked.remove(number);
                    if (checked) {
                        ticked.add(number);
                    }
                    // answered ignores check boxes, so they may all stay empty, but the done state
                    // is refreshed anyway.
                    refreshDone();
                });
                parent.addView(box);
            }
        }
        // Text input i stores its text in wholeInputContents[i].
        List<String> inputs = config.getTextInputs();
        for (int input = 0; inputs != null && input < inputs.size(); input++) {
            parent.addView(title(inputs.get(input)));
            EditText box = new EditText(getContext());
            int answer = input;
            // The text is set before the watcher is added, so restoring the saved text does not
            // write it back.
            box.setText(answers.wholeInputContents[answer]);
            box.addTextChangedListener(new AfterTextChangedWatcher() {
                @Override
                public void afterTextChanged(Editable text) {
                    answers.wholeInputContents[answer] = text.toString();
                    refreshDone();
                }
            });
            parent.addView(box);
        }
    }

    private TextView title(String text) {
        TextView title = new TextView(getContext());
        title.setText(text);
        // 12 dp of top padding separates each question from the controls above it.
        title.setPadding(0, SizeUtils.dp2px(12), 0, 0);
        return title;
    }

    /**
     * Check boxes are not looked at; a single choice of 0, or a text that is null, empty or only
     * whitespace, makes the page unanswered.
     */
    private boolean answered() {
        if (answers == null) {
            // Without an answer holder the page has no questions, so only the file decides.
            return true;
        }
        if (answers.wholeRadioContents != null) {
            for (int choice : answers.wholeRadioContents) {
                if (choice == 0) {
                    return false;
                }
            }
        }
        if (answers.wholeInputContents != null) {
            for (String text : answers.wholeInputContents) {
                if (text == null || text.trim().isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void refreshDone() {
        // The file and the answers are both checked again on every change, so clearing an answer
        // can turn a finished page back to unfinished.
        bean.setCanSubmit(hasFile() && answered());
        model.refreshSubmitState();
    }
}
