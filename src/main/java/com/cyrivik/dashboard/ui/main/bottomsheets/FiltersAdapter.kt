/*
 * Shows a mixed list of filter rows (status, priority, tag, assignee) plus an add-tag row in one
 * RecyclerView, picking a row layout and holder from each item's runtime type. Each row's checked
 * flag is flipped from either a row tap or a checkbox tap. Both paths report the row's id through
 * onClickFilter and write the new state back onto the item object in currentList, so a later bind
 * restores it. Tapping the add-tag row calls onClickAddTag, and a long press on a tag row calls
 * onTagLongClick. A DiffUtil callback compares items of the same type by equality.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.filters.model.Assignee
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The list is typed Any, so the item types must line up across getItemViewType,
 * onCreateViewHolder, onBindViewHolder and FiltersDiffUtil; a new item type needs a branch in
 * each.
 */
class FiltersAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>(FiltersDiffUtil()) {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the two must
     * use the same values.
     */
    val ITEM_TYPE_STATUS = 0
    val ITEM_TYPE_PRIORITY = 1
    val ITEM_TYPE_TAG = 2
    val ITEM_TYPE_ASSIGNEE = 3
    val ITEM_TYPE_ADD_TAG = 4

    /**
     * Called on each toggle of a status, priority, tag or assignee row with that row's id.
     */
    var onClickFilter: ((id: Int) -> Unit)? = null
    /**
     * Invoked with no arguments when the add-tag row is tapped.
     */
    var onClickAddTag: (() -> Unit)? = null
    /**
     * Receives the long-pressed tag's id and title, falling back to -1 and an empty string when
     * the item is not a Tag or has no id.
     */
    var onTagLongClick: ((id: Int, txt: String) -> Unit)? = null

