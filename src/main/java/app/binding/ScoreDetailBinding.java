/*
 * Wraps the score-detail layout: a ConstraintLayout root, exposed both through getRoot and as the
 * public main field, holding one required WebView. inflate builds the tree, and bind casts the
 * root, looks up the WebView, and throws naming its id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class ScoreDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  /**
   * Only the reference is bound. No settings are applied to the WebView here.
   */
  @NonNull
  public final WebView scoreDetailWebView;

  private ScoreDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout main,
      @NonNull WebView scoreDetailWebView) {
    this.rootView = rootView;
    this.main = main;
    this.scoreDetailWebView = scoreDetailWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching, if requested, happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_score_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the missing view.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when the WebView is present.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.scoreDetailWebView;
      WebView scoreDetailWebView = ViewBindings.findChildViewById(rootView, id);
      if (scoreDetailWebView == null) {
        break missingId;
      }

      return new ScoreDetailBinding((ConstraintLayout) rootView, main, scoreDetailWebView);
    }
    // This line is reached only when the WebView lookup fails, so the message always names
    // scoreDetailWebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
