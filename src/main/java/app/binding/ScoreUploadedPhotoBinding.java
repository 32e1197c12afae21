/*
 * Binds an uploaded photo tile, a ConstraintLayout root with a photo and a delete button, to typed
 * fields. Both inflate methods end in bind, which checks deleteButton before photoImageView,
 * throws through missingId at the first absent id, and casts the root only after both are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for item_score_uploaded_photo.xml.
 */
public final class ScoreUploadedPhotoBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView photoImageView;

    @NonNull
    public static ScoreUploadedPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScoreUploadedPhotoBinding inflate(@NonNull LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the tile root rather than parent, which bind requires; parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_score_uploaded_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoreUploadedPhotoBinding bind(@NonNull View view) {
        int id;
        id = R.id.deleteButton;
        ImageView deleteButton = ViewBindings.findChildViewById(view, id);
        if (deleteButton == null) {
            // missingId always throws; a tile lacking deleteButton fails here even if
            // photoImageView exists.
            return missingId(view, id);
        }

        id = R.id.photoImageView;
        ImageView photoImageView = ViewBindings.findChildViewById(view, id);
        if (photoImageView == null) {
            return missingId(view, id);
        }

        // A root that is not a ConstraintLayout raises ClassCastException here.
        return new ScoreUploadedPhotoBinding(
                (ConstraintLayout) view,
                deleteButton,
                photoImageView);
    }

    /**
     * Never returns normally; the message carries the id's full resource name from
     * getResourceName.
     */
    private static ScoreUploadedPhotoBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Private, so instances come only from bind.
     */
    private ScoreUploadedPhotoBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView deleteButton,
                                      @NonNull ImageView photoImageView) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.photoImageView = photoImageView;
    }
}
