/*
 * Binds the item_golf_club_weather layout to four typed views: three TextViews and one ImageView,
 * all under a ConstraintLayout root. inflate inflates the layout, optionally adds it to a parent,
 * and then always calls bind. bind looks up each view by id and builds an instance only when all
 * four exist; otherwise it throws NullPointerException naming the first absent id.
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

public final class GolfClubWeatherItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView popTextView;

  @NonNull
  public final TextView temperatureTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ImageView weatherImageView;

  /**
   * Only bind calls this, and only with non-null views. The three TextView parameters share a
   * type, so their order must match the call in bind.
   */
  private GolfClubWeatherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView popTextView, @NonNull TextView temperatureTextView,
      @NonNull TextView timeTextView, @NonNull ImageView weatherImageView) {
    this.rootView = rootView;
    this.popTextView = popTextView;
    this.temperatureTextView = temperatureTextView;
    this.timeTextView = timeTextView;
    this.weatherImageView = weatherImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GolfClubWeatherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView fails with
   * NullPointerException. The parent is also passed to inflate, so the root gets layout params
   * suited to that parent even when it is not attached.
   */
  @NonNull
  public static GolfClubWeatherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_golf_club_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the final cast throws ClassCastException. That cast
   * runs only after all four lookups succeed.
   */
  @NonNull
  public static GolfClubWeatherItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. At that point id
    // still holds the id that failed. For example, a missing timeTextView leaves id as
    // R.id.timeTextView.
    missingId: {
      id = R.id.popTextView;
      TextView popTextView = ViewBindings.findChildViewById(rootView, id);
      if (popTextView == null) {
        break missingId;
      }

      id = R.id.temperatureTextView;
      TextView temperatureTextView = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.weatherImageView;
      ImageView weatherImageView = ViewBindings.findChildViewById(rootView, id);
      if (weatherImageView == null) {
        break missingId;
      }

      return new GolfClubWeatherItemBinding((ConstraintLayout) rootView, popTextView,
          temperatureTextView, timeTextView, weatherImageView);
    }
    // The resource name gives a readable package:type/entry string in place of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
