/*
 * Binds the activity_team_detail layout, which holds an exit ImageView, a TextView named
 * outLinkButton, a WebView and a toolbar container under a ConstraintLayout root. bind resolves
 * these four children by id in that order and builds the binding only when all of them are
 * present. The inflate overloads inflate the layout and defer to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

public final class TeamDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exitButton;

  /**
   * This field is typed as TextView rather than Button, so the layout may use any TextView
   * subclass at this id.
   */
  @NonNull
  public final TextView outLinkButton;

  @NonNull
  public final WebView teamWebView;

  @NonNull
  public final ConstraintLayout toolBar;

  private TeamDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView exitButton,
      @NonNull TextView outLinkButton, @NonNull WebView teamWebView,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.outLinkButton = outLinkButton;
    this.teamWebView = teamWebView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params during inflation. The root is attached below by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_team_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.exitButton;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.outLinkButton;
      TextView outLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (outLinkButton == null) {
        break missingId;
      }

      id = R.id.teamWebView;
      WebView teamWebView = ViewBindings.findChildViewById(rootView, id);
      if (teamWebView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new TeamDetailBinding((ConstraintLayout) rootView, exitButton, outLinkButton,
          teamWebView, toolBar);
    }
    // id still holds whichever of the four ids failed, for example R.id.teamWebView when the
    // WebView is absent, and that id's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