    /**
     * Chooses the view type from the item's runtime class. Any String item is treated as the
     * add-tag row, and an unlisted type throws, so submitting, say, an Int makes the list fail
     * when laid out.
     */
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]

        return if (item is StatusFilter)
            ITEM_TYPE_STATUS
        else if (item is PriorityFilter)
            ITEM_TYPE_PRIORITY
        else if (item is Tag)
            ITEM_TYPE_TAG
        else if (item is Assignee)
            ITEM_TYPE_ASSIGNEE
        else if (item is String)
            ITEM_TYPE_ADD_TAG
        else
            throw IllegalArgumentException("Undefined Type")
    }

    /**
     * Status and priority share the item_filter layout but get separate holders, because each
     * holder casts its item to its own type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        with(LayoutInflater.from(parent.context)) {
            when (viewType) {
                ITEM_TYPE_STATUS -> StatusViewHolder(inflate(R.layout.item_filter, parent, false))
                ITEM_TYPE_PRIORITY -> PriorityViewHolder(
                    inflate(
                        R.layout.item_filter, parent, false
                    )
                )
                ITEM_TYPE_TAG -> TagViewHolder(inflate(R.layout.item_filter_tag, parent, false))
                ITEM_TYPE_ASSIGNEE -> AssigneeViewHolder(
                    inflate(
                        R.layout.item_filter_assignee, parent, false
                    )
                )
                ITEM_TYPE_ADD_TAG -> AddTagViewHolder(inflate(R.layout.item_add_tag, parent, false))
                else -> throw IllegalArgumentException("Undefined view holder")
            }
        }

    /**
     * The add-tag row has no branch because its holder sets its text once in init and binds no
     * item data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatusViewHolder)
            holder.bind(currentList[position] as StatusFilter)
        if (holder is PriorityViewHolder)
            holder.bind(currentList[position] as PriorityFilter)
        if (holder is TagViewHolder)
            holder.bind(currentList[position] as Tag)
        if (holder is AssigneeViewHolder)
            holder.bind(currentList[position] as Assignee)
    }


    /**
     * Gives the row two ways to toggle: a tap anywhere on the row and a tap on the checkbox
     * itself.
     */
    inner class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            itemView.setOnClickListener {
                // The callback gets the row's id, not its position in the mixed list.
                onClickFilter?.invoke((currentList[adapterPosition] as StatusFilter).id)

                // The box is flipped by hand here, and the new value is then copied onto the item
                // so it survives recycling.
                itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked =
                    !itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked

                (currentList[adapterPosition] as StatusFilter).checked =
                    itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked
            }
            // The isPressed check limits this listener to real taps on the box. Setting isChecked
            // from bind or from the row tap above does not mark the box pressed, so those changes
            // do not report the id a second time.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        onClickFilter?.invoke((currentList[adapterPosition] as StatusFilter).id)
                        (currentList[adapterPosition] as StatusFilter).checked = isChecked
                    }
                }
        }

        /**
         * Sets the icon, title and checkbox from the item. The checkbox must come from the item,
         * or a recycled view would keep the previous row's tick.
         */
        fun bind(statusFilter: StatusFilter) {
            Glide.with(itemView)
                .load(statusFilter.imageRes)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_filter_by))
            itemView.findViewById<AppCompatTextView>(R.id.tv_filter_by).text =
                itemView.context.getString(statusFilter.titleRes)
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked =
                statusFilter.checked
        }
    }

    /**
     * Follows the same toggle and write-back steps as StatusViewHolder, casting to PriorityFilter
     * instead.
     */
    inner class PriorityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            itemView.setOnClickListener {
                onClickFilter?.invoke((currentList[adapterPosition] as PriorityFilter).id)

                itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked =
                    !itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked

                (currentList[adapterPosition] as PriorityFilter).checked =
                    itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        onClickFilter?.invoke((currentList[adapterPosition] as PriorityFilter).id)
                        (currentList[adapterPosition] as PriorityFilter).checked = isChecked
                    }
                }
        }

        fun bind(item: PriorityFilter) {
            Glide.with(itemView)
                .load(item.imageRes)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_filter_by))
            itemView.findViewById<AppCompatTextView>(R.id.tv_filter_by).text =
                itemView.context.getString(item.titleRes)
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_filter).isChecked = item.checked
        }
    }

    /**
     * Follows the same toggle steps as the status row but reads the nullable tag id, and also
     * handles long presses.
     */
    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            itemView.setOnClickListener {
                // A tag with a null id reports 0 here, while the long-press path reports -1 for
                // the same tag.
                onClickFilter?.invoke((currentList[adapterPosition] as Tag).id ?: 0)

                itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked =
                    !itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked

                (currentList[adapterPosition] as Tag).checked =
                    itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        onClickFilter?.invoke((currentList[adapterPosition] as Tag).id ?: 0)
                        (currentList[adapterPosition] as Tag).checked = isChecked
                    }
                }
            // The safe casts mean a long press on a row whose item is not a Tag still fires the
            // callback, with id -1 and title "".
            itemView.setOnLongClickListener {
                onTagLongClick?.invoke(
                    (currentList[adapterPosition] as? Tag)?.id ?: -1,
                    (currentList[adapterPosition] as? Tag)?.title ?: ""
                )
                // Returning true consumes the long press, so the row's normal click does not also
                // fire.
                return@setOnLongClickListener true
            }
        }

        fun bind(tag: Tag) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_tag_title).text = tag.title
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked = tag.checked
        }
    }

    /**
     * Follows the same toggle steps as the tag row on the assignee checkbox, with a null id
     * reported as 0.
     */
    inner class AssigneeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            itemView.setOnClickListener {
                onClickFilter?.invoke((currentList[adapterPosition] as Assignee).id ?: 0)

                itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_assignee).isChecked =
                    !itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_assignee).isChecked

                (currentList[adapterPosition] as Assignee).checked =
                    itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_assignee).isChecked
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_assignee)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        onClickFilter?.invoke((currentList[adapterPosition] as Assignee).id ?: 0)
                        (currentList[adapterPosition] as Assignee).checked = isChecked
                    }
                }
        }

        fun bind(assignee: Assignee) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_assignee_name).text = assignee.name
            // The image path from the item is appended to a fixed prefix. The placeholder shows
            // while loading and also when loading fails.
            Glide.with(itemView)
                .load("https://panel.dashboard.example${assignee.image}")
                .placeholder(R.drawable.ic_assignee_placeholder)
                .error(R.drawable.ic_assignee_placeholder)
                .into(itemView.findViewById<CircleImageView>(R.id.iv_assignee))
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_assignee).isChecked =
                assignee.checked
        }
    }

    /**
     * The row content is fixed, so the text and click handler are set once when the holder is
     * created, not in a bind call.
     */
    inner class AddTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            itemView.setOnClickListener {
                onClickAddTag?.invoke()
            }

            val addTag =
                itemView.context.getString(R.string.add_tag)
            val addTagContent = SpannableString(addTag)
            // The underline spans the whole string, from index 0 to its length.
            addTagContent.setSpan(UnderlineSpan(), 0, addTagContent.length, 0)

            itemView.findViewById<AppCompatTextView>(R.id.tv_add_tag).text = addTagContent
        }
    }

    /**
     * Items of different types never match, so swapping, say, a Tag for an Assignee at a position
     * counts as a removal and an insertion.
     */
    class FiltersDiffUtil : DiffUtil.ItemCallback<Any>() {
        /**
         * Identity is decided by full equality, the same test as areContentsTheSame. An item whose
         * equals result changes is therefore treated as a new item rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = when {
            oldItem is StatusFilter &&
                    newItem is StatusFilter -> oldItem == newItem
            oldItem is PriorityFilter &&
                    newItem is PriorityFilter -> oldItem == newItem
            oldItem is Assignee &&
                    newItem is Assignee -> oldItem == newItem
            oldItem is Tag &&
                    newItem is Tag -> oldItem == newItem
            oldItem is String &&
                    newItem is String -> oldItem == newItem
            else -> false
        }

        /**
         * Because checked is written onto item objects in place, an item that is the same object
         * in the old and new list compares equal even after its checked flag changed.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = when {
            oldItem is StatusFilter &&
                    newItem is StatusFilter -> oldItem == newItem
            oldItem is PriorityFilter &&
                    newItem is PriorityFilter -> oldItem == newItem
            oldItem is Assignee &&
                    newItem is Assignee -> oldItem == newItem
            oldItem is Tag &&
                    newItem is Tag -> oldItem == newItem
            oldItem is String &&
                    newItem is String -> oldItem == newItem
            else -> false
        }
    }
}
