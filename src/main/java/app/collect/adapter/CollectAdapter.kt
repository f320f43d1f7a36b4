/*
 * Builds every row of a collection form in code from the widget bean at its position and writes
 * the user's input back into that bean. Each row is a plain vertical LinearLayout that is emptied
 * and refilled on every bind, with one bind method per widget kind. After building, the whole row
 * is disabled when the listener reports read-only. Input fires the listener's callbacks, and file
 * changes rebuild the row through notifyItemChanged. Picked files are copied to paths from the
 * activity's CollectViewModel, and audio goes through the shared AudioRecorder with at most one
 * recording at a time.
 */
package app.collect.adapter

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.collect.ui.CollectViewModel
import app.picker.PickCallback
import app.picker.PictureHelper
import audio.AudioInfo
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.obsalia.fanhandata.R
import com.obsalia.fanhandata.model.entity.AudioUpload
import com.obsalia.fanhandata.model.entity.CollectWidgetBean
import com.obsalia.fanhandata.model.entity.CommentWidget
import com.obsalia.fanhandata.model.entity.DropDownWidget
import com.obsalia.fanhandata.model.entity.ImageSample
import com.obsalia.fanhandata.model.entity.ImageUpload
import com.obsalia.fanhandata.model.entity.LabelAudio
import com.obsalia.fanhandata.model.entity.MultiChoiceWidget
import com.obsalia.fanhandata.model.entity.SampleWidgetBean
import com.obsalia.fanhandata.model.entity.SignatureSample
import com.obsalia.fanhandata.model.entity.SingleChoiceWidget
import com.obsalia.fanhandata.model.entity.SlideWidget
import com.obsalia.fanhandata.model.entity.TextCheckWidget
import com.obsalia.fanhandata.model.entity.TextLabelWidget
import com.obsalia.fanhandata.model.entity.TextWidget
import com.obsalia.fanhandata.model.entity.UploadWidgetBean
import com.obsalia.fanhandata.model.entity.VideoUpload
import com.obsalia.fanhandata.recorder.AudioRecorder
import com.obsalia.fanhandata.widget.MusicView
import com.obsalia.voiceline.recorder.RecordService
import com.obsalia.voiceline.widgets.VoiceLineView
import recorder.ThresholdTrigger
import util.DimensionUtils
import java.io.File

/**
 * The rows of a page's widgets, each in its plainest working form: questions answer into their
 * QuestionResult as the user edits; samples show their title and picture; an audio upload
 * records (waveform, foreground service) into the page's file, other uploads show their file;
 * a label's audio plays in its MusicView (id root), its notes and the checker's comment show.
 * With isReadOnly() the rows only show.
 */
