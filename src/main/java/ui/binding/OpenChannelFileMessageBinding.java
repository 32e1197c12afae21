package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sendbird.uikit.internal.ui.messages.OpenChannelFileMessageView;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout whose root is the message view itself, so there are no child lookups and no
 * missing-ID error.
 */
public final class OpenChannelFileMessageBinding implements ViewBinding {
  @NonNull
  private final OpenChannelFileMessageView rootView;

  @NonNull
  public final OpenChannelFileMessageView openChannelFileMessageView;

  private OpenChannelFileMessageBinding(@NonNull OpenChannelFileMessageView rootView,
      @NonNull OpenChannelFileMessageView openChannelFileMessageView) {
    this.rootView = rootView;
    this.openChannelFileMessageView = openChannelFileMessageView;
  }

  @Override
  @NonNull
  public OpenChannelFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelFileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenChannelFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.sb_view_open_channel_file_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenChannelFileMessageBinding bind(@NonNull View rootView) {
    // Rejects null before the casts, naming the argument in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields hold this same object; a root of another type fails here with
    // ClassCastException.
    OpenChannelFileMessageView openChannelFileMessageView = (OpenChannelFileMessageView) rootView;

    return new OpenChannelFileMessageBinding((OpenChannelFileMessageView) rootView, openChannelFileMessageView);
  }
}
