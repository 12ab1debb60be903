/*
 * A dialog whose whole view is one checkbox bound to a stored preference flag.
 */
package com.talvevex.xyy.room.game.carrot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.pelridor.xchat_framework.util.util.SpUtils
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment

/**
 * More settings of the lottery: the animation-effect switch ("isOpenAnimationEffect") the draws read.
 */
class MoreDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            CheckBox(context).apply {
                setText(R.string.lottery_animation_effect)
                // The flag reads as true when it has never been stored.
                isChecked = SpUtils.get(context, "isOpenAnimationEffect", true) as Boolean
                // Each toggle is saved immediately, with no confirm step.
                setOnCheckedChangeListener { _, checked -> SpUtils.put(context, "isOpenAnimationEffect", checked) }
            }
}
