/*
 * Turns a layout id and an inflated root view into the binding class for that layout.
 * getDataBinder first resolves the id to its resource entry name. It then checks the root's tag
 * against that name and picks the matching *BindingImpl with a switch on the same name. So adding
 * a data-bound layout means adding a case whose string equals the layout file's name.
 */
package com.cyrivik.dashboard;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrivik.dashboard.databinding.ActivityForgetPasswordBindingImpl;
import com.cyrivik.dashboard.databinding.ActivityLoginBindingImpl;
import com.cyrivik.dashboard.databinding.ActivityTicketBindingImpl;
import com.cyrivik.dashboard.databinding.ActivityTicketInfoBindingImpl;
import com.cyrivik.dashboard.databinding.ActivityTicketsBindingImpl;
import com.cyrivik.dashboard.databinding.FragmentInfoBindingImpl;
import com.cyrivik.dashboard.databinding.FragmentLogsBindingImpl;
import com.cyrivik.dashboard.databinding.FragmentScreenshotsBindingImpl;
import com.cyrivik.dashboard.databinding.FragmentTicketsBindingImpl;
import com.cyrivik.dashboard.databinding.ItemImageReceivedBindingImpl;
import com.cyrivik.dashboard.databinding.ItemImageSentBindingImpl;
import com.cyrivik.dashboard.databinding.ItemLoadingBindingImpl;
import com.cyrivik.dashboard.databinding.ItemLogBindingImpl;
import com.cyrivik.dashboard.databinding.ItemMessageReceivedBindingImpl;
import com.cyrivik.dashboard.databinding.ItemMessageSentBindingImpl;
import com.cyrivik.dashboard.databinding.ItemSavedReplyBindingImpl;
import com.cyrivik.dashboard.databinding.ItemScreenshotBindingImpl;
import com.cyrivik.dashboard.databinding.ItemTicketBindingImpl;
import com.cyrivik.dashboard.databinding.LayoutErrorsBindingImpl;

/**
 * Found by DataBindingUtil by its name, "<package>.DataBinderMapperImpl". It builds the binding
 * class of each data-bound layout. The layout's root must carry the tag "layout/<name>_0", which
 * the processed layouts give it; any other root means the view came from a different layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The binding it returns wraps the given view tree; it does not inflate anything itself.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The entry name is the file name without extension, so R.layout.item_log gives
        // "item_log"; the tag check and the switch both depend on it.
        String name = view.getResources().getResourceEntryName(layoutId);
        Object tag = view.getTag();
        // For item_log the tag must be exactly "layout/item_log_0". A null tag fails too, because
        // equals is called on the built string and not on the tag.
        if (!("layout/" + name + "_0").equals(tag)) {
            // The message carries both the expected layout name and the tag actually found, so a
            // mismatched view can be traced.
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        // Each case hands the component and the already-checked view to that layout's *BindingImpl
        // constructor; for example, "activity_login" gives ActivityLoginBindingImpl.
        switch (name) {
            case "activity_login":
                return new ActivityLoginBindingImpl(component, view);
            case "activity_forget_password":
                return new ActivityForgetPasswordBindingImpl(component, view);
            case "activity_ticket":
                return new ActivityTicketBindingImpl(component, view);
            case "activity_ticket_info":
                return new ActivityTicketInfoBindingImpl(component, view);
            case "activity_tickets":
                return new ActivityTicketsBindingImpl(component, view);
            case "fragment_info":
                return new FragmentInfoBindingImpl(component, view);
            case "fragment_logs":
                return new FragmentLogsBindingImpl(component, view);
            case "fragment_screenshots":
                return new FragmentScreenshotsBindingImpl(component, view);
            case "fragment_tickets":
                return new FragmentTicketsBindingImpl(component, view);
            case "item_image_received":
                return new ItemImageReceivedBindingImpl(component, view);
            case "item_image_sent":
                return new ItemImageSentBindingImpl(component, view);
            case "item_message_sent":
                return new ItemMessageSentBindingImpl(component, view);
            case "item_message_received":
                return new ItemMessageReceivedBindingImpl(component, view);
            case "item_saved_reply":
                return new ItemSavedReplyBindingImpl(component, view);
            case "item_screenshot":
                return new ItemScreenshotBindingImpl(component, view);
            case "item_ticket":
                return new ItemTicketBindingImpl(component, view);
            case "item_loading":
                return new ItemLoadingBindingImpl(component, view);
            case "item_log":
                return new ItemLogBindingImpl(component, view);
            case "layout_errors":
                return new LayoutErrorsBindingImpl(component, view);
        }
        // Only reached when the tag matched but the name has none of the cases above; the caller
        // then gets null instead of an exception.
        return null;
    }
}
