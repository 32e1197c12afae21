/*
 * Binds the three text views of the item_my_post layout, letting a caller inflate it or bind an
 * existing root and then reach each text view by field. Both inflate paths end in bind. bind looks
 * the views up in a fixed order, throws a NullPointerException naming the first missing id, and
 * only then builds the instance around the ConstraintLayout root.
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

public final class ItemMyPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView notiTextView;

  private ItemMyPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView dateTextView,
      @NonNull TextView notiTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.dateTextView = dateTextView;
    this.notiTextView = notiTextView;
  }


  @NonNull 
  public static ItemMyPostBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  @NonNull
  public static ItemMyPostBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachParent) {
    // Inflates with attachToRoot false so the returned view is the item root; the parent, when
    // given, only supplies layout params. Attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_post, parent, false);
    if (attachParent)
      parent.addView(root);
    return bind(root);
  }


  @NonNull
  public static ItemMyPostBinding bind(@NonNull final View rootView) {
    int id;

    // Reset before each lookup so that a failure reports the id just searched for.
    id = R.id.contentTextView;
    final TextView contentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (contentTextView == null)
      throw missingId(rootView, id);

    id = R.id.dateTextView;
    final TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (dateTextView == null)
      throw missingId(rootView, id);

    id = R.id.notiTextView;
    final TextView notiTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (notiTextView == null)
      throw missingId(rootView, id);

    // The cast requires the item root to be a ConstraintLayout; otherwise a ClassCastException
    // follows the successful lookups.
    return new ItemMyPostBinding((ConstraintLayout) rootView, contentTextView, dateTextView, notiTextView);
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }


  @NonNull
  private static NullPointerException missingId(@NonNull final View rootView, final int id) {
    final String idName = rootView.getResources().getResourceName(id);
    return new NullPointerException("Missing required view with ID: ".concat(idName));
  }
}
