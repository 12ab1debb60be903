/*
 * Runs a top-anchored dialog where the user spends magic wands on draws of 1, 10, 50 or a typed
 * count, then animates and lists the prizes. A count click goes through requestDraw to the lottery
 * core. Its callback passes the gifts to onGiftsReceived, which lowers the wand count and reaches
 * showGiftList, with or without the rocket fade. The requesting flag blocks overlapping draws
 * until resetState clears it. A full-energy event starts a per-second countdown on the inner
 * Handler, wallet events refresh the wand and gold counts, and CoreManager registration runs from
 * onViewCreated until onDismiss.
 */
package com.talvevex.xyy.room.game.carrot

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.content.DialogInterface

import com.hncxco.library_ui.widget.DrawableTextView
import com.talvevex.xyy.base.activity.BaseMvpActivity
import com.talvevex.xyy.base.dialog.BaseDialogFragment
import com.talvevex.xyy.room.game.carrot.adapter.ProtectCarrotAwardAdapter
import com.talvevex.xyy.ui.web.WebDialogFragment
import com.talvevex.xyy.ui.widget.dialog.GiftInputDialog
import com.talvevex.xyy.utils.RechargeNavigator
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.pelridor.erban.R
import com.pelridor.erban.libcommon.net.callback.ApiCallback
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.WebUrl
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.gift.EggGiftInfo
import com.pelridor.xchat_core.im.custom.bean.ExploringTheMoonAttachment
import com.pelridor.xchat_core.pay.IPayCore
import com.pelridor.xchat_core.pay.IPayCoreClient
import com.pelridor.xchat_core.pay.bean.WalletInfo
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxClient
import com.pelridor.xchat_core.room.lotterybox.ILotteryBoxCore
import com.pelridor.xchat_framework.coremanager.CoreEvent
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.LogUtil
import com.pelridor.xchat_framework.util.util.SpUtils
import com.pelridor.xchat_framework.util.util.ToastUtil

import java.lang.ref.WeakReference

/**
 * Acts as its own View.OnClickListener, so every clickable child wired in onViewCreated lands in
 * the single onClick switch.
 */
class ProtectCarrotDialog : BaseDialogFragment(), View.OnClickListener {

    //魔法棒数量
    private var magicWandNum = 0

    //倒计时数
    private var countdownSeconds = 0

    //进度条进度
    private var progressPercent: Int = 0

    /**
     * Fetched from CoreManager in onCreateView; requestDraw dereferences it with !!, so a draw
     * relies on onCreateView having run first.
     */
    private var lotteryBoxCore: ILotteryBoxCore? = null

    //请求中
    private var requesting = false

    //自定义次数
    private var customNum = 0

    //奖励适配器
    private var awardAdapter: ProtectCarrotAwardAdapter? = null

    //火箭动画
    private var rocketFadeOutAnimator: ObjectAnimator? = null
    /**
     * Built only when the fade-out ends, and kept in a field so onDismiss can cancel it before its
     * end listener shows the gift list.
     */
    var rocketFadeInAnimator: ObjectAnimator? = null


    /**
     * Copy of the wallet's gold balance, written by updateWallet and used only to format the
     * tv_carrot_num text.
     */
    private var goldNum = 0.0

    //抽奖类型
    private var heartType = 3

    //进度条状态
    private var progressState = -1

    /**
     * Base step in milliseconds: the fade-out and the prize grid pop-in take 100 ms, and the
     * fade-in takes five times that, 500 ms.
     */
    private var animDuration: Long = 100

    //抽奖次数
    private var drawTimes = 1

    //抽奖数量
    private var drawCount = 1

    /**
     * Countdown length in seconds, replaced by the full-energy attachment's value; updateCountdown
     * divides by it to get the bar percentage, so it must not be zero.
     */
    private var totalTime = 180

    companion object {
        /**
         * Returns a new dialog with no arguments; the caller shows it.
         */
        fun create(): ProtectCarrotDialog = ProtectCarrotDialog()
    }

    /**
     * Created together with the fragment and shared by the countdown and onDismiss, which drops
     * every pending message.
     */
    private val handler = ProtectCarrotHandler(this)

