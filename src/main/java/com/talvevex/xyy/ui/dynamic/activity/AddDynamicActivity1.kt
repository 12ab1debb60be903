/*
 * Lets the user write a post with up to nine pictures and topic tags, then publishes it through
 * DynamicPublishPresenter. Picked picture paths live in imagePaths, with a "0" entry at the end
 * standing for the add tile that PhotoAdapter draws. Publishing removes the tile and, if pictures
 * remain, uploads each one with ImageUploader. It counts successful UploadImageResult events from
 * the event bus and calls pubDynamic with the joined URLs and topic ids once the count matches.
 * Topics come either from the TopicBean given at launch or from SelectedTopicEvent, and both event
 * subscriptions end with the activity's lifecycle.
 */
package com.talvevex.xyy.ui.dynamic.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.talvevex.ky.R
import com.talvevex.xyy.base.activity.BaseMvpActivity
import com.talvevex.xyy.dynamic2.DynamicPublishPresenter
import com.talvevex.xyy.dynamic2.DynamicPublishView
import com.talvevex.xyy.ui.common.permission.PermissionActivity
import com.talvevex.xyy.ui.common.widget.dialog.ConfirmDialog
import com.talvevex.xyy.ui.dynamic.PicassoImageLoader
import com.talvevex.xyy.ui.dynamic.adapter.PhotoAdapter
import com.talvevex.xyy.ui.dynamic.dialog.TopicDialog
import com.talvevex.xyy.ui.dynamic.upload_image.ImageUploader
import com.talvevex.xyy.ui.dynamic.upload_image.UploadImageResult
import com.pelridor.erban.libcommon.base.factory.CreatePresenter
import com.pelridor.erban.libcommon.eventbus.EventBusHelper
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.erban.libcommon.dialog.ActionSheetItem
import com.pelridor.xchat_core.bean.TopicInfo
import com.pelridor.xchat_core.dynamic.SelectedTopicEvent
import com.pelridor.xchat_core.user.bean.TopicBean
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_add_dynamic_1.*

@CreatePresenter(DynamicPublishPresenter::class)
class AddDynamicActivity1 : BaseMvpActivity<DynamicPublishView, DynamicPublishPresenter>(), DynamicPublishView {
    // Set only from the "bean" extra; when present it fixes the topic, disables the topic picker
    // and is the only id joinTopicIds returns.
    private var topicBean: TopicBean? = null

    companion object Launcher {
        fun launch(context: Context, info: TopicBean) {
            context.startActivity(Intent(context, AddDynamicActivity1::class.java).putExtra("bean", info))
        }
    }

    // Number of upload results that must arrive as successes before pubDynamic is called; set per
    // publish attempt to the number of pictures.
    private var pendingCount: Int = 0
    private var uploadedCount: Int = 0 // 上传成功的图片数量
    private val remoteUrls: MutableList<String> = ArrayList() // 上传成功的图片远程地址

    // Kept in a field because pubDynamic is called later from the upload-result callback, which
    // needs the text trimmed in publish().
    private var content: String? = null

    // Holds local paths plus at most one "0" tile; the tile is kept last and dropped once nine
    // pictures are present, so the list never holds more than nine entries.
    private val imagePaths: MutableList<String> = ArrayList() // 图片路径

    private val imagePicker: ImagePicker = ImagePicker.getInstance()

    private var adapter: PhotoAdapter? = null

