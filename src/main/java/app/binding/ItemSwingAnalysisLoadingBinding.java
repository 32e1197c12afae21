/*
 * Gives typed access to the views of a loading row whose ConstraintLayout root is also exposed as
 * loadingContainer. Either inflate overload hands the new row to bind. bind looks up four child
 * views, casts the root for loadingContainer, and throws naming the first lookup that fails.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ItemSwingAnalysisLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView aiSwingAnalysisBackgroundImageView;

  @NonNull
  public final TextView aiSwingAnalysisTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout loadingContainer;

  /**
   * Typed as ImageView, so the layout view with this id must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView newTextView;

  private ItemSwingAnalysisLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiSwingAnalysisBackgroundImageView,
      @NonNull TextView aiSwingAnalysisTextView, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout loadingContainer, @NonNull ImageView newTextView) {
    this.root = rootView;
    this.aiSwingAnalysisBackgroundImageView = aiSwingAnalysisBackgroundImageView;
    this.aiSwingAnalysisTextView = aiSwingAnalysisTextView;
    this.dateTextView = dateTextView;
    this.loadingContainer = loadingContainer;
    this.newTextView = newTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemSwingAnalysisLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwingAnalysisLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is referenced as item_swing_anaysis_loading exactly as written here. The
    // parent only supplies layout parameters, and attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_swing_anaysis_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwingAnalysisLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.aiSwingAnalysisBackgroundImageView;
      ImageView aiSwingAnalysisBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (aiSwingAnalysisBackgroundImageView == null) {
        break missingId;
      }

      id = R.id.aiSwingAnalysisTextView;
      TextView aiSwingAnalysisTextView = ViewBindings.findChildViewById(rootView, id);
      if (aiSwingAnalysisTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // The root becomes loadingContainer by cast, placed between lookups. It cannot be absent,
      // but a non-ConstraintLayout root throws ClassCastException only after the first three
      // lookups succeed.
      ConstraintLayout loadingContainer = (ConstraintLayout) rootView;

      id = R.id.newTextView;
      ImageView newTextView = ViewBindings.findChildViewById(rootView, id);
      if (newTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The root appears twice, as root and as
      // loadingContainer.
      return new ItemSwingAnalysisLoadingBinding((ConstraintLayout) rootView,
          aiSwingAnalysisBackgroundImageView, aiSwingAnalysisTextView, dateTextView,
          loadingContainer, newTextView);
    }
    // Only a break gets here, with id on the first absent view. For example, it holds
    // dateTextView's id when the two lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
