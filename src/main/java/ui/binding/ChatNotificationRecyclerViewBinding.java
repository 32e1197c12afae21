/*
 * Inflates or binds a layout whose ConstraintLayout root holds a PagerRecyclerView, a tooltip text
 * view and a RoundCornerLayout box, and exposes these as typed, non-null fields. Both inflate
 * overloads end in bind, which looks up the three children by id in a fixed order and throws on
 * the first one absent. A returned binding therefore always holds every view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

public final class ChatNotificationRecyclerViewBinding implements ViewBinding {
  /**
   * The inflated or bound root view, handed back unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagerRecyclerView rvMessageList;

  @NonNull
  public final AppCompatTextView tooltip;

  @NonNull
  public final RoundCornerLayout vgTooltipBox;

  private ChatNotificationRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagerRecyclerView rvMessageList, @NonNull AppCompatTextView tooltip,
      @NonNull RoundCornerLayout vgTooltipBox) {
    this.rootView = rootView;
    this.rvMessageList = rvMessageList;
    this.tooltip = tooltip;
    this.vgTooltipBox = vgTooltipBox;
  }

  @NonNull
  public static ChatNotificationRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNotificationRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true the view is added afterwards,
    // so parent must then be non-null or addView fails.
    View root = inflater.inflate(LayoutIds.sb_view_chat_notification_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNotificationRecyclerViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block runs only for a missing view. For example, if rvMessageList is found
    // but tooltip is not, the error names the tooltip id and vgTooltipBox is never searched.
    missingId: {
      id = ViewIds.rvMessageList;
      PagerRecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = ViewIds.tooltip;
      AppCompatTextView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = ViewIds.vgTooltipBox;
      RoundCornerLayout vgTooltipBox = ViewBindings.findChildViewById(rootView, id);
      if (vgTooltipBox == null) {
        break missingId;
      }

      // The cast only runs after all lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException here.
      return new ChatNotificationRecyclerViewBinding((ConstraintLayout) rootView, rvMessageList,
          tooltip, vgTooltipBox);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
