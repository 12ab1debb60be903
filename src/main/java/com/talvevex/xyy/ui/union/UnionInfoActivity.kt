/*
 * Shows a union's id and reveals the hall-master mark when UnionInfoPresenter calls
 * checkFamilyHallMaster back. The id comes from the launch intent and is sent to the presenter as
 * a number right after the layout is set.
 */
package com.talvevex.xyy.ui.union

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.xchat_core.union.presenter.UnionInfoPresenter
import com.pelridor.xchat_core.union.view.IUnionInfoView
import com.pelridor.xchat_framework.util.config.BasicConfig
import com.talvevex.ky.R
import com.talvevex.xyy.base.activity.BaseMvpActivity
import kotlinx.android.synthetic.main.activity_union_info.*

/**
 * A union's screen: its id, and the hall-master mark when the server says the signed-in user is one.
 */
@CreatePresenter(UnionInfoPresenter::class)
class UnionInfoActivity : BaseMvpActivity<IUnionInfoView, UnionInfoPresenter>(), IUnionInfoView {

    companion object {
        /** Opens union [unionId]; [familyId] is the opener's own union. */
        fun start(familyId: String?, unionId: String) {
            // Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is required and the
            // caller needs no activity.
            val context = BasicConfig.INSTANCE.appContext
            context.startActivity(Intent(context, UnionInfoActivity::class.java)
                    .putExtra("family_Id_extra", familyId)
                    .putExtra("union_Id_extra", unionId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_union_info)
        val unionId = intent.getStringExtra("union_Id_extra")
        tv_union_id.text = "ID:$unionId"
        // The id must be present and numeric. A missing extra throws at !!, and text such as "12a"
        // fails in toLong.
        presenter.checkFamilyHallMaster(unionId!!.toLong())
    }

    override fun checkFamilyHallMaster() {
        tv_hall_master.visibility = View.VISIBLE
    }
}