    private val permissionCallback: PermissionActivity.PermissionCallback = object : PermissionActivity.PermissionCallback {
        override fun superPermission() {
            openCamera()
        }
    }
    private var inflater: LayoutInflater? = null
    private var topicFlowAdapter: TagAdapter<TopicInfo>? = null
    // Points at the same list that showTopicFlow edits, so removing a tag there also removes it
    // from the ids that joinTopicIds sends.
    private var selectedTopics: MutableList<TopicInfo>? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_add_dynamic_1)
        topicBean = intent.getSerializableExtra("bean") as TopicBean?
        initViews()
        initImagePicker()
        subscribeUploadResults()
        EventBusHelper.getInstance().toObservable(SelectedTopicEvent::class.java)
                .compose(bindToLifecycle())
                .subscribe(Consumer<SelectedTopicEvent> { event ->
                    selectedTopics = event.topicInfos
                    showTopicFlow(event.topicInfos)
                })
    }

    private fun initImagePicker() {
        // These settings go on the instance from ImagePicker.getInstance(); openGallery later
        // overrides the select limit of 9 with the room left.
        imagePicker.setImageLoader(PicassoImageLoader())
        imagePicker.setCrop(false)
        imagePicker.setShowCamera(false)
        imagePicker.setMultiMode(true)
        imagePicker.setSelectLimit(9)
        imagePicker.setStyle(CropImageView.Style.RECTANGLE)
        imagePicker.setFocusWidth(800)
        imagePicker.setFocusHeight(800)
        imagePicker.setOutPutX(1000)
        imagePicker.setOutPutY(1000)
    }

    private fun initViews() {
        recycler_view.layoutManager = GridLayoutManager(this, 3)
        adapter = PhotoAdapter(this)
        adapter!!.setOnViewClickListener(object : PhotoAdapter.OnPhotoClickListener {
            override fun onDeleteClick(position: Int) {
                // Removes the clicked item, then takes out the tile and adds it back so that it
                // stays last. Going from 9 images to 8 brings the tile back, which is inserted.
                imagePaths.removeAt(position)
                val hadTile = imagePaths.remove("0")
                addPlaceholder()
                adapter!!.setPhotos(imagePaths)
                // The range update that follows rebinds the items after the removed position,
                // whose indexes have shifted down by one.
                adapter!!.notifyItemRemoved(position)
                if (!hadTile) adapter!!.notifyItemInserted(imagePaths.size - 1)
                adapter!!.notifyItemRangeChanged(position, imagePaths.size)
                updatePublishButton()
            }

            override fun onPhotoClick(position: Int, isAdd: Boolean) {
                if (isAdd) {
                    showImageSourceDialog()
                }
            }

        })
        recycler_view.adapter = adapter

        imagePaths.add("0")
        adapter!!.setPhotos(imagePaths)

        toolbar.setOnBackBtnListener {
            confirmExit()
        }
        cl_join_topic.setOnClickListener {
            TopicDialog().show(supportFragmentManager, "")
        }
        tv_publish.setOnClickListener {
            publish()
        }
        et_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updatePublishButton()
            }
        })

        topicBean?.apply {
            tv_title.text = this.topicName
            cl_join_topic.isEnabled = false
        }
    }

    /**
     * 更新发布按钮的状态
     */
    private fun updatePublishButton() {
        // A size of 1 or less means only the add tile is left, so there are no pictures; for
        // example, one picture plus the tile gives 2, which enables the button when the text is
        // empty.
        if (imagePaths.size <= 1 && et_content.text.isEmpty()) {
            tv_publish.isEnabled = false
            tv_publish.setSolidColor(resources.getColor(R.color.color_efd3ff))
        } else {
            tv_publish.isEnabled = true
            tv_publish.setSolidColor(resources.getColor(R.color.color_CA70FF))
        }
    }

    private fun publish() {
        content = et_content.text.toString().trim()

        // Text is trimmed first, so a post of only spaces with no pictures is refused here.
        if (TextUtils.isEmpty(content) && imagePaths.size <= 1) {
            toast("请输入动态内容")
            return
        }

        dialogHelper().showProgressDialogWithText(this, "正在上传...")

        // The tile must leave the list before uploading, or "0" would be sent as a path;
        // onPublishFail puts it back.
        imagePaths.remove("0")
        if (CollectionUtils.isEmpty(imagePaths)) {
            // 没选择图片
            presenter.pubDynamic(content, "", joinTopicIds())
            return
        }

        // Publishing waits until this many upload results have arrived as successes; each path
        // sends one upload. An earlier try's results are cleared.
        pendingCount = imagePaths.size
        uploadedCount = 0
        remoteUrls.clear()

        showLoading()
        for (path in imagePaths) {
            // 上传图片
            ImageUploader.upload(false, path)
        }
    }

    override fun onPublishSuccess() {
        dialogHelper().dismissDialog()
        hideLoading()
        toast("发布成功正在审核，请耐心等待~")
        finish()
    }

    override fun onPublishFail(message: String?) {
        hideLoading()
        dialogHelper().dismissDialog()
        toast(message)
        // publish() took out the add tile; it goes back after the pictures.
        imagePaths.remove("0")
        addPlaceholder()
    }

    private fun showTopicFlow(topics: MutableList<TopicInfo>) {
        cl_join_topic.visibility = View.GONE
        flow_layout.visibility = View.VISIBLE
        inflater = LayoutInflater.from(this)
        // The adapter wraps the event's list itself, so tag deletions change that list in place.
        topicFlowAdapter = object : TagAdapter<TopicInfo>(topics) {
            override fun getView(parent: FlowLayout, position: Int, bean: TopicInfo?): View {
                val view: View = inflater!!.inflate(R.layout.flow_item_dynamic_topic_label, flow_layout, false)
                val title = view.findViewById<TextView>(R.id.tv_title)
                title.text = bean?.topicName
                val deleteButton = view.findViewById<View>(R.id.iv_delete)
                deleteButton.setOnClickListener {
                    // The tag is found by topicId rather than by the position passed to getView,
                    // since earlier deletions shift positions; the view at the same index is then
                    // removed to match.
                    var deleteIndex: Int = -1
                    for (index: Int in 0 until topics.size) {
                        if (topics[index].topicId == bean?.topicId) {
                            deleteIndex = index
                            break
                        }
                    }
                    if (deleteIndex > -1) {
                        topics.removeAt(deleteIndex)
                        flow_layout.removeViewAt(deleteIndex)
                        // When the last tag goes, the join-topic row comes back so topics can be
                        // picked again.
                        if (topics.isEmpty()) {
                            flow_layout.visibility = View.GONE
                            cl_join_topic.visibility = View.VISIBLE
                        }
                    }
                }
                return view
            }
        }
        flow_layout.setAdapter(topicFlowAdapter)
    }


    /**
     * 展示图片来源
     */
    private fun showImageSourceDialog() {
        val actionSheetItems: MutableList<ActionSheetItem> = ArrayList()
        val takePhoto = ActionSheetItem("拍照上传", object : ActionSheetItem.ActionSheetItemClickListener {
            override fun onClick() {
                //打开摄像头
                requestCameraPermission()
            }
        })
        val gallery = ActionSheetItem("本地相册", object : ActionSheetItem.ActionSheetItemClickListener {
            override fun onClick() {
                //从相册中选择
                openGallery()
            }
        })
        actionSheetItems.add(takePhoto)
        actionSheetItems.add(gallery)
        actionSheet().show(actionSheetItems, "取消")
    }

    /**
     * 请求摄像头权限
     */
    private fun requestCameraPermission() {
        // When the permission check calls back superPermission, permissionCallback opens the
        // camera.
        checkPermission(permissionCallback, R.string.ask_camera, Manifest.permission.CAMERA)
    }

    /**
     * 打开图库
     */
    private fun openGallery() {
        // Assumes the tile is present: 3 pictures plus the tile gives size 4, imageCount 3 and a
        // limit of 9 − 3 = 6.
        val imageCount: Int = imagePaths.size - 1
        val selectLimit = 9
        val available: Int = if (imageCount != selectLimit) {
            selectLimit - imageCount
        } else {
            1
        }
        imagePicker.setSelectLimit(available)
        val intent = Intent(this, ImageGridActivity::class.java)
        startActivityForResult(intent, 102)
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        val intent = Intent(this, ImageGridActivity::class.java)
        // Uses the same request code 102 as the gallery, so camera and gallery results both come
        // through onActivityResult and addPickedImages.
        intent.putExtra("TAKE", true)
        startActivityForResult(intent, 102)
    }

    private fun addPlaceholder() {
        // Adds the tile only while fewer than nine entries exist; with nine pictures the add tile
        // disappears.
        if (imagePaths.size < 9) {
            imagePaths.add("0")
        }
    }


    /**
     * 订阅图片上传的结果
     */
    private fun subscribeUploadResults() {
        // Results are taken from UploadImageResult events, so each upload in publish() is matched
        // by counting events, not by call order.
        ImageUploader.initThreadPool(10)
        EventBusHelper.getInstance().toObservable(UploadImageResult::class.java).compose(bindToLifecycle())
                .subscribe(Consumer<UploadImageResult> { result ->
                    if (!result.isSuccess) {
                        // A failed result does not raise uploadedCount, so the count check below
                        // does not reach pendingCount for this attempt.
                        onPublishFail("发布失败")
                    } else {
                        uploadedCount++
                        // 添加到远程地址列表
                        remoteUrls.add(result.remoteUrl)
                    }

                    // For example, with 3 pictures pendingCount is 3 and the third successful
                    // result triggers pubDynamic.
                    if (pendingCount == uploadedCount) {
                        presenter.pubDynamic(content, joinImageUrls(), joinTopicIds())
                    }
                })
    }

    private fun joinTopicIds(): String {
        var topicIds = ""
        // A launch topic takes precedence over any topics selected through the event.
        if (topicBean != null) {
            topicIds = topicBean!!.topicId.toString()
        } else {
            if (selectedTopics?.isEmpty() == false) {
                selectedTopics!!.forEach {
                    topicIds = topicIds + it.topicId.toString() + ","
                }
                // Drops the trailing comma: ids 5 and 7 build "5,7," and become "5,7".
                topicIds = topicIds.subSequence(0, topicIds.length - 1).toString()
            }
        }
        return topicIds
    }

    /**
     * 将上传成功的图片地址拼接为字符串
     */
    private fun joinImageUrls(): String {
        var urls = ""
        if (CollectionUtils.isEmpty(remoteUrls)) {
            return urls
        }
        if (remoteUrls.size == 1) {
            // A single URL is returned as it is, with no comma handling.
            urls = remoteUrls[0]
        } else {
            // 当有多张图片时，逗号隔开
            for (url in remoteUrls) {
                // Skips any "0" tile value so it is not sent as an image URL.
                if ("0".equals(url)) {
                    continue
                }
                urls = urls + url + ","
            }
            // Removes the final comma, turning "a,b," into "a,b".
            urls = urls.substring(0, urls.length - 1)
        }
        return urls
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when (resultCode) {
            // Only RESULT_CODE_ITEMS is handled. A missing intent or another request code shows the
            // no-data toast, and any other result code is ignored.
            ImagePicker.RESULT_CODE_ITEMS -> if (intent != null && requestCode == 102) {
                // The picker returns ImageItem objects whose path fields are added to imagePaths.
                val images = intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>
                addPickedImages(images)
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun addPickedImages(images: List<ImageItem>) {
        if (CollectionUtils.isEmpty(images)) {
            return
        }
        for (image in images) {
            // 选择完成后，发布按钮可用
            imagePaths.add(image.path)
        }
        // New paths were appended after the tile, so it is removed and re-added to stay last; for
        // example, 2 pictures plus the tile and 7 picks gives 10 entries, removing the tile leaves
        // 9, and no tile is added back.
        imagePaths.remove("0")
        addPlaceholder()
        adapter!!.setPhotos(imagePaths)
        // A full refresh is used because both the added range and the tile position can change.
        adapter!!.notifyDataSetChanged()
        updatePublishButton()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    private fun confirmExit() {
        // Uses the same emptiness test as updatePublishButton: with no pictures and no text, the
        // activity closes without asking.
        if (imagePaths.size <= 1 && et_content.text.isEmpty()) {
            finish()
            return
        }
        val confirmDialog = ConfirmDialog(this)
        // With cancelling turned off, the dialog closes only through its buttons, and only OK
        // finishes the activity.
        confirmDialog.setCancelable(false)
        confirmDialog.show("确认放弃发布动态吗?", "确定", "取消",
                object : ConfirmDialog.ConfirmDialogOkListener {
                    override fun onOk() {
                        finish()
                    }
                })
    }
}
