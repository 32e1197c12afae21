package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PermissionUtils {

    private PermissionUtils() {}

    /** True only when every given permission is granted. */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The permissions of a request result that were not granted. */
    @NonNull
    public static List<String> getNotGrantedPermissions(@NonNull Map<String, Boolean> result) {
        List<String> notGranted = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!Boolean.TRUE.equals(entry.getValue())) {
                notGranted.add(entry.getKey());
            }
        }
        return notGranted;
    }

    /** The permissions not granted that the user has already denied, so a rationale is due. */
    @NonNull
    public static List<String> getExplicitDeniedPermissionList(@NonNull Activity activity, @NonNull String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(activity, permission) && activity.shouldShowRequestPermissionRationale(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
