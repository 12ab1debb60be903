/*
 * Shows a bottom-anchored dialog with a title and a container that is filled with a child fragment
 * chosen by a type string. Only "ROOM_PK_HISTORY" is handled, and it places a PkHistoryFragment in
 * the container. Factory.create stores the title and type as arguments, onCreate reads them back,
 * onViewCreated sets the title and the back button, and onResume adds the child. Both the back
 * button and the child's PkHistoryListener.onClose dismiss the dialog. show is overridden to add
 * the dialog with an open transition, a back stack entry and a state-loss-tolerant commit.
 */
package com.talvevex.xyy.room.widget.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talvevex.ky.R
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import com.talvevex.xyy.room.avroom.adapter.AvRoomObserver
import com.talvevex.xyy.room.pk.PkHistoryFragment

class NewListDataDialog : BaseDialogFragment(), AvRoomObserver.AvRoomListener, PkHistoryFragment.PkHistoryListener {
    private var title: String? = null
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing title or type becomes an empty string, so later lookups see "" rather than
            // null.
            this.title = it.getString(KEY_TITLE) ?: ""
            this.type = it.getString(KEY_TYPE) ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog.window
        val rootView = inflater.inflate(R.layout.dialog_new_list_data, window.findViewById(android.R.id.content), false)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
        }
        setCancelable(true)
        return rootView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { onClose() }
        view.findViewById<TextView>(R.id.tv_title).setText(title)
    }

    override fun onResume() {
        super.onResume()
        // Skips adding the child while the host activity is finishing.
        if (!activity!!.isFinishing) {
            // Any other type leaves fl_container empty.
            when (type) {
                "ROOM_PK_HISTORY" -> {
                    PkHistoryFragment().also {
                        it.setPkHistoryListener(this)
                        // replace rather than add means each onResume swaps in a fresh
                        // PkHistoryFragment instead of stacking copies in the container.
                        childFragmentManager.beginTransaction().replace(R.id.fl_container, it, "ROOM_PK_HISTORY").commitAllowingStateLoss()
                    }
                }
            }
        }
    }


    fun showDialog(manager: FragmentManager) {
        // The type string doubles as the fragment tag.
        show(manager, type)
    }

    override fun show(transaction: FragmentTransaction, tag: String): Int {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        // The dialog is recorded on the back stack, so a back press can pop it like a fragment
        // transaction.
        transaction.add(this, tag).addToBackStack(null)
        // commitAllowingStateLoss lets the dialog be shown even after the host saved its state.
        // The returned value is the back stack entry id.
        return transaction.commitAllowingStateLoss()
    }


    override fun onClose() {
        dismiss()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        val KEY_TYPE = "KEY_TYPE"
        val KEY_TITLE = "KEY_TITLE"
        fun create(title: String?, type: String?): NewListDataDialog {
            val dialog = NewListDataDialog()
            val bundle = Bundle().also {
                it.putString(KEY_TITLE, title)
                it.putString(KEY_TYPE, type)
            }
            dialog.arguments = bundle
            return dialog
        }

        fun createPkHistory(): NewListDataDialog {
            // Preset used for the PK history list, pairing the title with the single type that
            // onResume handles.
            return create("记录", "ROOM_PK_HISTORY")
        }
    }
}
