/*
 * Keeps a day's full list and a filtered list, and binds rows only from the filtered one. update
 * replaces both using the last tag. The Filter computes matches in performFiltering and stores
 * them with their tag in publishResults. Selection lives on the items themselves, so it survives
 * filtering and rebinding, and selected counts are always taken over the shown rows.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.databinding.ItemVideoFileBinding
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.model.VideoFilesItem
import com.jalberix.wialon.presentation.notifications.utils.getNameForNotificationType
import com.jalberix.wialon.presentation.support.OnItemClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The list of a day's video files, one row per event. The filter takes a tag (a notification
 * type); a blank tag shows every row. In delete mode each row has a check box and every change
 * of the selection reports the number of selected shown rows. Times show in [timeZone], the
 * user's zone, as the file's preview does.
 */
class VideoItemsAdapter(
    private val recyclerView: RecyclerView,
    private val onItemClickListener: OnItemClickListener<VideoFilesItem>,
    private val onSelectedCountChanged: (Int) -> Unit = {},
    private val timeZone: TimeZone? = null
) : RecyclerView.Adapter<VideoItemsAdapter.ViewHolder>(), Filterable {

    /**
     * All rows of the day, before the tag filter.
     */
    var items: List<VideoFilesItem> = emptyList()
        private set

    /**
     * The rows that pass the current tag filter.
     */
    var shownItems: List<VideoFilesItem> = emptyList()
        private set

    // The last tag applied by the filter. Empty means no filtering, and update reuses it for new
    // data.
    private var tag: String = ""
    private var isDeleteMode = false

    // Rebinds every row so check boxes appear or disappear. Selections on the items are kept.
    fun setDeleteMode(isDeleteMode: Boolean) {
        this.isDeleteMode = isDeleteMode
        notifyDataSetChanged()
    }

    // Reports the selected count even when it is unchanged, so listeners are refreshed for new
    // data.
    fun update(items: List<VideoFilesItem>) {
        this.items = items
        shownItems = filterByTag(items, tag)
        notifyDataSetChanged()
        onSelectedCountChanged(shownItems.count { it.isSelected })
    }

    // A row passes if any of its files has the tag. A blank tag passes every row.
    private fun filterByTag(items: List<VideoFilesItem>, tag: String): List<VideoFilesItem> =
        if (tag.isBlank()) items
        else items.filter { item -> item.videoModels.any { it.type == tag } }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint clears the filter.
            val tag = constraint?.toString() ?: ""
            return FilterResults().apply {
                // Filtering runs off the main thread, so the tag and the result travel together
                // and are stored only in publishResults.
                values = Pair(tag, filterByTag(items, tag))
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A result of any other shape is ignored.
            val result = results?.values as? Pair<String, List<VideoFilesItem>> ?: return
            tag = result.first
            shownItems = result.second
            notifyDataSetChanged()
            // Jumps back to the top, because the old scroll position belonged to another list.
            recyclerView.scrollToPosition(0)
        }
    }

    inner class ViewHolder(private val itemBinding: ItemVideoFileBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: VideoFilesItem, position: Int) {
            val context = itemBinding.root.context
            val first = item.videoModels.firstOrNull()
            itemBinding.timeTextView.text = first?.let {
                // eventTime is in seconds. With no zone, the device default is used.
                SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).also { f -> timeZone?.let { f.timeZone = it } }
                    .format(Date(it.eventTime * 1000))
            } ?: ""
            // The tag is shown by its notification type name, an unknown one as it is.
            itemBinding.tagTextView.text = first?.type?.let { type ->
                NotificationType.values().find { it.type == type }
                    ?.let { runCatching { getNameForNotificationType(context, it) }.getOrNull() } ?: type
            } ?: ""
            // The number of files in the row.
            itemBinding.camerasTextView.text = item.videoModels.size.toString()

            itemBinding.selectCheckBox.visibility = if (isDeleteMode) android.view.View.VISIBLE else android.view.View.GONE
            // The listener is removed before isChecked is set, so rebinding a recycled row cannot
            // fire the previous item's listener and change its selection.
            itemBinding.selectCheckBox.setOnCheckedChangeListener(null)
            itemBinding.selectCheckBox.isChecked = item.isSelected
            // Each change writes straight to the item and reports the number of selected shown
            // rows.
            itemBinding.selectCheckBox.setOnCheckedChangeListener { _, isChecked ->
                item.isSelected = isChecked
                onSelectedCountChanged(shownItems.count { it.isSelected })
            }
            // In delete mode a tap toggles the box, which goes through the listener above.
            // Otherwise the tap opens the item.
            itemBinding.root.setOnClickListener { v ->
                if (isDeleteMode) {
                    itemBinding.selectCheckBox.isChecked = !itemBinding.selectCheckBox.isChecked
                } else {
                    // position is the one captured at bind time.
                    onItemClickListener.onItemClick(item, v, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemVideoFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // Binds from shownItems, so positions index the filtered list.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(shownItems[position], position)
    }

    override fun getItemCount(): Int = shownItems.size

    companion object {
        private const val TIME_FORMAT = "HH:mm:ss"
    }
}
