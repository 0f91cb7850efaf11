/*
 * Declares the abstract binding for the activity_ticket layout. It holds public final references
 * to the chat screen's views, the included error layout as a nested LayoutErrorsBinding, and two
 * bindable view-model fields. A subclass implements the two setters. The static inflate and bind
 * overloads create or attach that subclass through ViewDataBinding; the overloads that take no
 * component use DataBindingUtil's default one.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel;
import com.cyrivik.dashboard.ui.ticket.ChatViewModel;
import com.vanniktech.emoji.EmojiEditText;

public abstract class ActivityTicketBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayoutCompat bottomChatBar;

  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final ImageButton btnSavedReply;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final EmojiEditText etSendMessage;

  @NonNull
  public final ViewFlipper flipperChat;

  @NonNull
  public final ImageView ivEmojis;

  /**
   * Held as the included layout's binding rather than as a plain view, and registered as a
   * contained binding in the constructor.
   */
  @NonNull
  public final LayoutErrorsBinding layoutErrors;

  /**
   * Typed as a plain View, so only View methods are available on it here.
   */
  @NonNull
  public final View layoutNoResult;

  @NonNull
  public final LinearLayout rootTicket;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final RecyclerView rvReplies;

  @NonNull
  public final SwipeRefreshLayout swipeChat;

  @NonNull
  public final Toolbar toolbarTicket;

  /**
   * Written only by the subclass's setViewModel and read back through getViewModel.
   */
  @Bindable
  protected ChatViewModel mViewModel;

  /**
   * Written only by the subclass's setTicketViewModel and read back through getTicketViewModel.
   */
  @Bindable
  protected TicketsViewModel mTicketViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected ActivityTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat bottomChatBar, ImageButton btnAttach,
      ImageButton btnRecord, ImageButton btnSavedReply, ImageButton btnSend,
      EmojiEditText etSendMessage, ViewFlipper flipperChat, ImageView ivEmojis,
      LayoutErrorsBinding layoutErrors, View layoutNoResult, LinearLayout rootTicket,
      RecyclerView rvChat, RecyclerView rvReplies, SwipeRefreshLayout swipeChat,
      Toolbar toolbarTicket) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomChatBar = bottomChatBar;
    this.btnAttach = btnAttach;
    this.btnRecord = btnRecord;
    this.btnSavedReply = btnSavedReply;
    this.btnSend = btnSend;
    this.etSendMessage = etSendMessage;
    this.flipperChat = flipperChat;
    this.ivEmojis = ivEmojis;
    this.layoutErrors = layoutErrors;
    // Makes this binding the container of the included one, linking the child's pending work to
    // the parent.
    setContainedBinding(this.layoutErrors);
    this.layoutNoResult = layoutNoResult;
    this.rootTicket = rootTicket;
    this.rvChat = rvChat;
    this.rvReplies = rvReplies;
    this.swipeChat = swipeChat;
    this.toolbarTicket = toolbarTicket;
  }

  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public ChatViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setTicketViewModel(@Nullable TicketsViewModel TicketViewModel);

  @Nullable
  public TicketsViewModel getTicketViewModel() {
    return mTicketViewModel;
  }

  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_ticket under the given parent and returns the
    // binding created for that layout.
    return ViewDataBinding.<ActivityTicketBinding>inflateInternal(inflater, R.layout.activity_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivityTicketBinding>inflateInternal(inflater, R.layout.activity_ticket, null, false, component);
  }

  public static ActivityTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from activity_ticket; the cast assumes the view came
    // from that layout.
    return (ActivityTicketBinding)bind(component, view, R.layout.activity_ticket);
  }
}
