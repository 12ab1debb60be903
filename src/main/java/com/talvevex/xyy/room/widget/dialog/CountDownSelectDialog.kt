/*
 * Offers four countdown lengths on a bottom-anchored, non-cyclic wheel and reports the chosen
 * number of minutes to an OnConfirmListener. The wheel shows labels, and each selection index is
 * mapped through values into selectedValue. Confirm passes selectedValue to the listener and
 * closes the dialog, while back only closes it. setOnConfirmListener has to be called before
 * confirm for the choice to be reported.
 */
package com.talvevex.xyy.room.widget.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.hncxco.library_ui.widget.DrawableTextView
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment

class CountDownSelectDialog : BaseDialogFragment(), View.OnClickListener {
    private val tag = "CountDownSelectDialog"
    /**
     * labels and values are parallel: labels[i] must describe values[i]. Adding a label without a
     * value at the same index makes values[it] throw on selection.
     */
    private val labels = arrayListOf("1分钟", "3分钟", "5分钟", "10分钟")
    private val values = arrayOf(1, 3, 5, 10)
    /**
     * Matches the first wheel item, so confirming without scrolling reports 1.
     */
    private var selectedValue = 1
    private var listener: OnConfirmListener? = null

    fun showDialog(manager: FragmentManager) {
        show(manager, tag)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog.window
        val rootView = inflater.inflate(R.layout.dialog_count_down_setting, window.findViewById(R.id.content), false)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        setCancelable(true)
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        view.findViewById<DrawableTextView>(R.id.tv_confirm).setOnClickListener(this)
        view.findViewById<WheelView>(R.id.wheelview).setCyclic(false)
        view.findViewById<WheelView>(R.id.wheelview).adapter = ArrayWheelAdapter(labels)
        view.findViewById<WheelView>(R.id.wheelview).setOnItemSelectedListener {
            // Example: selecting index 2, the "5分钟" label, sets selectedValue to 5.
            selectedValue = values[it]
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                // With no listener set, confirm only dismisses and the choice is lost.
                listener?.onConfirm(selectedValue)
                dismiss()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    interface OnConfirmListener {
        fun onConfirm(value: Int)
    }
}
