/*
 * Base binding for the item_ticket layout, holding thirteen view references and three bindable
 * inputs for a subclass to set: a Ticket, an Integer and a raw List. The views are fixed once in
 * the constructor; the inputs change only through the abstract setters, and each getter just
 * returns what was last stored. Every inflate overload goes through
 * ViewDataBinding.inflateInternal with R.layout.item_ticket. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and bind wraps a view already inflated from that layout.
 */
package com.cyrivik.dashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.R;
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public abstract class ItemTicketBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView checkIv;

  @NonNull
  public final FrameLayout containerTicketImage;

  @NonNull
  public final TextView firstLetterTv;

  @NonNull
  public final AppCompatTextView firstTagTv;

  @NonNull
  public final FrameLayout profileView;

  @NonNull
  public final AppCompatTextView relativeTimeTv;

  @NonNull
  public final AppCompatTextView secondTagTv;

  @NonNull
  public final ImageView tagsIv;

  @NonNull
  public final AppCompatTextView ticketDescriptionTv;

  /**
   * Typed as a LinearLayout container, not an image view.
   */
  @NonNull
  public final LinearLayout ticketTitleIv;

  @NonNull
  public final AppCompatTextView ticketTitleTv;

  @NonNull
  public final TextView unreadCounterTv;

  @NonNull
  public final CircleImageView userIv;

  /**
   * Boxed Integer, so null is a legal value distinct from every number, and getRandomNumber
   * returns it as stored.
   */
  @Bindable
  protected Integer mRandomNumber;

  @Bindable
  protected Ticket mTicket;

  /**
   * Raw List with no element type, so the code that sets it and the subclass that reads it must
   * agree on what it holds; nothing here checks the contents.
   */
  @Bindable
  protected List mSelectedIds;

  /**
   * Views arrive in this exact parameter order; several share a type (two CircleImageViews, two
   * FrameLayouts, four AppCompatTextViews), so a swapped argument would still compile but bind the
   * wrong view.
   */
  protected ItemTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView checkIv, FrameLayout containerTicketImage, TextView firstLetterTv,
      AppCompatTextView firstTagTv, FrameLayout profileView, AppCompatTextView relativeTimeTv,
      AppCompatTextView secondTagTv, ImageView tagsIv, AppCompatTextView ticketDescriptionTv,
      LinearLayout ticketTitleIv, AppCompatTextView ticketTitleTv, TextView unreadCounterTv,
      CircleImageView userIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIv = checkIv;
    this.containerTicketImage = containerTicketImage;
    this.firstLetterTv = firstLetterTv;
    this.firstTagTv = firstTagTv;
    this.profileView = profileView;
    this.relativeTimeTv = relativeTimeTv;
    this.secondTagTv = secondTagTv;
    this.tagsIv = tagsIv;
    this.ticketDescriptionTv = ticketDescriptionTv;
    this.ticketTitleIv = ticketTitleIv;
    this.ticketTitleTv = ticketTitleTv;
    this.unreadCounterTv = unreadCounterTv;
    this.userIv = userIv;
  }

  /**
   * Abstract; the subclass decides how the number is stored and when a rebind follows.
   */
  public abstract void setRandomNumber(@Nullable Integer randomNumber);

  @Nullable
  public Integer getRandomNumber() {
    return mRandomNumber;
  }

  /**
   * Storing mTicket and scheduling any rebind is left to the subclass, and getTicket reflects only
   * what that subclass stored.
   */
  public abstract void setTicket(@Nullable Ticket ticket);

  @Nullable
  public Ticket getTicket() {
    return mTicket;
  }

  /**
   * Accepts any List, null included, with no copy made here.
   */
  public abstract void setSelectedIds(@Nullable List selectedIds);

  @Nullable
  public List getSelectedIds() {
    return mSelectedIds;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot reach inflateInternal unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTicketBinding>inflateInternal(inflater, R.layout.item_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false leave the returned root detached for the caller to place.
    return ViewDataBinding.<ItemTicketBinding>inflateInternal(inflater, R.layout.item_ticket, null, false, component);
  }

  public static ItemTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the base class builds, so view is expected to come from
    // item_ticket before the cast.
    return (ItemTicketBinding)bind(component, view, R.layout.item_ticket);
  }
}
