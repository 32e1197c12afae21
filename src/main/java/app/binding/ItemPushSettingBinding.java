/*
 * Binds a push-setting row. inflate builds the row layout, and bind looks up its six required
 * children, from the divider to the toggle switch, before the private constructor stores them. The
 * root is a separate ConstraintLayout from notificationContainer, which is found as a child. Any
 * missing child stops bind with an exception naming that view, and no binding is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.melterio.quaberex.R;

public final class ItemPushSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDivider;

  /**
   * This is a nested ConstraintLayout found by lookup, distinct from the root that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout notificationContainer;

  @NonNull
  public final TextView notificationDescriptionTextView;

  @NonNull
  public final TextView notificationSettingTitleTextView;

  @NonNull
  public final TextView pushCategoryTextView;

  /**
   * findChildViewById returns a generic type. If the layout's view with this id is not a
   * SwitchButton, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchButton pushSettingSwitch;

  private ItemPushSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDivider, @NonNull ConstraintLayout notificationContainer,
      @NonNull TextView notificationDescriptionTextView,
      @NonNull TextView notificationSettingTitleTextView, @NonNull TextView pushCategoryTextView,
      @NonNull SwitchButton pushSettingSwitch) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.notificationContainer = notificationContainer;
    this.notificationDescriptionTextView = notificationDescriptionTextView;
    this.notificationSettingTitleTextView = notificationSettingTitleTextView;
    this.pushCategoryTextView = pushCategoryTextView;
    this.pushSettingSwitch = pushSettingSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_push_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushSettingBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order and stop at the first null. If notificationContainer and
    // pushSettingSwitch are both absent, only id/notificationContainer appears in the message.
    missingId: {
      id = R.id.bottomDivider;
      FrameLayout bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      ConstraintLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notificationDescriptionTextView;
      TextView notificationDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.notificationSettingTitleTextView;
      TextView notificationSettingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingTitleTextView == null) {
        break missingId;
      }

      id = R.id.pushCategoryTextView;
      TextView pushCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushCategoryTextView == null) {
        break missingId;
      }

      id = R.id.pushSettingSwitch;
      SwitchButton pushSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushSettingSwitch == null) {
        break missingId;
      }

      return new ItemPushSettingBinding((ConstraintLayout) rootView, bottomDivider,
          notificationContainer, notificationDescriptionTextView, notificationSettingTitleTextView,
          pushCategoryTextView, pushSettingSwitch);
    }
    // This is reached only through a break. getResourceName turns the stored int into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
