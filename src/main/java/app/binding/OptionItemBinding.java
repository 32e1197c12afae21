/*
 * Binds an option row, a ConstraintLayout root with an icon and a title, to typed fields. Both
 * inflate methods end in bind, which resolves the icon id then the title id, throws through
 * missingId at the first absent one, and casts the root last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for item_option.xml.
 */
public final class OptionItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView optionIconImageView;
    @NonNull
    public final TextView optionTitleTextView;

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the row root for bind; a true attachToParent
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionItemBinding bind(@NonNull View view) {
        int id;
        id = R.id.optionIconImageView;
        ImageView optionIconImageView = ViewBindings.findChildViewById(view, id);
        if (optionIconImageView == null) {
            // missingId never returns, so a missing icon ends bind before the title is looked up.
            return missingId(view, id);
        }

        id = R.id.optionTitleTextView;
        TextView optionTitleTextView = ViewBindings.findChildViewById(view, id);
        if (optionTitleTextView == null) {
            return missingId(view, id);
        }

        // A root of any type other than ConstraintLayout raises ClassCastException here.
        return new OptionItemBinding(
                (ConstraintLayout) view,
                optionIconImageView,
                optionTitleTextView);
    }

    /**
     * The return type only lets bind call it in a return statement; getResourceName supplies the
     * package:type/entry name in the message.
     */
    private static OptionItemBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    private OptionItemBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ImageView optionIconImageView,
                              @NonNull TextView optionTitleTextView) {
        this.rootView = rootView;
        this.optionIconImageView = optionIconImageView;
        this.optionTitleTextView = optionTitleTextView;
    }
}
