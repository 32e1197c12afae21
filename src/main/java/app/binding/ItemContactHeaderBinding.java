/*
 * Binds the contact header item layout, whose one required child is a header text view. Both
 * inflate overloads end in bind. bind looks that child up by ID under the given root and either
 * builds the binding or throws with the missing view's resource name.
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

/**
 * 연락처 헤더 아이템 뷰
 * item_contact_header.xml 과 연결된 바인딩 객체
 */
public final class ItemContactHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView headerTextView;

    private ItemContactHeaderBinding(ConstraintLayout rootView, TextView headerTextView) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemContactHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_contact_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemContactHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the throw below, and id still holds the
        // ID that was not found.
        missingId: {
            id = R.id.headerTextView;
            TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }

            return new ItemContactHeaderBinding((ConstraintLayout) rootView, headerTextView);
        }
        // getResourceName turns the ID into its full resource name, ending in id/headerTextView,
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
