/*
 * Shows a centered, non-cancelable prompt for one best-friend application held in a
 * FriendApplyBean, and sends the user's refuse or accept choice to IAVRoomCore. The bean is put
 * under the "data" argument by Factory.create and read in onCreate. It then drives both the
 * highlighted message built in onViewCreated and the parameters of respond. The dialog registers
 * itself with CoreManager in onCreate so its @CoreEvent methods can receive the response result,
 * and unregisters in onDismiss. Either result closes the dialog, and closing notifies the optional
 * OnDialogListener.
 */
package com.talvevex.xyy.room.widget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import com.pelridor.xchat_core.im.avroom.IAVRoomCore
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient
import com.pelridor.xchat_core.room.bean.FriendApplyBean
import com.pelridor.xchat_framework.coremanager.CoreEvent
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.util.util.LogUtil
import com.pelridor.xchat_framework.util.util.ToastUtil

/**
 * 挚友申请
 */
class BestFriendApplyDialog : BaseDialogFragment() {
    private val tag = "BestFriendApplyDialog"
    private var dialogListener: OnDialogListener? = null

    /**
     * Stays null when no arguments were set; onViewCreated and respond then just dismiss instead
     * of using it.
     */
    private var applyInfo: FriendApplyBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key "data" must match the one written by Factory.create, or applyInfo stays
            // null.
            applyInfo = it.getSerializable("data") as FriendApplyBean?
        }
        // Registers this instance for IAVRoomCoreClient events so the two @CoreEvent methods below
        // can be called; it is paired with removeClient in onDismiss.
        CoreManager.addClient(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog.window
        val rootView = inflater.inflate(R.layout.dialog_best_friend_confirm, window.findViewById(android.R.id.content), false)

        // Back press and outside taps do not close the dialog, so it stays open until a button
        // leads to a core result.
        setCancelable(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)


        return rootView


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        applyInfo?.let {
            val spannable = SpannableStringBuilder("").also {
                val blueSpan = ForegroundColorSpan(context!!.resources.getColor(R.color.color_9450F1))
                // The span is set from 0 to the length right after the nickname is appended, so
                // only the nickname gets the color. For a nick "Amy" the span covers 0..3, and
                // text appended later falls outside it because of SPAN_EXCLUSIVE_EXCLUSIVE.
                it.append(applyInfo!!.sendNick).setSpan(blueSpan, 0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.append("赠送你").append(applyInfo!!.giftName).append("，你要和他成为挚友吗？")
            }
            view.findViewById<TextView>(R.id.tv_content).setText(spannable)
            view.findViewById<TextView>(R.id.tv_cancel).setText("拒绝")
            view.findViewById<TextView>(R.id.tv_submit).setText("接收")

            // Refuse sends acceptType 0 and accept sends 1; neither button dismisses directly.
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { respond(0) }
            view.findViewById<TextView>(R.id.tv_submit).setOnClickListener { respond(1) }

        } ?: dismiss()


    }

    // acceptType: 0 refuses the application, 1 accepts it
    private fun respond(acceptType: Int) {
        applyInfo?.let {
            // The dialog stays open after this request and closes only when a success or failure
            // event arrives.
            CoreManager.getCore(IAVRoomCore::class.java).respondFriendApply(applyInfo!!.giftId, applyInfo!!.roomId, applyInfo!!.sendUid, acceptType)
        } ?: dismiss()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Unregisters before the listener runs, so no further core events reach a dismissed
        // dialog.
        CoreManager.removeClient(this)
        dialogListener?.onDismissed()

        super.onDismiss(dialog)

    }

    @CoreEvent(coreClientClass = IAVRoomCoreClient::class)
    fun onRespondFriendApplySuccess() {
        LogUtil.log(tag, "挚友申请，响应成功")
        this.dismiss()
    }

    @CoreEvent(coreClientClass = IAVRoomCoreClient::class)
    fun onRespondFriendApplyFail(e: Exception?) {
        LogUtil.log(tag, "挚友申请，响应失败")
        // When e is null, a null message is passed on to the toast.
        ToastUtil.showToast(e?.message)
        this.dismiss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun create(applyInfo: FriendApplyBean): BestFriendApplyDialog {
            val fragment = BestFriendApplyDialog()
            val bundle = Bundle()
            bundle.putSerializable("data", applyInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface OnDialogListener {
        fun onDismissed()
    }

    fun setOnDialogListener(dialogListener: OnDialogListener) {
        this.dialogListener = dialogListener
    }
}
