/*
 * Binds one ticket, a colour number and a list of selected ids to the ticket row. The setters
 * store their input, OR in a bit and request a rebind. executeBindings then takes and clears the
 * bits under the object's lock and always derives every display value from the current ticket,
 * number and list. It applies three groups of views, each gated by its own mask. The avatar group
 * follows the number and the ticket, the content group follows the ticket alone, and the
 * background follows the ticket and the selection, so a selection change repaints only the row
 * colour.
 */
package com.cyrivik.dashboard.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.data.repository.filters.model.Tag;
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket;
import com.cyrivik.dashboard.utils.BindingAdaptersKt;
import com.cyrivik.dashboard.utils.CalendarHelperKt;

import java.util.List;

/**
 * Binds one ticket row. mDirtyFlags bits: 0x1 randomNumber, 0x2 ticket, 0x4 selectedIds, 0x8 full
 * rebind. Slots 0 to 11 are tagged views with expressions; 12 to 14 are found by id only.
 */
public class ItemTicketBindingImpl extends ItemTicketBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These three views carry ids but no expression; the numbers are their slots after the tagged
    // slots 0 to 11.
    sViewsWithIds.put(R.id.container_ticket_image, 12);
    sViewsWithIds.put(R.id.profile_view, 13);
    sViewsWithIds.put(R.id.check_iv, 14);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final com.cyrivik.dashboard.utils.widgets.TicketPriorityView mboundView7;

  public ItemTicketBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fifteen slots: twelve tagged views plus the three id-only views listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ItemTicketBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, so the slot numbers jump around. A
    // wrong index gives a ClassCastException or binds the wrong view.
    super(bindingComponent, root, 0
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[14]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (android.widget.FrameLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
        );
    // Only tagged views have their layout tag cleared; the id-only views in slots 12 to 14 keep
    // theirs.
    this.firstLetterTv.setTag(null);
    this.firstTagTv.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView7 = (com.cyrivik.dashboard.utils.widgets.TicketPriorityView) bindings[7];
    this.mboundView7.setTag(null);
    this.relativeTimeTv.setTag(null);
    this.secondTagTv.setTag(null);
    this.tagsIv.setTag(null);
    this.ticketDescriptionTv.setTag(null);
    this.ticketTitleIv.setTag(null);
    this.ticketTitleTv.setTag(null);
    this.unreadCounterTv.setTag(null);
    this.userIv.setTag(null);
    setRootTag(root);
    // Starts with the full-rebind bit, which every mask includes, so all three view groups are set
    // on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 5 randomNumber, 8 ticket, 7 selectedIds
    if (5 == variableId) {
      setRandomNumber((java.lang.Integer) variable);
    }
    else if (8 == variableId) {
      setTicket((Ticket) variable);
    }
    else if (7 == variableId) {
      // Raw List: no element type is checked here, only at the contains call during binding.
      setSelectedIds((List) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRandomNumber(@Nullable java.lang.Integer RandomNumber) {
    this.mRandomNumber = RandomNumber;
    synchronized(this) {
      // OR rather than assignment, so several setters called before one pass accumulate. For
      // example, setTicket then setSelectedIds gives 0x6.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  public void setTicket(@Nullable Ticket Ticket) {
    this.mTicket = Ticket;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public void setSelectedIds(@Nullable List SelectedIds) {
    this.mSelectedIds = SelectedIds;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Unboxed once for both avatar adapters; a null number becomes 0.
    int randomNumber = androidx.databinding.ViewDataBinding.safeUnbox(mRandomNumber);
    Ticket ticket = mTicket;
    List selectedIds = mSelectedIds;
    java.lang.String ticketImage = null;
    java.lang.String ticketDeviceEmail = null;
    java.lang.String ticketTitle = null;
    java.lang.String ticketDescription = null;
    java.lang.String ticketUpdatedAt = null;
    java.lang.String firstTag = null;
    java.lang.String secondTag = null;
    int ticketStatusId = 0;
    int ticketPriorityId = 0;
    int unreadCount = 0;
    java.lang.Integer ticketId = null;
    List<Tag> ticketTags = null;

    // With a null ticket, every string stays null and every number stays 0, so the row is cleared
    // rather than left showing an earlier ticket.
    if (ticket != null) {
        // read ticket.image, ticket.device.email, ticket.title, ticket.description
        ticketImage = ticket.getImage();
        if (ticket.getDevice() != null) {
            ticketDeviceEmail = ticket.getDevice().getEmail();
        }
        ticketTitle = ticket.getTitle();
        ticketDescription = ticket.getDescription();
        // read getFullDateHashed(ticket.updatedAt), a time in seconds
        ticketUpdatedAt = CalendarHelperKt.getFullDateHashed(ticket.getUpdatedAt() != null ? ticket.getUpdatedAt() : 0L, "en");
        // A missing status or priority leaves its id at 0, and a null id inside either one also
        // unboxes to 0.
        if (ticket.getStatus() != null) {
            ticketStatusId = androidx.databinding.ViewDataBinding.safeUnbox(ticket.getStatus().getId());
        }
        if (ticket.getPriority() != null) {
            ticketPriorityId = androidx.databinding.ViewDataBinding.safeUnbox(ticket.getPriority().getId());
        }
        // A null unread count also becomes 0, which hides the counter below.
        unreadCount = androidx.databinding.ViewDataBinding.safeUnbox(ticket.getAdminUnreadCount());
        ticketId = ticket.getId();
        ticketTags = ticket.getTags();
    }
    // Index 0 is read only when the list has an element, and index 1 only when it has two, so a
    // short list never goes out of bounds.
    if (ticketTags != null && ticketTags.size() > 0) {
        // A tag with a null title leaves firstTag null, which hides the first chip and the tag
        // icon even though a tag exists.
        firstTag = ticketTags.get(0).getTitle();
    }
    if (ticketTags != null && ticketTags.size() > 1) {
        secondTag = ticketTags.get(1).getTitle();
    }
    // the row is tinted while the ticket's id is among the selected ones
    boolean selected = selectedIds != null && ticketId != null && selectedIds.contains(ticketId);

    // 0xb = randomNumber, ticket or full rebind: the avatar colours follow both.
    if ((dirtyFlags & 0xbL) != 0) {
        // The image adapter receives the number as well as the image string. The letter adapter
        // gets the device email, which is null when the ticket has no device.
        BindingAdaptersKt.setTicketImage(this.userIv, ticketImage, randomNumber);
        BindingAdaptersKt.setUserEmail(this.firstLetterTv, ticketDeviceEmail, randomNumber);
    }
    // 0xa = ticket or full rebind.
    if ((dirtyFlags & 0xaL) != 0) {
        // The letter shows only where there is no picture.
        this.firstLetterTv.setVisibility((ticketImage == null || ticketImage.isEmpty()) ? View.VISIBLE : View.GONE);
        // Status and priority are passed as ids, 0 when absent.
        BindingAdaptersKt.setTicketStatus(this.ticketTitleIv, ticketStatusId);
        TextViewBindingAdapter.setText(this.ticketTitleTv, ticketTitle);
        // The time string is built from updatedAt, or from 0 when updatedAt is null.
        TextViewBindingAdapter.setText(this.relativeTimeTv, ticketUpdatedAt);
        TextViewBindingAdapter.setText(this.ticketDescriptionTv, ticketDescription);
        BindingAdaptersKt.setPriority(this.mboundView7, ticketPriorityId);
        // The tag icon follows the first tag only. A ticket with tags [A] shows the icon and the
        // first chip and hides the second.
        this.tagsIv.setVisibility(firstTag != null ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(this.firstTagTv, firstTag);
        this.firstTagTv.setVisibility(firstTag != null ? View.VISIBLE : View.GONE);
        TextViewBindingAdapter.setText(this.secondTagTv, secondTag);
        this.secondTagTv.setVisibility(secondTag != null ? View.VISIBLE : View.GONE);
        // The count is always written as text, such as "0", but the next line hides it unless it
        // is above 0.
        TextViewBindingAdapter.setText(this.unreadCounterTv, java.lang.String.valueOf(unreadCount));
        this.unreadCounterTv.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }
    // 0xe = ticket, selectedIds or full rebind.
    if ((dirtyFlags & 0xeL) != 0) {
        // selected relies on List.contains, which compares with equals, so ids stored as another
        // number type, such as Long, never match an Integer ticket id. Mask example:
        // setSelectedIds alone leaves 0x4. 0x4 & 0xb and 0x4 & 0xa are both 0, while 0x4 & 0xe is
        // 0x4, so only this colour changes.
        this.mboundView0.setBackgroundColor(ContextCompat.getColor(this.mboundView0.getContext(), selected ? R.color.colorPrimary80 : R.color.white));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): randomNumber
      flag 1 (0x2L): ticket
      flag 2 (0x4L): selectedIds
      flag 3 (0x8L): null
    flag mapping end*/
}
