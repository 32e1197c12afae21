/*
 * Wraps a layout whose LinearLayout root holds a TabLayout, a FrameLayout panel and a ViewPager2,
 * and exposes each as a final field. Both inflate overloads end in bind, and a view that is
 * already inflated can go to bind directly. bind returns a binding only when all three children
 * are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class EmojiReactionUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutPanel;

  @NonNull
  public final ViewPager2 vpEmojiReactionUserList;

  private EmojiReactionUserListBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout tabLayoutPanel,
      @NonNull ViewPager2 vpEmojiReactionUserList) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLayoutPanel = tabLayoutPanel;
    this.vpEmojiReactionUserList = vpEmojiReactionUserList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiReactionUserListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // addView attaches the view when attachToParent is true, and parent must then be non-null or
    // the call throws NullPointerException.
    View root = inflater.inflate(app.res.LayoutIds.sb_view_emoji_reaction_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionUserListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the id of the view that was missing. Lookups
    // run in field order, so if tabLayout and tabLayoutPanel are both absent, the error names
    // tabLayout.
    missingId: {
      id = app.res.ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = app.res.ViewIds.tabLayoutPanel;
      FrameLayout tabLayoutPanel = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPanel == null) {
        break missingId;
      }

      id = app.res.ViewIds.vpEmojiReactionUserList;
      ViewPager2 vpEmojiReactionUserList = ViewBindings.findChildViewById(rootView, id);
      if (vpEmojiReactionUserList == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException even after every lookup succeeds.
      return new EmojiReactionUserListBinding((LinearLayout) rootView, tabLayout, tabLayoutPanel,
          vpEmojiReactionUserList);
    }
    // Turns the int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
