/*
 * Shows photo paths in item_add_dynamic rows. An entry equal to "0" is drawn as the add cell with
 * no delete button, and any other entry is loaded with Glide. setPhotos replaces the backing list,
 * and onBindViewHolder casts each holder to PhotoViewHolder and hands it to bindPhoto. Taps on a
 * photo or its delete button are forwarded with the row position to the OnPhotoClickListener
 * registered through setOnViewClickListener.
 */
package com.talvevex.xyy.ui.dynamic.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.talvevex.ky.R
import com.pelridor.erban.libcommon.utils.CollectionUtils

class PhotoAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setPhotos copies the caller's list into a new ArrayList, so later edits to that list do not
     * reach the adapter.
     */
    private var photos = mutableListOf<String>()
    var listener: OnPhotoClickListener? = null
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindPhoto(holder as PhotoViewHolder, position)
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    /**
     * A null or empty argument leaves the adapter with no items. For example, setPhotos(null)
     * makes getItemCount return 0.
     */
    fun setPhotos(photoPaths: List<String>?) {
        photos.clear()

        if (!CollectionUtils.isEmpty(photoPaths)) {
            photos = ArrayList(photoPaths!!)
        }
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_dynamic, parent, false)
        return PhotoViewHolder(view)
    }

    fun bindPhoto(holder: PhotoViewHolder, position: Int) {
        val url = photos[position]
        // "0" 表示添加图片的占位项
        if ("0" == url) {
            holder.deleteButton.visibility = View.GONE
            holder.photo.setImageResource(R.drawable.bg_add_dynamic_item_default)
        } else {
            holder.deleteButton.visibility = View.VISIBLE
            Glide.with(context)
                    .load(url)
                    .into(holder.photo)
        }
        // isAdd repeats the "0" test, so a tap reports whether it hit the add cell.
        bindClickListeners(holder, "0" == url, position)
    }

    private fun bindClickListeners(holder: PhotoViewHolder, isAdd: Boolean, position: Int) {
        // Both handlers read listener with !!, so it must be set before any tap. Each handler
        // reports the position captured when the row was bound.
        holder.photo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener!!.onPhotoClick(position, isAdd)
            }
        })

        holder.deleteButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener!!.onDeleteClick(position)
            }
        })
    }

    fun setOnViewClickListener(onViewClickListener: OnPhotoClickListener) {
        listener = onViewClickListener
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val photo: ImageView
        val deleteButton: ImageView

        init {
            photo = itemView.findViewById(R.id.iv_photo)
            deleteButton = itemView.findViewById(R.id.iv_delete)
        }
    }

    interface OnPhotoClickListener {
        fun onPhotoClick(position: Int, isAdd: Boolean)

        fun onDeleteClick(position: Int)
    }
}
