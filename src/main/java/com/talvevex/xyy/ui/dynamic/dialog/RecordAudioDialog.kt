/*
 * Records a voice clip of up to 60 seconds in a bottom-anchored dialog, lets the user play it
 * back, and hands its length in seconds and its file path to a RecordAudioListener. One record
 * button drives a small state machine held in recordState: before recording it starts the shared
 * AudioPlayAndRecordManager and a Chronometer, while recording it stops them, and afterwards each
 * tap toggles playback through AudioPlayManager. Results arrive later through recordCallback and
 * playListener, which set recordState and call updateUi to redraw the button, the hint text and
 * the restart and complete actions. The complete action reads listener with !!, so
 * setRecordAudioListener has to be called first; dismiss stops and releases both managers.
 */
package com.talvevex.xyy.ui.dynamic.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import com.talvevex.xyy.ui.common.widget.dialog.ConfirmDialog
import com.talvevex.xyy.utils.ClickUtils
import com.talvevex.xyy.utils.ImageLoadUtils
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.pelridor.erban.R
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager
import com.pelridor.xchat_core.audio.AudioPlayManager
import com.pelridor.xchat_framework.util.config.BasicConfig
import com.pelridor.xchat_framework.util.util.ToastUtil
import java.io.File

/**
 * 功能：录制音频
 *
 */

class RecordAudioDialog : BaseDialogFragment(), View.OnClickListener {



    /**
     * Set only by onRecordSuccess once a clip of at least 2 seconds is kept, and cleared when the
     * user confirms a restart.
     */
    private var audioFile: File? = null
    /**
     * Length in whole seconds, capped at 60; 0 means there is no usable clip and makes the
     * complete action refuse.
     */
    private var recordDuration: Int = 0
    /**
     * Holds one of the four STATE_ constants, and every path that changes it calls updateUi right
     * after.
     */
    private var recordState: Int = STATE_BEFORE_RECORDING
    private var recordManager: AudioPlayAndRecordManager? = null
    private var playManager: AudioPlayManager? = null
    private var audioRecorder: AudioRecorder? = null
    /**
     * A value of -1 makes the next tick seed the count from the chronometer base, which
     * resetChronometer sets to 0.
     */
    var elapsedTime: Long = -1
    /**
     * 是否是重新录制语音
     */
    private var restartPending = false
    private var listener: RecordAudioListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The managers are created before any view exists, so the click handlers can use
        // recordManager with !!.
        initManagers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog and its window must already exist here; the root is inflated against the
        // window content view for its layout params but is not attached to it.
        return dialog!!.window!!.run {
            val root = inflater.inflate(com.talvevex.ky.R.layout.dialog_record_audio, this.findViewById(Window.ID_ANDROID_CONTENT), false)
            // 设置宽度为屏宽, 靠近屏幕底部。
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(com.talvevex.ky.R.style.ErbanCommonWindowAnimationStyle) // 添加动画
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loads the playback animation once; after this, setPlayAnimHidden only switches its
        // visibility.
        ImageLoadUtils.loadImage(context, com.talvevex.ky.R.drawable.anim_record_paly_audio, requireView().findViewById(R.id.iv_anim_play_audio))
        bindClickListeners()
    }

