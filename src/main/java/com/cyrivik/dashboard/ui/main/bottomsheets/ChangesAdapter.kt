/*
 * Renders a mixed list of status, priority, tag and assignee entries plus an add-tag row, and
 * reports taps on them to the host. getItemViewType maps each item's runtime class to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts the item
 * back and calls that holder's bind. Status, priority and assignee act as single-choice groups
 * whose checked state comes from the adapter's selected*Id fields; the holders only read those
 * fields and report taps through onChangesItemClicked. Tags are multi-choice, driven by
 * selectedTags and each Tag's mutable checked flag.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.filters.model.Assignee
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Items are typed Any so one list can hold several model classes; getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on which class goes with which view type.
 */
class ChangesAdapter: ListAdapter<Any, RecyclerView.ViewHolder>(FiltersAdapter.FiltersDiffUtil()) {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; changing
     * one value means changing both uses.
     */
    val ITEM_TYPE_STATUS = 0
    val ITEM_TYPE_PRIORITY = 1
    val ITEM_TYPE_TAG = 2
    val ITEM_TYPE_ASSIGNEE = 3
    val ITEM_ADD_TAG = 4

    /**
     * A value of -1 selects nothing, as long as no item has the id -1; the click handlers also
     * send -1 when the item cast fails.
     */
    var selectedStatusId = -1
    var selectedPriorityId = -1
    var selectedAssigneeId = -1
    /**
     * Ids of tags to show as checked; bind only adds checks from this list and never clears them.
     */
    var selectedTags: MutableList<Int> = ArrayList()

    /**
     * Arguments are the tapped adapter position, the group's last selected position (null for
     * tags) and the tapped item's id, or -1 if the cast fails.
     */
    var onChangesItemClicked: ((Int, Int?, Int) -> Unit)? = null
    /**
     * These are set only in holder init, from the selected ids at that moment; they are not
     * refreshed on clicks. If nothing matches, find returns null and indexOf(null) gives -1, since
     * the list holds no nulls.
     */
    var lastSelectedStatusPosition: Int? = null
    var lastSelectedPriorityPosition: Int? = null
    var lastSelectedAssigneePosition: Int? = null

    var onAddTagClicked: (() -> Unit)? = null
    var onTagLongClicked: ((Int, String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            ITEM_TYPE_STATUS -> {
                val view = inflater.inflate(R.layout.item_filter_radio, parent, false)
                StatusViewHolder(view)
            }
            ITEM_TYPE_PRIORITY -> {
                val view = inflater.inflate(R.layout.item_filter_radio, parent, false)
                PriorityViewHolder(view)
            }
            ITEM_TYPE_TAG -> {
                val view = inflater.inflate(R.layout.item_filter_tag, parent, false)
                TagViewHolder(view)
            }
            ITEM_TYPE_ASSIGNEE -> {
                val view = inflater.inflate(R.layout.item_filter_assignee_radio, parent, false)
                AssigneeViewHolder(view)
            }
            ITEM_ADD_TAG -> {
                val view = inflater.inflate(R.layout.item_add_tag, parent, false)
                AddTagViewHolder(view)
            }
            else -> {
                // An unknown view type can only come from getItemViewType disagreeing with this
                // switch.
                throw IllegalArgumentException("Undefined view holder")
            }
        }
    }

