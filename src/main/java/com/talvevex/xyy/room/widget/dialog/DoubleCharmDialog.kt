/*
 * Shows a centered, cancelable dialog with a user's name as its title and two charm values side by
 * side, all passed as strings. Factory.create packs the three strings into the arguments bundle,
 * and onCreate reads them back under the same keys. onViewCreated only writes them into three
 * TextViews, and the dialog has no actions other than being dismissed.
 */
package com.talvevex.xyy.room.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment

class DoubleCharmDialog : BaseDialogFragment() {
    /**
     * These empty defaults are what gets displayed when the dialog is created without arguments.
     */
    private var name = ""
    private var commonValue = ""
    private var confessionValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.dialog)
        arguments?.let {
            name = it.getString("name")
            commonValue = it.getString("commonValue")
            confessionValue = it.getString("confessionValue")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog.window
        val rootView = inflater.inflate(R.layout.dialog_double_charm, window.findViewById(android.R.id.content), false)
        setCancelable(true)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The title is the name followed by fixed text, so an empty name still leaves that suffix
        // visible.
        view.findViewById<TextView>(R.id.tv_double_charm_title).setText("$name 的 魅力值")
        view.findViewById<TextView>(R.id.tv_double_charm_left_text).setText("$commonValue")
        view.findViewById<TextView>(R.id.tv_double_charm_right_text).setText("$confessionValue")


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * These keys must match the ones read in onCreate.
         */
        fun create(name: String, commonValue: String, confessionValue: String): DoubleCharmDialog {
            val bundle = Bundle().also {
                it.putString("name", name)
                it.putString("commonValue", commonValue)
                it.putString("confessionValue", confessionValue)
            }
            return DoubleCharmDialog().also {
                it.arguments = bundle
            }
        }
    }
}
