/*
 * Reads a typed count and reports it to the listener set through setGiftInputDialogListener; the
 * confirm button, wired once the view exists, reports the count and then dismisses.
 */
package com.talvevex.xyy.ui.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_gift_input.*

/**
 * Asks for a count; confirming hands it to the listener (0 when left empty) and closes.
 */
class GiftInputDialog : BaseDialogFragment() {

    interface GiftInputDialogListener {
        fun onNumberSelected(giftNumber: Int)
    }

    private var listener: GiftInputDialogListener? = null

    fun setGiftInputDialogListener(listener: GiftInputDialogListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_gift_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        btn_confirm.setOnClickListener {
            // toIntOrNull gives null for empty text, letters or a value past Int range, so "",
            // "abc" and "99999999999" all report 0. With no listener set, the tap only dismisses.
            listener?.onNumberSelected(et_number.text.toString().toIntOrNull() ?: 0)
            dismiss()
        }
    }
}
