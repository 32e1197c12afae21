/*
 * Binds a bottom sheet for choosing a share type to its ConstraintLayout root and six children:
 * four ConstraintLayout containers, an exit image and a title text. Callers inflate through either
 * overload or pass an existing view to bind. bind walks the ids in declaration order, keeps the
 * most recent id in a local, and on the first null lookup turns that id into a resource name for
 * the exception. All fields are final and non-null once construction succeeds.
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

public final class SwingAnalysisShareTypeBottomSheetBinding implements ViewBinding {
  /**
   * Available through getRoot; unrelated to the four ConstraintLayout children even though they
   * share its type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Four of the children are plain ConstraintLayouts, so any click handling is set on the
   * container views themselves.
   */
  @NonNull
  public final ConstraintLayout copyLinkContainer;

  @NonNull
  public final ImageView exitShareTypeImageView;

  @NonNull
  public final ConstraintLayout kakaoContainer;

  @NonNull
  public final ConstraintLayout phoneNumberContainer;

  @NonNull
  public final ConstraintLayout smsContainer;

  @NonNull
  public final TextView swingAnalysisShareTypeTileTextView;

  /**
   * Four parameters of the same ConstraintLayout type sit side by side; passing them in another
   * order compiles but mixes up the containers.
   */
  private SwingAnalysisShareTypeBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout copyLinkContainer, @NonNull ImageView exitShareTypeImageView,
      @NonNull ConstraintLayout kakaoContainer, @NonNull ConstraintLayout phoneNumberContainer,
      @NonNull ConstraintLayout smsContainer, @NonNull TextView swingAnalysisShareTypeTileTextView) {
    this.rootView = rootView;
    this.copyLinkContainer = copyLinkContainer;
    this.exitShareTypeImageView = exitShareTypeImageView;
    this.kakaoContainer = kakaoContainer;
    this.phoneNumberContainer = phoneNumberContainer;
    this.smsContainer = smsContainer;
    this.swingAnalysisShareTypeTileTextView = swingAnalysisShareTypeTileTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwingAnalysisShareTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the sheet's root gets no parent layout params and must be added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwingAnalysisShareTypeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from parent; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_swing_analysis_share_type_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwingAnalysisShareTypeBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // The first missing child wins: with copyLinkContainer absent, no later id is even looked up.
    missingId: {
      id = R.id.copyLinkContainer;
      ConstraintLayout copyLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkContainer == null) {
        break missingId;
      }

      id = R.id.exitShareTypeImageView;
      ImageView exitShareTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (exitShareTypeImageView == null) {
        break missingId;
      }

      id = R.id.kakaoContainer;
      ConstraintLayout kakaoContainer = ViewBindings.findChildViewById(rootView, id);
      if (kakaoContainer == null) {
        break missingId;
      }

      id = R.id.phoneNumberContainer;
      ConstraintLayout phoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.smsContainer;
      ConstraintLayout smsContainer = ViewBindings.findChildViewById(rootView, id);
      if (smsContainer == null) {
        break missingId;
      }

      // A child found under this id but of a class other than TextView throws ClassCastException
      // here rather than being reported as missing.
      id = R.id.swingAnalysisShareTypeTileTextView;
      TextView swingAnalysisShareTypeTileTextView = ViewBindings.findChildViewById(rootView, id);
      if (swingAnalysisShareTypeTileTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new SwingAnalysisShareTypeBottomSheetBinding((ConstraintLayout) rootView,
          copyLinkContainer, exitShareTypeImageView, kakaoContainer, phoneNumberContainer,
          smsContainer, swingAnalysisShareTypeTileTextView);
    }
    // getResourceName can throw Resources.NotFoundException if the id is not known to these
    // resources, replacing the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