class CollectAdapter(
    private val items: List<CollectWidgetBean>,
    private val listener: CollectWidgetAdapterListener,
) : RecyclerView.Adapter<CollectAdapter.Row>() {

    /**
     * Callbacks to the host. isReadOnly is asked on every bind, so a change takes effect the next
     * time a row is bound.
     */
    interface CollectWidgetAdapterListener {
        fun onDeleteItem(position: Int)
        fun onClearFocus()
        fun isReadOnly(): Boolean
        fun onShowConfirm(longText: String?, shortText: String?, okClick: (() -> Unit)?, cancelClick: (() -> Unit)?)
        fun onWidgetEdited(bean: CollectWidgetBean)
        fun onContentChanged()
        fun onTextClick(text: String)
        fun onLoadImage(url: String, imageView: ImageView)
        fun onWidgetRemoved(bean: CollectWidgetBean)
        fun onWidgetSelected(bean: CollectWidgetBean)
        fun onWidgetChanged(bean: CollectWidgetBean)
        fun onWidgetClicked(bean: CollectWidgetBean)
    }

    class Row(val root: LinearLayout) : RecyclerView.ViewHolder(root)

    /**
     * The upload being recorded, compared by identity so that its row shows Stop even after a
     * rebind; null when nothing is recording.
     */
    private var recording: AudioUpload? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(0xFFFFFFFF.toInt())
        val pad = DimensionUtils.dpToPx(12f)
        setPadding(pad, pad, pad, pad)
    })

    override fun onBindViewHolder(holder: Row, position: Int) {
        val row = holder.root
        // Rows are recycled, so the previous bean's views and their listeners are dropped before
        // building anew.
        row.removeAllViews()
        // AudioUpload is itself an UploadWidgetBean, so its branch must come before the general
        // upload branch, or audio rows would lose the recorder. A bean of no listed kind leaves
        // the row empty.
        when (val bean = items[position]) {
            is TextWidget -> bindText(row, bean.title, bean.answer(), bean) { bean.setAnswer(it) }
            is TextCheckWidget -> bindText(row, bean.title, bean.answer(), bean) { bean.setAnswer(it) }
            is SingleChoiceWidget -> bindChoice(row, bean.title, bean.labels, bean.selected(), bean) { bean.setSelected(it) }
            is DropDownWidget -> bindDropDown(row, bean)
            is MultiChoiceWidget -> bindMultiChoice(row, bean)
            is SlideWidget -> bindSlide(row, bean)
            is SampleWidgetBean -> bindSample(row, bean)
            is AudioUpload -> bindAudio(row, bean, holder)
            is UploadWidgetBean -> bindUpload(row, bean, holder)
            is LabelAudio -> row.addView(MusicView(row.context, bean.audioInfo).apply { id = R.id.root })
            is TextLabelWidget -> bindLabel(row, bean)
            is CommentWidget -> title(row, row.context.getString(R.string.label_comment, bean.comment))
        }
        // Runs after the row is built, so every child, however deep, is disabled. The listeners
        // stay attached, but disabled views take no input.
        if (listener.isReadOnly()) disable(row)
    }

    private fun disable(view: View) {
        view.isEnabled = false
        if (view is ViewGroup) (0 until view.childCount).forEach { disable(view.getChildAt(it)) }
    }

    /**
     * Returns the TextView so callers can change it later, as the slider does with its value.
     */
    private fun title(row: LinearLayout, text: String) = TextView(row.context).also {
        it.text = text
        it.textSize = 16f
        row.addView(it)
    }

    private fun bindText(row: LinearLayout, title: String, answer: String?, bean: CollectWidgetBean, set: (String) -> Unit) {
        title(row, title)
        val edit = EditText(row.context)
        // The stored answer is set before the watcher is added, so filling the field does not
        // count as an edit.
        edit.setText(answer)
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                set(s.toString())
                listener.onWidgetEdited(bean)
                listener.onContentChanged()
            }
        })
        // Returning false lets the editor action's default handling go on after focus is cleared.
        edit.setOnEditorActionListener { _, _, _ -> listener.onClearFocus(); false }
        row.addView(edit)
    }

    private fun bindChoice(row: LinearLayout, title: String, labels: List<String>, selected: Int?, bean: CollectWidgetBean, set: (Int) -> Unit) {
        title(row, title)
        val group = RadioGroup(row.context)
        // Each button gets a generated id because RadioGroup reports the checked button by id, and
        // indexOfChild turns that back into the label index. A null selection leaves every button
        // unchecked.
        labels.forEachIndexed { i, label ->
            group.addView(RadioButton(row.context).apply { id = View.generateViewId(); text = label; isChecked = i == selected })
        }
        group.setOnCheckedChangeListener { g, id ->
            set(g.indexOfChild(g.findViewById(id)))
            listener.onWidgetSelected(bean)
        }
        row.addView(group)
    }

    private fun bindDropDown(row: LinearLayout, bean: DropDownWidget) {
        title(row, bean.title)
        val spinner = Spinner(row.context)
        // A blank first entry stands for no choice, shifting every label by one. For example,
        // selected 2 shows position 3, and null shows the blank at 0.
        spinner.adapter = ArrayAdapter(row.context, android.R.layout.simple_spinner_dropdown_item, listOf("") + bean.labels)
        spinner.setSelection((bean.selected() ?: -1) + 1, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                // Position 0 is ignored, so the blank cannot clear a choice. A callback for the
                // index already stored, such as the one for the initial selection, also fires
                // nothing.
                if (index > 0 && index - 1 != bean.selected()) {
                    bean.setSelected(index - 1)
                    listener.onWidgetSelected(bean)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        row.addView(spinner)
    }

    private fun bindMultiChoice(row: LinearLayout, bean: MultiChoiceWidget) {
        title(row, bean.title)
        bean.labels.forEachIndexed { i, label ->
            row.addView(CheckBox(row.context).apply {
                text = label
                // The checked state is set before the listener, so binding adds or removes
                // nothing.
                isChecked = bean.selected(i)
                setOnCheckedChangeListener { _, checked ->
                    if (checked) bean.addSelected(i) else bean.removeSelected(i)
                    listener.onWidgetSelected(bean)
                }
            })
        }
    }

    private fun bindSlide(row: LinearLayout, bean: SlideWidget) {
        // With no stored value the title ends after the colon, as in "Speed: ", while the bar sits
        // at 0 without storing it.
        val title = title(row, "${bean.title}: ${bean.progress() ?: ""}")
        row.addView(SeekBar(row.context).apply {
            max = bean.max
            progress = bean.progress() ?: 0
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    // Only the user's moves are stored, so setting progress in code above records
                    // no answer.
                    if (!fromUser) return
                    bean.setProgress(value)
                    title.text = "${bean.title}: $value"
                    listener.onWidgetChanged(bean)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        })
    }

    private fun bindSample(row: LinearLayout, bean: SampleWidgetBean) {
        title(row, bean.title).setOnClickListener { listener.onTextClick(bean.title) }
        // Without a url, only the title shows.
        val url = bean.url ?: return
        // Pictures and signatures load into a 160 dp image through the host; any other sample
        // shows its url as text.
        if (bean is ImageSample || bean is SignatureSample) {
            val image = ImageView(row.context)
            row.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(160f)))
            listener.onLoadImage(url, image)
        } else {
            TextView(row.context).also { it.text = url; row.addView(it) }
        }
    }

    private fun bindLabel(row: LinearLayout, bean: TextLabelWidget) {
        title(row, bean.title)
        TextView(row.context).also { it.text = bean.answer(); row.addView(it) }
        // Tags are joined with commas in smaller 12 sp text; with no tags, nothing is added.
        bean.noteTags?.let { tags -> title(row, row.context.getString(R.string.label_tags, tags.joinToString())).textSize = 12f }
    }

    /** The file and upload state of an upload widget, and a button that removes the file. */
    private fun fileState(row: LinearLayout, bean: UploadWidgetBean, holder: Row, detail: String) {
        // The local file wins; the result's raw value shows only when the item has no local file.
        val file = bean.filePath ?: bean.itemResult.raw
        TextView(row.context).also {
            // Null and empty parts are dropped and the rest are joined by two spaces, as in "a.wav
            // 3.2 s".
            it.text = listOfNotNull(file?.let { f -> File(f).name }, detail, bean.uploadInfo.uploadResult.getValue())
                .filter { s -> s.isNotEmpty() }.joinToString("  ")
            row.addView(it)
        }
        // Delete appears only when there is a file.
        if (file != null) {
            row.addView(Button(row.context).apply {
                setText(R.string.delete)
                // The position is read when tapped, since the row may have moved since it was
                // bound.
                setOnClickListener { listener.onDeleteItem(holder.bindingAdapterPosition) }
            })
        }
    }

    /** A picture or video item offers the camera and the phone's files until it has one. */
    private fun bindUpload(row: LinearLayout, bean: UploadWidgetBean, holder: Row) {
        val video = bean is VideoUpload
        // Only pictures and videos get pick buttons, and only while showSelect is set. Other
        // uploads show just their file state.
        if ((bean is ImageUpload || video) && bean.showSelect.get()) {
            fun offer(text: Int, source: Int) = row.addView(Button(row.context).apply {
                setText(text)
                setOnClickListener {
                    // The hosting fragment is found from the tapped view, and the view model from
                    // its activity, so the adapter holds no reference to either.
                    val fragment = FragmentManager.findFragment<Fragment>(it)
                    val picked = picked(bean, holder, viewModel(it))
                    if (video) PictureHelper.requestVideo(fragment, source, picked) else PictureHelper.requestImage(fragment, source, picked)
                }
            })
            // 2 (pictures) and 5 (videos) open the camera, anything else the phone's files.
            if (video) offer(R.string.record_video, 5) else offer(R.string.take_photo, 2)
            offer(R.string.pick_file, 1)
        }
        fileState(row, bean, holder, "")
    }

    /** The picked file becomes the item's: a copy in the task's files, so Delete never removes the phone's own. */
    private fun picked(bean: UploadWidgetBean, holder: Row, viewModel: CollectViewModel) = object : PickCallback {
        override fun onSuccess(filePath: String) {
            // The copy keeps the picked file's extension: a picked x.jpg is stored under the path
            // made for the current position, with ".jpg" as its suffix.
            val path = viewModel.createFilePath(viewModel.position, ".${File(filePath).extension}")
            // A failed copy is reported as a failed pick and leaves the item as it was.
            if (!FileUtils.copy(filePath, path)) return onError(filePath)
            bean.update(path, null, null)
            // A new file makes any earlier upload state stale, so that state is reset before the
            // host hears of the change.
            bean.uploadInfo.cancelAndReset()
            listener.onWidgetChanged(bean)
            // Rebinding rebuilds the row, so the new file name and the Delete button appear.
            notifyItemChanged(holder.bindingAdapterPosition)
        }

        // The message is not shown; the user always sees the same pick_failed toast.
        override fun onError(message: String) = ToastUtils.showShort(R.string.pick_failed)
    }

    private fun bindAudio(row: LinearLayout, bean: AudioUpload, holder: Row) {
        val wave = VoiceLineView(row.context, null)
        row.addView(wave, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(64f)))
        val button = Button(row.context)
        button.setText(if (recording === bean) R.string.stop else R.string.audio_record)
        button.setOnClickListener {
            listener.onWidgetClicked(bean)
            // The host hears of the click before recording starts or stops.
            if (recording === bean) stopRecording(row, bean, holder) else startRecording(row, bean, wave, button)
        }
        row.addView(button)
        // The duration is kept in milliseconds and shown in seconds, so 3200 gives "3.2 s". No
        // audio info gives no detail.
        fileState(row, bean, holder, bean.audioInfo.getValue()?.duration?.let { "${it / 1000.0} s" } ?: "")
    }

    /**
     * Scoped to the hosting fragment's activity, so every row reaches the same CollectViewModel
     * instance.
     */
    private fun viewModel(view: View) =
        ViewModelProvider(FragmentManager.findFragment<Fragment>(view).requireActivity()).get(CollectViewModel::class.java)

    private fun startRecording(row: LinearLayout, bean: AudioUpload, wave: VoiceLineView, button: Button) {
        // Only one recording runs at a time, so a tap on another audio row does nothing while one
        // is under way.
        if (recording != null) return
        val viewModel = viewModel(row)
        val config = viewModel.audioConfig()
        val recorder = AudioRecorder.getInstance()
        // If the recorder cannot be prepared, nothing changes and the button keeps its record
        // label.
        if (!recorder.prepare(viewModel.createFilePath(viewModel.position, ".wav"), config.sampleRate, config.channelConfig, config.audioFormat)) return
        wave.configure(config, ThresholdTrigger())
        val main = Handler(Looper.getMainLooper())
        // PCM chunks are posted to the main thread because the waveform is a view. copyOf(length)
        // gives the view its own array holding just the filled part, since the post runs later.
        recorder.pcmListener = AudioRecorder.PcmListener { data, length -> main.post { wave.appendPcmData(data.copyOf(length)) } }
        recorder.start()
        row.context.startService(Intent(row.context, RecordService::class.java))
        // recording is set only after every earlier step has succeeded, so a failed prepare leaves
        // the adapter free to record.
        recording = bean
        button.setText(R.string.stop)
    }

    /** Ends the recording under way and its foreground service. */
    private fun endRecording(context: Context) {
        // recording is cleared first and the PCM listener removed before stop, so no more waveform
        // updates are posted for the finished take.
        recording = null
        AudioRecorder.getInstance().pcmListener = null
        AudioRecorder.getInstance().stop()
        // The service is stopped by an intent carrying its stop action, not by stopService.
        context.startService(Intent(context, RecordService::class.java)
            .putExtra(RecordService.actionExtraKey, RecordService.stopActionValue))
    }

    private fun stopRecording(row: LinearLayout, bean: AudioUpload, holder: Row) {
        endRecording(row.context)
        val recorder = AudioRecorder.getInstance()
        val millis = recorder.recordedMillis()
        // With no audioRest the check gives null, and null != false holds, so the take is
        // accepted. A rule that rejects the length leaves the item's earlier file in place.
        if (viewModel(row).audioRest()?.checkDuration(millis) != false) {
            bean.update(recorder.outputPath, null, null)
            bean.updateAudioInfo(AudioInfo(recorder.outputPath, 1, millis))
            bean.uploadInfo.cancelAndReset()
            listener.onWidgetChanged(bean)
        }
        // Always rebinds, so the button returns to its record label whether or not the take was
        // kept.
        notifyItemChanged(holder.bindingAdapterPosition)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // A recording still running when the list lets go of the adapter is ended, along with its
        // service.
        if (recording != null) endRecording(recyclerView.context)
    }
}
