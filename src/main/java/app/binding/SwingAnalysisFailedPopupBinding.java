/*
 * Gives typed access to the five TextView children of one ConstraintLayout-rooted layout. inflate
 * builds the view and optionally attaches it, then bind resolves the five required ids and calls
 * the private constructor. Any missing id ends in an exception rather than a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class SwingAnalysisFailedPopupBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TextView contextTextView;

    @NonNull
    public final TextView subTitleTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView uploadButton;

    @NonNull
    public static SwingAnalysisFailedPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwingAnalysisFailedPopupBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The contract is the same as above: with attachToParent true, parent must be non-null,
        // and a failed bind leaves the view already added.
        View root = inflater.inflate(R.layout.layout_popup_swing_analysis_failed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private SwingAnalysisFailedPopupBinding(ConstraintLayout rootView, TextView closeButton,
        TextView contextTextView, TextView subTitleTextView, TextView titleTextView,
        TextView uploadButton) {
      this.rootView = rootView;
      this.closeButton = closeButton;
      this.contextTextView = contextTextView;
      this.subTitleTextView = subTitleTextView;
      this.titleTextView = titleTextView;
      this.uploadButton = uploadButton;
    }

    @NonNull
    public static SwingAnalysisFailedPopupBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      // Lookups run in the order below, so when several ids are missing, the error names
      // closeButton's before any later one.
      missingId: {
        id = R.id.closeButton;
        TextView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = R.id.contextTextView;
        TextView contextTextView = ViewBindings.findChildViewById(rootView, id);
        if (contextTextView == null) {
          break missingId;
        }

        id = R.id.subTitleTextView;
        TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (subTitleTextView == null) {
          break missingId;
        }

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        id = R.id.uploadButton;
        TextView uploadButton = ViewBindings.findChildViewById(rootView, id);
        if (uploadButton == null) {
          break missingId;
        }

        // Casting the root throws ClassCastException unless the layout's top element is a
        // ConstraintLayout.
        return new SwingAnalysisFailedPopupBinding((ConstraintLayout) rootView, closeButton,
            contextTextView, subTitleTextView, titleTextView, uploadButton);
      }
      // Example: if only uploadButton is absent, the first four lookups pass, id stays
      // R.id.uploadButton, and the message ends in id/uploadButton.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
