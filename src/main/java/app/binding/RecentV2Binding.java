/*
 * Gives typed access to layout_recent_v2: a recycler view and a title text view inside a
 * ConstraintLayout root that also serves as recentContainer. inflate builds the tree and calls
 * bind. bind looks up the two children by id and throws, naming the missing view, if either is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class RecentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout recentContainer;

  @NonNull
  public final RecyclerView recentRecyclerView;

  @NonNull
  public final TextView recentTitleTextView;

  private RecentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout recentContainer, @NonNull RecyclerView recentRecyclerView,
      @NonNull TextView recentTitleTextView) {
    this.rootView = rootView;
    this.recentContainer = recentContainer;
    this.recentRecyclerView = recentRecyclerView;
    this.recentTitleTextView = recentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so that bind always receives this layout's own root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_recent_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentV2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Taken from the root itself rather than found by id, so a non-ConstraintLayout root throws
      // ClassCastException here, before any child is checked. No break comes before id is first
      // assigned, so id always holds a real lookup when the error is built.
      ConstraintLayout recentContainer = (ConstraintLayout) rootView;

      id = R.id.recentRecyclerView;
      RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentTitleTextView;
      TextView recentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (recentTitleTextView == null) {
        break missingId;
      }

      // rootView and recentContainer are passed the same object, so a change made through either
      // is visible through the other.
      return new RecentV2Binding((ConstraintLayout) rootView, recentContainer, recentRecyclerView,
          recentTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