    /**
     * 初始化录制和播放的管理类.
     */
    private fun initManagers() {
        recordManager = AudioPlayAndRecordManager.getInstance()
        if (playManager == null) {
            playManager = AudioPlayManager(context, null, playListener)
        }
    }

    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.iv_record_audio).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_restart_record).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_complete_record).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_close_record).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot start
        // and stop a recording together.
        if (ClickUtils.isFastClick()) {
            return
        }
        when (view!!.id) {
            com.talvevex.ky.R.id.iv_record_audio -> {
                // The animation is hidden first, and togglePlayback shows it again only when
                // playback actually starts.
                setPlayAnimHidden(true)
                // Example: the first tap starts recording (0 to 1), the second stops it (1 to 2),
                // the third plays the clip (2 to 3), and the fourth stops playback (3 to 2).
                when (recordState) {
                    STATE_BEFORE_RECORDING -> startRecording()
                    STATE_RECORDING -> stopRecording()
                    else -> togglePlayback()
                }
            }
            com.talvevex.ky.R.id.tv_complete_record -> {
                Log.d("onRecordCallback", "tv_complete_record : $recordDuration ${audioFile?.path}")
                // A clip counts only after onRecordSuccess kept it; a too-short clip resets
                // recordDuration to 0 and leaves audioFile unset.
                if (recordDuration == 0 || audioFile == null || TextUtils.isEmpty(audioFile!!.path)) {
                    ToastUtil.showToast("请先录音")
                    return
                }
                // The dialog is dismissed before the listener receives the duration and path.
                dismiss()
                listener!!.onRecordComplete(recordDuration, audioFile!!.path)
            }
            com.talvevex.ky.R.id.tv_restart_record -> {
                // This flag tells the OK handler in confirmDiscard to reset for a new take instead
                // of closing.
                restartPending = true
                confirmDiscard()
            }
            com.talvevex.ky.R.id.iv_close_record -> {
                restartPending = false
                // Closing before anything is recorded needs no confirmation; in every other state
                // the user confirms first.
                if (recordState == STATE_BEFORE_RECORDING) {
                    dismiss()
                } else {
                    confirmDiscard()
                }
            }
            else -> {
            }
        }
    }

    // 播放/停止播放的切换
    private fun togglePlayback() {
        // Reached from states 2 and 3 only; each call either starts playing audioFile or stops the
        // running playback and returns to state 2.
        recordState = STATE_PLAYBACK
        updateUi()
        if (playManager == null || audioFile == null) {
            return
        }
        if (!playManager!!.isPlaying) {
            requireView().findViewById<ImageView>(R.id.iv_anim_play_audio).visibility = View.VISIBLE
            setPlayAnimHidden(false)
            playManager!!.setDataSource(audioFile!!.path)
            playManager!!.play()
        } else {
            setPlayAnimHidden(true)
            playManager!!.stopPlay()
            // Stopping by hand returns to state 2 here, and a natural end does the same in
            // playListener.onCompletion.
            recordState = STATE_AFTER_RECORDING
            updateUi()
        }
    }

    private fun setPlayAnimHidden(isHidden: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_anim_play_audio).visibility = if (isHidden) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 根据状态（STATE_BEFORE_RECORDING，STATE_RECORDING，STATE_AFTER_RECORDING）更新ui
     */
    fun updateUi() {
        // Recording and playback share the in-progress icon, and restart and complete are shown
        // only in state 2.
        view?.findViewById<ImageView>(R.id.iv_record_audio)?.setImageResource(if (recordState == STATE_RECORDING || recordState == STATE_PLAYBACK) com.talvevex.ky.R.drawable.ic_recording_audio else com.talvevex.ky.R.drawable.ic_start_record_audio)
        view?.findViewById<TextView>(R.id.tv_restart_record)?.visibility = if (recordState == STATE_AFTER_RECORDING) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(R.id.tv_complete_record)?.visibility = if (recordState == STATE_AFTER_RECORDING) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(R.id.tv_record_hint)?.text = when (recordState) {
            STATE_BEFORE_RECORDING -> "点击录制"
            STATE_RECORDING -> "正在录制中..."
            STATE_AFTER_RECORDING -> "录制完成"
            STATE_PLAYBACK -> "正在播放"
            else -> ""
        }
    }

    /**
     * 开始录音
     */
    private fun startRecording() {
        // The state and UI change before the recorder starts, so a failure reported through
        // onRecordFail puts them back to state 0.
        recordState = STATE_RECORDING
        updateUi()
        resetChronometer()
        // The recorder is fetched with recordCallback on every start, and the outcome of the take
        // comes back through that callback.
        audioRecorder = recordManager!!.getAudioRecorder(BasicConfig.INSTANCE.appContext, recordCallback)

        recordManager!!.startRecord()

    }

    private fun resetChronometer() {
        // An empty format, base 0 and elapsedTime -1 make the first tick show "00:00" through
        // tickListener.
        requireView().findViewById<Chronometer>(R.id.tv_chronometer).format = ""
        requireView().findViewById<Chronometer>(R.id.tv_chronometer).base = 0L
        elapsedTime = -1
        requireView().findViewById<Chronometer>(R.id.tv_chronometer).onChronometerTickListener = tickListener
        requireView().findViewById<Chronometer>(R.id.tv_chronometer).start()
    }

    /**
     * Counts one step per tick, so the count follows ticks, not wall-clock time. The labels run 7
     * to "00:07", 42 to "00:42", 59 to "00:59" and 60 to "01:00". Above 60 the recording is stopped
     * and "00:60" is shown.
     */
    private var tickListener = Chronometer.OnChronometerTickListener { chronometer ->
        if (-1L == elapsedTime) {
            elapsedTime = chronometer.base
        } else {
            elapsedTime += 1L
        }
        if (elapsedTime > 60L) {
            recordManager!!.stopRecord(false)
            chronometer.text = "00:60"
        } else {
            chronometer.text = when {
                elapsedTime < 10 -> "00:0$elapsedTime"
                elapsedTime < 60 -> "00:$elapsedTime"
                else -> "01:00"
            }
        }
    }

    /**
     * 录制音频回调（存储路径和存储类型）
     */
    private var recordCallback: IAudioRecordCallback? = object : IAudioRecordCallback {
        override fun onRecordReady() {
            Log.d("onRecordCallback", "onRecordReady")
        }

        override fun onRecordStart(audioFile: File, recordType: RecordType) {
            Log.d("onRecordCallback", "onRecordStart : ${audioFile.path}" + "type: " + recordType.name)
        }

        override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
            // Converts milliseconds to seconds with rounding: 1499 ms gives 1, 1500 ms gives 2,
            // and 61400 ms gives 61, which is then capped to 60.
            recordDuration = Math.round(audioLength.toDouble() / 1000).toInt()
            Log.d("onRecordCallback", "onRecordSuccess  ; $recordDuration")
            // Clips under 2 seconds are thrown away: the duration goes to 0, the state goes back
            // to 0, and the chronometer is reset as in resetChronometer and then stopped.
            if (recordDuration < 2) {
                recordDuration = 0
                recordState = STATE_BEFORE_RECORDING
                view?.findViewById<Chronometer>(R.id.tv_chronometer)?.format = ""
                view?.findViewById<Chronometer>(R.id.tv_chronometer)?.base = 0
                elapsedTime = -1
                updateUi()
                ToastUtil.showToast("录音时间太短")
                view?.findViewById<Chronometer>(R.id.tv_chronometer)?.stop()
                return
            }
            if (recordDuration > 60) {
                recordDuration = 60
            }
            // A length that ends up at exactly 60, whether recorded or capped, shows the too-long
            // message.
            ToastUtil.showToast(if (recordDuration == 60) "录音时间过长" else "录制完成")
            // The qualifier is needed because the callback parameter has the same name as the
            // field.
            this@RecordAudioDialog.audioFile = audioFile
            Log.d("onRecordCallback", "onRecordSuccess : $recordDuration ${this@RecordAudioDialog.audioFile!!.path}")
            recordState = STATE_AFTER_RECORDING
            updateUi()
            view?.findViewById<Chronometer>(R.id.tv_chronometer)?.stop()
        }

        override fun onRecordFail() {
            Log.d("onRecordCallback", "onRecordFail")
            // A fresh probe of the microphone picks the message: without access the user is asked
            // to reopen the dialog, and otherwise the failure is put down to a too-short
            // recording.
            if (!hasRecordPermission()) {
                ToastUtil.showErrorToast("录制失败,重新打开录制页面再尝试")
            } else {
                ToastUtil.showErrorToast("录制失败,录音时间过短")
            }
            recordState = STATE_BEFORE_RECORDING
            updateUi()
            view?.findViewById<Chronometer>(R.id.tv_chronometer)?.stop()
        }

        override fun onRecordCancel() {
            Log.d("onRecordCallback", "onRecordCancel")
            // A cancel moves to state 2 without changing audioFile or recordDuration.
            recordState = STATE_AFTER_RECORDING
            updateUi()
            view?.findViewById<Chronometer>(R.id.tv_chronometer)?.stop()
        }

        override fun onRecordReachedMaxTime(maxTime: Int) {
            Log.d("onRecordCallback", "onRecordReachedMaxTime")
            view?.findViewById<Chronometer>(R.id.tv_chronometer)?.stop()
            // Reaching the recorder's own limit stops the take the same way a tap does.
            stopRecording()
        }
    }

    private fun stopRecording() {
        // This passes false, where dismiss passes true; the state moves to 2 at once, while the
        // outcome arrives later through recordCallback.
        recordManager!!.stopRecord(false)
        recordState = STATE_AFTER_RECORDING
        updateUi()
    }

    /**
     * 录音时候判断录音权限
     */
    fun hasRecordPermission(): Boolean {
        // Opens the microphone at 22050 Hz, mono, 16-bit. It returns false if recording stays
        // stopped after start or if anything throws; the recorder is released either way.
        var audioRecord: AudioRecord? = null
        try {
            val sampleRateInHz = 22050
            val channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO
            val audioFormat = AudioFormat.ENCODING_PCM_16BIT
            val bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
            audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSize)
            audioRecord.startRecording()
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                audioRecord.release()
                return false
            }
            audioRecord.release()
            return true
        } catch (e: Exception) {
            audioRecord?.release()
            return false
        }

    }

    /**
     * 播放音频回调
     */
    private var playListener = object : OnPlayListener {
        override fun onPrepared() {}
        // Playback ran to the end, so the animation is hidden and the state goes back to 2; the
        // next tap plays the clip again.
        override fun onCompletion() {
            Log.d("gyTest", "onCompletion")
            setPlayAnimHidden(true)
            recordState = STATE_AFTER_RECORDING
            updateUi()
        }
        override fun onInterrupt() {}
        override fun onError(error: String) {}
        override fun onPlaying(position: Long) {}
    }

    /**
     * 设置音频录制监听
     */
    fun setRecordAudioListener(recordAudioListener: RecordAudioListener) {
        listener = recordAudioListener
    }

    interface RecordAudioListener {
        fun onRecordComplete(duration: Int, path: String)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The back key and a touch outside cancel the dialog; they close it through dismiss() too.
     */
    override fun onCancel(dialog: DialogInterface?) {
        super.onCancel(dialog)
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Stops any playback through the shared manager, stops the recording with true, then
        // releases the manager.
        recordManager?.run {
            if (isPlaying) {
                stopPlay()
            }
            stopRecord(true)
            release()
        }
        if (audioRecorder != null) {
            audioRecorder = null
        }
        // The player is released as well, so this dialog cannot play anything after it is
        // dismissed.
        playManager?.run {
            release()
        }

        if (recordCallback != null) {
            recordCallback = null
        }
        super.onDestroy()
    }

    /**
     * 确认是否放弃当前录制的音频
     */
    private fun confirmDiscard() {
        val dialog = ConfirmDialog(context)
        dialog.show("是否放弃当前录制音频？", "确定", "取消", object : ConfirmDialog.ConfirmDialogOkListener {

            override fun onCancel() {}

            // On OK, restartPending decides the outcome: either reset to state 0 with the
            // duration, file and chronometer cleared (the chronometer is not restarted until the
            // next recording), or close the dialog.
            override fun onOk() {
                if (restartPending) {
                    recordDuration = 0
                    audioFile = null
                    requireView().findViewById<Chronometer>(R.id.tv_chronometer).format = ""
                    requireView().findViewById<Chronometer>(R.id.tv_chronometer).base = 0
                    elapsedTime = -1
                    recordState = STATE_BEFORE_RECORDING
                    updateUi()
                } else {
                    dismiss()
                }
            }
        })
    }

    /**
     * onClick treats 0 as start, 1 as stop and any other value as a playback toggle.
     */
    companion object {


        /**
         * 开始状态(录制、播放)
         */
        private const val STATE_BEFORE_RECORDING = 0
        private const val STATE_RECORDING = 1
        private const val STATE_AFTER_RECORDING = 2
        private const val STATE_PLAYBACK = 3
    }
}
