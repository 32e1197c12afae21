/*
 * Single-method callback that produces a View from a parent, an existing non-null view, an element
 * name, a context and attributes.
 */
package uikit.inflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ActivityViewFactory {
    View onActivityCreateView(View parent, @NotNull View view, @NotNull String name,
            @NotNull Context context, AttributeSet attrs);
}
