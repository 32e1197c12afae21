/*
 * Binds the friends list header, a LinearLayout root with a filter field and a clear icon, to
 * typed fields. Both inflate methods funnel into bind, which resolves the two ids in order and
 * throws through missingId at the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melterio.quaberex.R;

/**
 * Binding for item_friends_list_top.xml.
 */
public final class FriendsListTopBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView clearFilterImageView;
    @NonNull
    public final EditText filterEditText;

    @NonNull
    public static FriendsListTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FriendsListTopBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the layout root, not parent, comes back; with
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_friends_list_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FriendsListTopBinding bind(@NonNull View view) {
        int id;
        id = R.id.clearFilterImageView;
        ImageView clearFilterImageView = ViewBindings.findChildViewById(view, id);
        if (clearFilterImageView == null) {
            // A missing clearFilterImageView stops bind here, so filterEditText is never checked.
            return missingId(view, id);
        }

        id = R.id.filterEditText;
        EditText filterEditText = ViewBindings.findChildViewById(view, id);
        if (filterEditText == null) {
            return missingId(view, id);
        }

        // The root cast happens only after both children are found; a root that is not a
        // LinearLayout raises ClassCastException.
        return new FriendsListTopBinding(
                (LinearLayout) view,
                clearFilterImageView,
                filterEditText);
    }

    /**
     * Always throws NullPointerException naming the id's full resource name; the return type
     * exists only so bind can return its call.
     */
    private static FriendsListTopBinding missingId(@NonNull View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    private FriendsListTopBinding(@NonNull LinearLayout rootView,
                                  @NonNull ImageView clearFilterImageView,
                                  @NonNull EditText filterEditText) {
        this.rootView = rootView;
        this.clearFilterImageView = clearFilterImageView;
        this.filterEditText = filterEditText;
    }
}
