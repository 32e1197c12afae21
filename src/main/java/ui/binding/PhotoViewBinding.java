/*
 * Gives typed access to the views of the photo viewer fragment layout, whose root is a
 * RelativeLayout. inflate creates the layout and hands its root to bind. bind resolves nine
 * children by ID in order and fails on the first one that is absent. Callers reach the zoomable
 * photo, the loading indicator and the header and bottom controls through the public fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.sendbird.uikit.internal.ui.widgets.ProgressView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDownload;

  /**
   * Typed as PhotoView, so the view declared under this ID must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView ivPhoto;

  @NonNull
  public final ProgressView loading;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout vgBottom;

  @NonNull
  public final FrameLayout vgHeader;

  private PhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDelete, @NonNull AppCompatImageView ivDownload,
      @NonNull PhotoView ivPhoto, @NonNull ProgressView loading, @NonNull TextView tvCreatedAt,
      @NonNull TextView tvTitle, @NonNull RelativeLayout vgBottom, @NonNull FrameLayout vgHeader) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivPhoto = ivPhoto;
    this.loading = loading;
    this.tvCreatedAt = tvCreatedAt;
    this.tvTitle = tvTitle;
    this.vgBottom = vgBottom;
    this.vgHeader = vgHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced off so the call returns the layout root; a requested attach is made below
    // with addView.
    View root = inflater.inflate(LayoutIds.sb_fragment_photo_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching. A break from this labeled block leaves id naming
    // the first absent view, and later views are not searched.
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.ivDownload;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = ViewIds.ivPhoto;
      PhotoView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = ViewIds.loading;
      ProgressView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.vgBottom;
      RelativeLayout vgBottom = ViewBindings.findChildViewById(rootView, id);
      if (vgBottom == null) {
        break missingId;
      }

      id = ViewIds.vgHeader;
      FrameLayout vgHeader = ViewBindings.findChildViewById(rootView, id);
      if (vgHeader == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new PhotoViewBinding((RelativeLayout) rootView, ivClose, ivDelete, ivDownload, ivPhoto,
          loading, tvCreatedAt, tvTitle, vgBottom, vgHeader);
    }
    // Converts the ID to its resource name for the message; the NullPointerException is thrown,
    // never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