    /**
     * Holds the dialog only through a weak reference, so a queued countdown tick does not keep a
     * dismissed dialog reachable; the no-argument Handler binds to the Looper of the thread that
     * builds the dialog.
     */
    private class ProtectCarrotHandler(dialog: ProtectCarrotDialog) : Handler() {
        private val dialogRef: WeakReference<ProtectCarrotDialog> = WeakReference<ProtectCarrotDialog>(dialog)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 1 is the countdown tick; once the dialog has been collected, get()
                // returns null and the tick is dropped.
                1 -> dialogRef.get()?.updateCountdown()
            }
        }
    }

    /**
     * Undoes what was started while open: core-event registration, queued countdown ticks, the
     * SVGA playback and both rocket animators, whose end listeners would otherwise go on to show
     * the gift list.
     */
    override fun onDismiss(dialog: DialogInterface) {
        CoreManager.removeClient(this)
        handler.removeCallbacksAndMessages(null)
        // The fragment view may already be gone at this point, so the lookup is null-safe.
        val svgaCarrot = view?.findViewById<SVGAImageView>(R.id.svga_carrot)
        if (svgaCarrot != null) {
            svgaCarrot.stopAnimation()
        }
        rocketFadeOutAnimator?.cancel()
        rocketFadeInAnimator?.cancel()
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.talvevex.ky.R.style.dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        lotteryBoxCore = CoreManager.getCore(ILotteryBoxCore::class.java)
        // For a shown DialogFragment the dialog exists by now; its window is made transparent,
        // full width, undimmed and pinned to the top of the screen.
        val window = dialog!!.window
        val root: View = inflater.inflate(com.talvevex.ky.R.layout.dialog_heart_draw, window.findViewById(android.R.id.content), false)
        isCancelable = true
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setDimAmount(0f)
        window.setGravity(Gravity.TOP)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CoreManager.addClient(this)
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.iv_ranking).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.iv_record).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.iv_buy).setOnClickListener(this)
        requireView().findViewById<DrawableTextView>(R.id.tv_recharge).setOnClickListener(this)
        requireView().findViewById<DrawableTextView>(R.id.tv_rule).setOnClickListener(this)
        requireView().findViewById<DrawableTextView>(R.id.tv_prize_pool).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.rb_num_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.rb_num_10).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.rb_num_50).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rb_num_custom).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llt_normal).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llt_advanced).setOnClickListener(this)
        // Starts with the normal tab highlighted: tv_normal at full size and opacity, llt_advanced
        // shrunk and faded to 0.85.
        animateButtons(requireView().findViewById<TextView>(R.id.tv_normal), requireView().findViewById<LinearLayout>(R.id.llt_advanced))
        setupViews()
        // Requests fresh wallet data and at once shows the cached wallet; the fresh values arrive
        // later through onGetWalletInfo.
        loadWalletInfo()
        // INVISIBLE rather than GONE, so the hidden selector still takes its layout space.
        requireView().findViewById<LinearLayout>(R.id.llt_way_select).setVisibility(View.INVISIBLE)

    }

    private fun setupViews() {
        // The carrot SVGA plays once and clears its last frame on stop; when it finishes, the
        // rocket image is made visible again.
        requireView().findViewById<SVGAImageView>(R.id.svga_carrot).setClearsAfterStop(true)
        requireView().findViewById<SVGAImageView>(R.id.svga_carrot).setLoops(1)
        requireView().findViewById<SVGAImageView>(R.id.svga_carrot).setCallback(object : SVGACallback {
            override fun onPause() {
                LogUtil.log("ProtectCarrotDialog", "SVGACallback onPause()")
            }

            override fun onFinished() {
                LogUtil.log("ProtectCarrotDialog", "SVGACallback onFinished()")
                // The callback can fire after the view is destroyed, hence the null-safe lookup.
                val rocket = view?.findViewById<ImageView>(R.id.iv_rocket)
                if (rocket != null) {
                    rocket.setVisibility(View.VISIBLE)
                }
            }

            override fun onStep(sec: Int, percent: Double) {
                LogUtil.log("TAG", "SVGACallback onStep()")
            }

            override fun onRepeat() {
                LogUtil.log("ProtectCarrotDialog", "SVGACallback onRepeat()")
            }
        })
        // Three-column prize grid; its adapter is filled only by showGiftList.
        awardAdapter = ProtectCarrotAwardAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_gift).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_gift).setLayoutManager(GridLayoutManager(getContext(), 3))
        requireView().findViewById<RecyclerView>(R.id.rv_gift).setAdapter(awardAdapter)

    }


    //钱包信息
    private fun loadWalletInfo() {
        CoreManager.getCore(IPayCore::class.java).getWalletInfo(CoreManager.getCore(IAuthCore::class.java).getCurrentUid())
        CoreManager.getCore(IPayCore::class.java).loadDianDianCoinInfos()
         updateWallet(CoreManager.getCore(IPayCore::class.java).currentWalletInfo)
    }


    /**
     * Count buttons set drawCount and fire a draw at once, with drawTimes marking the tier as 1,
     * 2, 4, or 6 for custom; the custom button waits for the input dialog instead of drawing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.talvevex.ky.R.id.tv_recharge -> {
                RechargeNavigator.openRecharge(getActivity())
            }

            com.talvevex.ky.R.id.iv_close -> {
                // dismiss can throw if the host state is already saved, so the failure is only
                // printed rather than crashing the click.
                try {
                    dismiss()  //调用dismiss关闭弹窗
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            com.talvevex.ky.R.id.iv_ranking -> {
                LogUtil.log("心动告白 y  = $heartType")
                // Ranking, record and prize pool dialogs get the current heartType and go on the
                // child fragment manager, so they are removed along with this dialog.
                RankingDialog().apply {
                    setMode(this@ProtectCarrotDialog.heartType)
                    show(this@ProtectCarrotDialog.childFragmentManager, null)
                }
            }

            com.talvevex.ky.R.id.iv_record -> {
                LogUtil.log("心动告白 y  = $heartType")
                RecordDialog().apply {
                    setMode(this@ProtectCarrotDialog.heartType)
                    show(this@ProtectCarrotDialog.childFragmentManager, null) }
            }

            com.talvevex.ky.R.id.iv_more -> {
                MoreDialog().show(childFragmentManager, null)
            }

            com.talvevex.ky.R.id.iv_buy -> {
                BuyDialog().show(childFragmentManager, null)
            }

            com.talvevex.ky.R.id.rb_num_1 -> {
                drawTimes = 1
                drawCount = 1
                requestDraw()
            }

            com.talvevex.ky.R.id.rb_num_10 -> {
                drawTimes = 2
                drawCount = 10
                requestDraw()
            }

            com.talvevex.ky.R.id.rb_num_50 -> {
                drawTimes = 4
                drawCount = 50
                requestDraw()
            }

            // drawCount keeps its previous value until the input dialog reports a number; the draw
            // itself is sent from customCountListener.
            com.talvevex.ky.R.id.rb_num_custom -> {
                drawTimes = 6
                showGiftInputDialog()
            }

            com.talvevex.ky.R.id.tv_rule -> {
                // The rule page goes on the fragment manager this dialog belongs to, so unlike the
                // other sub-dialogs it is not a child of this one.
                WebDialogFragment.newInstanceWithOptions(
                    WebUrl.getCardiacConfession(), 80, true, com.talvevex.ky.R.color.black, true)
                    .show(fragmentManager, "dialog")
            }

            com.talvevex.ky.R.id.tv_prize_pool -> {
                LogUtil.log("心动告白 y  = $heartType")
                PrizePoolDialog().apply {
                    setMode(this@ProtectCarrotDialog.heartType)
                    show(this@ProtectCarrotDialog.childFragmentManager, null)
                }
            }

            // Both tab handlers hide the prize grid, show the rocket image and set heartType to 3;
            // they differ only in which underline shows and which tab is scaled up.
            com.talvevex.ky.R.id.llt_normal -> {
                requireView().findViewById<View>(R.id.view_normal_line).setVisibility(View.VISIBLE)
                requireView().findViewById<RecyclerView>(R.id.rv_gift).setVisibility(View.INVISIBLE)
                requireView().findViewById<View>(R.id.view_advanced_line).setVisibility(View.INVISIBLE)
                requireView().findViewById<ImageView>(R.id.iv_rocket).setImageResource(com.talvevex.ky.R.drawable.sy_ic_room_dg_heart_draw)
                requireView().findViewById<ImageView>(R.id.iv_rocket).setVisibility(View.VISIBLE)
                heartType = 3
                animateButtons(requireView().findViewById<TextView>(R.id.tv_normal), requireView().findViewById<LinearLayout>(R.id.llt_advanced))
            }

            com.talvevex.ky.R.id.llt_advanced -> {
                requireView().findViewById<View>(R.id.view_normal_line).setVisibility(View.INVISIBLE)
                requireView().findViewById<RecyclerView>(R.id.rv_gift).setVisibility(View.INVISIBLE)
                requireView().findViewById<View>(R.id.view_advanced_line).setVisibility(View.VISIBLE)
                requireView().findViewById<ImageView>(R.id.iv_rocket).setImageResource(com.talvevex.ky.R.drawable.sy_ic_room_dg_heart_draw)
                requireView().findViewById<ImageView>(R.id.iv_rocket).setVisibility(View.VISIBLE)
                heartType = 3
                animateButtons(requireView().findViewById<LinearLayout>(R.id.llt_advanced), requireView().findViewById<TextView>(R.id.tv_normal))
            }

            else -> {
            }
        }
    }

    /**
     * Uses the default ViewPropertyAnimator duration; calling it again just retargets the same end
     * values.
     */
    private fun animateButtons(selectedView: View, otherView: View) {
        selectedView.animate().alpha(1f).scaleX(1f).scaleY(1f).start()
        otherView.animate().alpha(0.85f).scaleX(0.85f).scaleY(0.85f).start()
    }

    //购买
    private fun requestDraw() {
        // Drops taps while a draw is in flight; resetState clears the flag after an error, an
        // empty result or once the gift list is shown.
        if (requesting) return
        if (drawTimes == 6 && drawCount == 0) {
            ToastUtil.showToast("请输入自定义次数")
            return
        }
        requesting = true
        // Records whether a countdown was running when the draw started; resetState sets it back
        // to -1.
        progressState = if (countdownSeconds > 0) 1 else -1
        // Chooses the endpoint by heartType; since heartType starts at 3 and both tab handlers set
        // 3, the V3 URL is the one taken.
        val url = when (heartType) {
            1 -> UriProvider.ProtectCarrot.protectRadishV2()
            2 -> UriProvider.ProtectCarrot.protectRadishV2Adavance()
            3 -> UriProvider.ProtectCarrot.protectRadishV3Adavance()
            else -> ""
        }
        if (url.isEmpty()) return
        // Sends the number of draws; drawTimes only tells the custom tier (6) from the others.
        lotteryBoxCore!!.lotteryRequest(url, drawCount, lotteryCallback)
    }

    /**
     * A successful result passes its list on. A failed result shows the server message, and a null
     * result or a network error shows a fixed text. Both go through showError, which also clears
     * requesting.
     */
    private val lotteryCallback = object : ApiCallback.ResultListener<ServiceResult<List<EggGiftInfo>>> {
        override fun onResponse(result: ServiceResult<List<EggGiftInfo>>?) {
            result?.let {
                if (it.isSuccess) {
                    onGiftsReceived(it.data)
                } else {
                    showError(it.message)
                }
            } ?: showError("数据异常")
        }

        override fun onError(e: Exception?) {
            showError("网络异常")
        }
    }


    /**
     * Hides the rocket, fades its alpha from 1 to 0 over 100 ms, and when that ends fades it back
     * over 500 ms before showing the prizes, so the list appears about 600 ms after the response.
     */
    private fun playRocketAnimation(gifts: List<EggGiftInfo>?) {
        requireView().findViewById<ImageView>(R.id.iv_rocket).visibility = View.INVISIBLE
        rocketFadeOutAnimator = ObjectAnimator.ofFloat(requireView().findViewById<ImageView>(R.id.iv_rocket), "alpha", 1f, 0f).apply {
            setDuration(animDuration)
        }

        rocketFadeOutAnimator?.let { rocketFadeOutAnimator ->
            rocketFadeOutAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // 淡入动画
                    rocketFadeInAnimator = ObjectAnimator.ofFloat(view?.findViewById<ImageView>(R.id.iv_rocket), "alpha", 0f, 1f)
                    rocketFadeInAnimator?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            showGiftList(gifts)
                        }
                    })
                    rocketFadeInAnimator?.setDuration(animDuration * 5)
                    rocketFadeInAnimator?.start()
                }
            })
            rocketFadeOutAnimator.start()
        }
    }

    /**
     * Casts the context to BaseMvpActivity to reach the activity's fragment manager, so the host
     * must be that activity type.
     */
    private fun showGiftInputDialog() {
        GiftInputDialog().apply {
            setGiftInputDialogListener(customCountListener)
            show((this@ProtectCarrotDialog.context as BaseMvpActivity<*, *>).supportFragmentManager, "GiftInputDialog")
        }
    }

    private val customCountListener = object : GiftInputDialog.GiftInputDialogListener {
        // Stores the count, labels the button and draws that many.
        override fun onNumberSelected(giftNumber: Int) {
            customNum = giftNumber
            drawCount = customNum
            // The custom button then shows the typed count, for example 25, until another custom
            // value replaces it.
            requireView().findViewById<RadioButton>(R.id.rb_num_custom).setText(giftNumber.toString())
            requestDraw()
        }
    }

    /**
     * Shows the remaining seconds and the bar fraction, for example 90 of 180 gives 90*100/180 =
     * 50. While time remains it decrements and schedules the next tick in one second, so a total
     * of 3 shows 3s, 2s, 1s, 0s. At 0 it restores the last rate and the normal bar drawable.
     */
    private fun updateCountdown() {
        // Ticks come from the handler and can arrive after the view is destroyed; returning here
        // ends the chain because no further tick is queued.
        if (view?.findViewById<TextView>(R.id.tv_progress) == null) return
        requireView().findViewById<TextView>(R.id.tv_progress).setText("$countdownSeconds" + "s")
        requireView().findViewById<TextView>(R.id.tv_progress).setVisibility(View.VISIBLE)
        requireView().findViewById<ProgressBar>(R.id.progressBar).setProgress(countdownSeconds * 100 / totalTime)

        if (countdownSeconds > 0) {
            countdownSeconds--
            handler.sendEmptyMessageDelayed(1, 1000)
        } else {
            resetProgress()
            requireView().findViewById<ProgressBar>(R.id.progressBar)
                .setProgressDrawable(ContextCompat.getDrawable(context!!, com.talvevex.ky.R.drawable.bg_exploring_the_moon_progress))

        }
    }

    /**
     * Puts the bar back to the last rate reported by a draw, for example 40 sets the bar to 40 and
     * the hidden label to 40%.
     */
    private fun resetProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).setProgress(progressPercent)
        requireView().findViewById<TextView>(R.id.tv_progress).setText("${progressPercent}%")
        requireView().findViewById<TextView>(R.id.tv_progress).setVisibility(View.INVISIBLE)
    }

    /**
     * Clears the request state before toasting, so the next tap can draw again.
     */
    fun showError(message: String?) {
        resetState()
        ToastUtil.showToast(message)
    }

    // 重置状态
    private fun resetState() {
        progressState = -1
        requesting = false
    }

    /**
     * Sums giftNum over the returned gifts and subtracts it from the local wand count, for example
     * 20 wands and gifts of 2 and 3 leave 15. It then asks for the real wallet, whose reply
     * through onGetWalletInfo overwrites this estimate.
     */
    fun onGiftsReceived(gifts: List<EggGiftInfo>?) {
        // Skips all work once the dialog is detached or its view is gone.
        if (getContext() == null || view?.findViewById<TextView>(R.id.tv_magic_wand_num) == null) return
        if (gifts?.isNotEmpty() == true) {
            var total = 0
            for (i in gifts.indices) {
                total += gifts[i].giftNum
            }
            magicWandNum -= total
            requireView().findViewById<TextView>(R.id.tv_magic_wand_num)?.setText(magicWandNum.toString())
            CoreManager.getCore(IPayCore::class.java).getWalletInfo(CoreManager.getCore(IAuthCore::class.java).getCurrentUid())
            // The animation setting defaults to on; when off, the rocket fade is skipped and the
            // list shows right away.
            if (SpUtils.get(activity, "isOpenAnimationEffect", true) as Boolean) playRocketAnimation(gifts) else showGiftList(gifts)
        } else {
            resetState()
        }
    }

    /**
     * Fills the grid, clears requesting and pops the grid in from scale and alpha 0 over 100 ms.
     * Callers pass a non-empty list because the first gift is read.
     */
    private fun showGiftList(gifts: List<EggGiftInfo>?) {
        awardAdapter!!.setNewData(gifts)
        awardAdapter!!.notifyDataSetChanged()
        if (view?.findViewById<RecyclerView>(R.id.rv_gift) != null) requireView().findViewById<RecyclerView>(R.id.rv_gift).setVisibility(View.VISIBLE)
        resetState()
        val animatorScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val animatorScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        val animatorAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val anim = ObjectAnimator.ofPropertyValuesHolder(view?.findViewById<RecyclerView>(R.id.rv_gift), animatorScaleX, animatorScaleY, animatorAlpha)
        anim.setDuration(animDuration)
        anim.start()
        if (!TextUtils.isEmpty(gifts!![0].rate)) {
            // The first gift's rate becomes the progress percent, capped at 100, so "130" becomes
            // 100; the bar shows it only when no countdown is running.
            progressPercent = gifts[0].rate.toInt().coerceAtMost(100)
            if (countdownSeconds <= 0) resetProgress()
        }
    }

    /**
     * Restarts the countdown at the attachment's total time, for example 180 seconds, switches the
     * bar to its full drawable and runs the first tick at once; updateCountdown then reschedules
     * itself each second.
     */
    @CoreEvent(coreClientClass = ILotteryBoxClient::class)
    fun onReceiveMsgFullEnergy(attachment: ExploringTheMoonAttachment) {
        LogUtil.log("ProtectCarrotDialog", "onReceiveMsgFullEnergy---")
        handler.postDelayed(Runnable { }, if (requesting) 1000L else 0L)
        totalTime = attachment.getTotalTime()
        countdownSeconds = totalTime
        requireView().findViewById<ProgressBar>(R.id.progressBar).setProgressDrawable(ContextCompat.getDrawable(context!!, com.talvevex.ky.R.drawable.bg_exploring_the_moon_progress_full))
        updateCountdown()
    }


    /**
     * Both wallet events feed the same updateWallet, so a fetch reply and a later balance change
     * look the same to the dialog.
     */
    @CoreEvent(coreClientClass = IPayCoreClient::class)
    fun onGetWalletInfo(walletInfo: WalletInfo?) {
        updateWallet(walletInfo)
    }

    @CoreEvent(coreClientClass = IPayCoreClient::class)
    fun onWalletInfoUpdate(walletInfo: WalletInfo?) {
        updateWallet(walletInfo)
    }

    /**
     * Ignores a null wallet; otherwise copies fairyStickNum into magicWandNum, replacing any local
     * deduction made after a draw, and formats goldNum into the gold_num_text string.
     */
    private fun updateWallet(walletInfo: WalletInfo?) {
        walletInfo?.run {
            magicWandNum = this.fairyStickNum
            requireView().findViewById<TextView>(R.id.tv_magic_wand_num).setText(magicWandNum.toString())
            this@ProtectCarrotDialog.goldNum = this.goldNum
            requireView().findViewById<DrawableTextView>(R.id.tv_carrot_num).setText(this@ProtectCarrotDialog.getContext()!!.getString(com.talvevex.ky.R.string.gold_num_text, this@ProtectCarrotDialog.goldNum))
        }
    }
}
