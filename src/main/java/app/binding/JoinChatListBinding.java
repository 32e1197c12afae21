/*
 * Binds the fragment_join_chat_list layout to four child views under a ConstraintLayout root: a
 * TextView, a RecyclerView, a ConstraintLayout and an ImageView. Both inflate overloads pass the
 * new hierarchy to bind, which looks up the four views by id and builds the instance only when all
 * are found. A missing view ends binding with a NullPointerException naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class JoinChatListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createNearJoinButtonOnNoJoinRoomContainer;

  @NonNull
  public final RecyclerView joinChatRecyclerView;

  @NonNull
  public final ConstraintLayout noJoinContainer;

  @NonNull
  public final ImageView tooltip;

  private JoinChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createNearJoinButtonOnNoJoinRoomContainer,
      @NonNull RecyclerView joinChatRecyclerView, @NonNull ConstraintLayout noJoinContainer,
      @NonNull ImageView tooltip) {
    this.rootView = rootView;
    this.createNearJoinButtonOnNoJoinRoomContainer = createNearJoinButtonOnNoJoinRoomContainer;
    this.joinChatRecyclerView = joinChatRecyclerView;
    this.noJoinContainer = noJoinContainer;
    this.tooltip = tooltip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, not by the inflater, whose parent argument
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_join_chat_list, parent, false);
    // Needs a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinChatListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first missing one breaks here with id still naming it.
    missingId: {
      id = R.id.createNearJoinButtonOnNoJoinRoomContainer;
      TextView createNearJoinButtonOnNoJoinRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (createNearJoinButtonOnNoJoinRoomContainer == null) {
        break missingId;
      }

      id = R.id.joinChatRecyclerView;
      RecyclerView joinChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (joinChatRecyclerView == null) {
        break missingId;
      }

      id = R.id.noJoinContainer;
      ConstraintLayout noJoinContainer = ViewBindings.findChildViewById(rootView, id);
      if (noJoinContainer == null) {
        break missingId;
      }

      id = R.id.tooltip;
      ImageView tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new JoinChatListBinding((ConstraintLayout) rootView,
          createNearJoinButtonOnNoJoinRoomContainer, joinChatRecyclerView, noJoinContainer, tooltip);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
