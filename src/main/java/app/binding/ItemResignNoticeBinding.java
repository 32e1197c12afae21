/*
 * Binds the item_resign_notice layout: a circular dot image from the CircleImageView library and a
 * text view under a ConstraintLayout root. The inflate methods inflate the layout and pass its
 * root to bind. bind finds both children by id and throws a NullPointerException naming whichever
 * id it fails to find first.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemResignNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the element with this id in the layout must be that class for the
   * cast in bind to succeed.
   */
  @NonNull
  public final CircleImageView dotImageView;

  @NonNull
  public final TextView textView;

  private ItemResignNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView dotImageView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.dotImageView = dotImageView;
    this.textView = textView;
  }


  @NonNull 
  public static ItemResignNoticeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }


  @NonNull
  public static ItemResignNoticeBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachParent) {
    // When parent is non-null, it gives the root its layout params; attaching stays a separate,
    // explicit step that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_resign_notice, parent, false);
    if (attachParent)
      parent.addView(root);
    return bind(root);
  }


  @NonNull
  public static ItemResignNoticeBinding bind(@NonNull final View rootView) {
    int id;

    id = R.id.dotImageView;
    final CircleImageView dotImageView = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
    if (dotImageView == null)
      throw missingId(rootView, id);

    id = R.id.textView;
    final TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textView == null)
      throw missingId(rootView, id);

    // The root cast happens last, so a wrong root class surfaces only after both children have
    // been found.
    return new ItemResignNoticeBinding((ConstraintLayout) rootView, dotImageView, textView);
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