    /**
     * For example, a String item becomes the add-tag row, and an item of any unlisted class
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        return when (item) {
            is StatusFilter -> {
                ITEM_TYPE_STATUS
            }
            is PriorityFilter -> {
                ITEM_TYPE_PRIORITY
            }
            is Tag -> {
                ITEM_TYPE_TAG
            }
            is Assignee -> {
                ITEM_TYPE_ASSIGNEE
            }
            is String -> {
                ITEM_ADD_TAG
            }
            else -> throw IllegalArgumentException("Undefined Type")
        }
    }

    /**
     * Each holder is cast-checked separately. AddTagViewHolder gets no bind because its text is
     * set once in its init.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatusViewHolder) {
            holder.bind(currentList[position] as StatusFilter)
        }
        if (holder is PriorityViewHolder) {
            holder.bind(currentList[position] as PriorityFilter)
        }
        if (holder is TagViewHolder) {
            holder.bind(currentList[position] as Tag)
        }
        if (holder is AssigneeViewHolder) {
            holder.bind(currentList[position] as Assignee)
        }
    }

    inner class StatusViewHolder(view: View): RecyclerView.ViewHolder(view) {

        init {
            // Runs once per created holder, so each new status holder overwrites the shared field
            // with the same lookup result.
            val statusPosition = currentList.find { it is StatusFilter
                && it.id == selectedStatusId }
            lastSelectedStatusPosition = currentList.indexOf(statusPosition)

            itemView.setOnClickListener {
                // NO_POSITION means the holder is being removed or its position is not yet known,
                // so currentList cannot be safely indexed.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onChangesItemClicked?.invoke(adapterPosition, lastSelectedStatusPosition,
                    (currentList[adapterPosition] as? StatusFilter)?.id ?: -1)
            }

            // The isPressed check passes only for a real touch, so setting isChecked in bind does
            // not fire the callback.
            itemView.findViewById<AppCompatRadioButton>(R.id.radio_filter).setOnCheckedChangeListener { compoundButton, _ ->
                if (compoundButton.isPressed && adapterPosition != RecyclerView.NO_POSITION) {
                    onChangesItemClicked?.invoke(adapterPosition, lastSelectedStatusPosition,
                        (currentList[adapterPosition] as? StatusFilter)?.id ?: -1)
                }
            }
        }

        fun bind(statusFilter: StatusFilter) {
            Glide.with(itemView)
                .load(statusFilter.imageRes)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_filter_by))

            itemView.findViewById<AppCompatTextView>(R.id.tv_filter_by).text = itemView.context.getString(statusFilter.titleRes)
            // Set on every bind so a recycled view does not keep the check from its previous item.
            itemView.findViewById<AppCompatRadioButton>(R.id.radio_filter).isChecked = (statusFilter.id == selectedStatusId)
        }
    }

    inner class PriorityViewHolder(view: View): RecyclerView.ViewHolder(view) {
        init {
            val priorityPosition = currentList.find { it is PriorityFilter
                    && it.id == selectedPriorityId }
            lastSelectedPriorityPosition = currentList.indexOf(priorityPosition)

            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onChangesItemClicked?.invoke(adapterPosition, lastSelectedPriorityPosition,
                    (currentList[adapterPosition] as? PriorityFilter)?.id ?: -1)
            }

            itemView.findViewById<AppCompatRadioButton>(R.id.radio_filter).setOnCheckedChangeListener { compoundButton, _ ->
                if (compoundButton.isPressed && adapterPosition != RecyclerView.NO_POSITION) {
                    onChangesItemClicked?.invoke(adapterPosition, lastSelectedPriorityPosition,
                        (currentList[adapterPosition] as? PriorityFilter)?.id ?: -1)
                }
            }
        }

        fun bind(item: PriorityFilter) {
            Glide.with(itemView)
                .load(item.imageRes)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_filter_by))

            itemView.findViewById<AppCompatTextView>(R.id.tv_filter_by).text = itemView.context.getString(item.titleRes)
            // Elvis binds tighter than ==, so this compares selectedPriorityId with the item's id,
            // or -1. For example, selectedPriorityId 3 and item id 3 gives checked; an item id of
            // 5 gives unchecked.
            itemView.findViewById<AppCompatRadioButton>(R.id.radio_filter).isChecked = (selectedPriorityId == (currentList[adapterPosition] as? PriorityFilter)?.id ?: -1)
        }
    }

    inner class TagViewHolder(view: View): RecyclerView.ViewHolder(view) {

        init {
            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Tags pass null as the previous position because several can be checked at once.
                onChangesItemClicked?.invoke(adapterPosition, null,
                    (currentList[adapterPosition] as? Tag)?.id ?: -1)
                // A row tap flips the checkbox in code, and the model's checked flag then copies
                // it. The checkbox listener skips that change because the box is not pressed.
                itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked =
                    !itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked
                (currentList[adapterPosition] as Tag).checked =
                    itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked
            }
            // A direct tap on the box has already toggled it, so isChecked is copied straight into
            // the model.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).setOnCheckedChangeListener { compoundButton, isChecked ->
                if (compoundButton.isPressed && adapterPosition != RecyclerView.NO_POSITION) {
                    onChangesItemClicked?.invoke(adapterPosition, null,
                        (currentList[adapterPosition] as? Tag)?.id ?: -1)
                    (currentList[adapterPosition] as Tag).checked = isChecked
                }
            }
            // Returns true in every case, consuming the long press even when the position is gone.
            // A failed cast sends id -1 and an empty title.
            itemView.setOnLongClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                onTagLongClicked?.invoke((currentList[adapterPosition] as? Tag)?.id ?: -1,
                    (currentList[adapterPosition] as? Tag)?.title ?: "")
                true
            }
        }

        fun bind(tag: Tag) {
            // Only turns checked on; a tag missing from selectedTags keeps whatever checked value
            // its object already has.
            val findTag = selectedTags.find { it == tag.id }
            if (findTag != null) {
                tag.checked = true
            }
            itemView.findViewById<AppCompatTextView>(R.id.tv_tag_title).text = tag.title
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_tag).isChecked = tag.checked
        }
    }

    inner class AssigneeViewHolder(view: View): RecyclerView.ViewHolder(view) {
        init {
            val assigneePosition = currentList.find { (it is Assignee
                    && it.id == selectedAssigneeId) }
            lastSelectedAssigneePosition = currentList.indexOf(assigneePosition)

            itemView.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onChangesItemClicked?.invoke(adapterPosition, lastSelectedAssigneePosition,
                    (currentList[adapterPosition] as? Assignee)?.id ?: -1)
            }

            itemView.findViewById<AppCompatRadioButton>(R.id.radio_assignee).setOnCheckedChangeListener { compoundButton, _ ->
                if (compoundButton.isPressed && adapterPosition != RecyclerView.NO_POSITION) {
                    onChangesItemClicked?.invoke(adapterPosition, lastSelectedAssigneePosition,
                        (currentList[adapterPosition] as? Assignee)?.id ?: -1)
                }
            }
        }

        fun bind(assignee: Assignee) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_assignee_name).text = assignee.name

            // The image URL is a fixed host prefix plus assignee.image. The placeholder shows
            // while loading and again if the load fails.
            Glide.with(itemView)
                .load("https://panel.example" + assignee.image)
                .placeholder(R.drawable.ic_assignee_placeholder)
                .error(R.drawable.ic_assignee_placeholder)
                .into(itemView.findViewById<CircleImageView>(R.id.iv_assignee))

            itemView.findViewById<AppCompatRadioButton>(R.id.radio_assignee).isChecked = (selectedAssigneeId == (currentList[adapterPosition] as? Assignee)?.id ?: -1)
        }
    }

    /**
     * Holds no item data, so everything is wired once here.
     */
    inner class AddTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            itemView.setOnClickListener {
                // No position check is needed because the callback takes no item data.
                onAddTagClicked?.invoke()
            }
            // The underline span covers the whole string, from 0 to its length.
            val content = SpannableString(itemView.context.getString(R.string.add_tag))
            content.setSpan(UnderlineSpan(), 0, content.length, 0)

            itemView.findViewById<AppCompatTextView>(R.id.tv_add_tag).text = content
        }
    }
}
