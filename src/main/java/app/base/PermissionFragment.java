/*
 * Runs runtime permission requests for fragments that extend this class, then calls back once the
 * permissions are found granted. A subclass calls requestPermissions, which first checks current
 * grants and calls back at once if they are all held. If the permission utilities report an
 * explicit denial, a rationale dialog for the first such permission sends the user to this app's
 * system settings page. Otherwise the system permission prompt is launched. Both launchers are
 * registered in field initializers, so registration happens during construction, before the
 * fragment starts, as the Activity Result API requires.
 */
package app.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.melterio.quaberex.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.Logger;

import app.quaberex.util.AppUtils;
import app.utils.PermissionUtils;

public abstract class PermissionFragment extends BaseFragment {

    /**
     * On return from settings, the contract hands back the same PendingRequest, so
     * onPermissionResult knows which permission to recheck and whom to notify.
     */
    private final ActivityResultLauncher<PendingRequest> settingsLauncher = registerForActivityResult(
            new PermissionContract(),
            this::onPermissionResult
    );

    private final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {

                @Override
                public void onActivityResult(@NonNull Map<String, Boolean> result) {
                    // A result arriving after the fragment has detached is dropped, and no
                    // callback runs.
                    if (getContext() == null) return;

                    List<String> notGrantedList = PermissionUtils.getNotGrantedPermissions(result);

                    // The callback fires only when no permission in the batch is left ungranted.
                    // On partial denial, pendingCallback is kept and nothing is called.
                    if (notGrantedList.isEmpty()) {
                        notifyPermissionGranted(pendingCallback);
                        pendingCallback = null;
                    }
                }
            });

    /**
     * Shared between requestPermissions and the system-prompt result. Each new request overwrites
     * it, so only the latest caller is notified.
     */
    private PermissionGrantedCallback pendingCallback;

    private void onPermissionResult(PendingRequest request) {
        if (getContext() == null || request == null) return;

        // The settings screen's result code is not used. The grant state is read again, and only
        // for the single permission the dialog was about.
        boolean hasPermission = PermissionUtils.hasPermissions(getContext(), request.permission);

        Logger.d("___ hasPermission=%s", hasPermission);

        if (hasPermission) {
            notifyPermissionGranted(request.callback);
        }
    }

    private void openAppSettings(String permission, PermissionGrantedCallback callback, DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI points the details screen at this app rather than another one.
        intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
        // The settings activity is kept out of the back stack and out of recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        settingsLauncher.launch(new PendingRequest(intent, permission, callback));
    }

    private void notifyPermissionGranted(PermissionGrantedCallback callback) {
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }

    private void showRationaleDialog(String permission, PermissionGrantedCallback callback) {
        // May be null when the permission has no group or the lookup fails. The dialog is then
        // shown without an icon.
        Drawable drawablePermIcon = getPermissionIcon(requireActivity(), permission);
        String strPermTitle = requireContext().getString(R.string.sb_text_dialog_permission_title);
        String strPermMessage = getPermissionMessage(requireContext(), permission);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(strPermTitle);
        builder.setMessage(strPermMessage);
        if (drawablePermIcon != null) {
            builder.setIcon(drawablePermIcon);
        }
        builder.setPositiveButton(R.string.sb_text_go_to_settings,
                (dialog, which) -> openAppSettings(permission, callback, dialog, which));
        final AlertDialog dialog = builder.create();

        dialog.show();

        // The dialog's buttons exist only after show(), so recoloring must come after it.
        Button buttonPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_300));
    }

    /** @noinspection ConstantConditions*/
    void requestPermissions(String[] permissions, PermissionGrantedCallback callback) {
        // With no context or activity, the request is dropped silently and the callback is never
        // called.
        if (getContext() == null || getActivity() == null) return;
        this.pendingCallback = callback;

        if (PermissionUtils.hasPermissions(getContext(), permissions)) {
            notifyPermissionGranted(callback);
        } else {
            List<String> explicitlyDeniedPermissions = PermissionUtils.getExplicitDeniedPermissionList(getActivity(), permissions);

            if (!explicitlyDeniedPermissions.isEmpty()) {
                // Only the first explicitly denied permission gets a dialog. For example, with
                // camera and audio both denied, only the camera text is shown.
                String permission = explicitlyDeniedPermissions.get(0);
                showRationaleDialog(permission, callback);
            } else {
                permissionLauncher.launch(permissions);
            }
        }
    }

    /**
     * Resolves the permission's group, then loads that group's icon from the framework package
     * resources. Any exception is logged and yields null.
     */
    private static Drawable getPermissionIcon(Activity activity, String permission) {
        Drawable permissionIcon = null;
        try {
            PackageManager manager = activity.getPackageManager();
            PermissionInfo permissionInfo = manager.getPermissionInfo(permission, 0);

            String permissionGroup = permissionInfo.group;
            if (permissionGroup == null) {
                return null;
            }

            PermissionGroupInfo groupInfo = manager.getPermissionGroupInfo(permissionGroup, 0);

            Resources permissionGroupResources = manager.getResourcesForApplication("android");
            permissionIcon = ResourcesCompat.getDrawable(permissionGroupResources, groupInfo.icon, activity.getTheme());
        } catch (Exception ex) {
            Logger.w(ex);
        }
        return permissionIcon;
    }

    private static String getPermissionMessage(Context context, String permission) {
        int message;

        // Only camera and audio have their own text. Every other permission, location included,
        // gets the storage message.
        if (Manifest.permission.CAMERA.equals(permission)) {
            message = R.string.sb_text_need_to_allow_permission_camera;
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            message = R.string.sb_text_need_to_allow_permission_record_audio;
        } else {
            message = R.string.sb_text_need_to_allow_permission_storage;
        }

        // The chosen string is used as a format pattern with the app name as its argument.
        return String.format(Locale.US, context.getString(message), AppUtils.getApplicationName(context));
    }

    /**
     * Stores the request given to createIntent and returns it from parseResult, carrying the
     * permission and callback across the settings round trip. parseResult returns null if
     * createIntent never ran on this instance.
     */
    private static final class PermissionContract extends ActivityResultContract<PendingRequest, PendingRequest> {

        private PendingRequest pendingRequest;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull PendingRequest pendingRequest) {
            this.pendingRequest = pendingRequest;
            return pendingRequest.intent;
        }

        @Nullable
        @Override
        public PendingRequest parseResult(int resultCode, @Nullable Intent intent) {
            if (intent != null && pendingRequest != null) {
                // The returned intent replaces the launch intent only when one comes back. The
                // permission and callback stay unchanged.
                pendingRequest.intent = intent;
            }

            return pendingRequest;
        }
    }

    /** @noinspection WeakerAccess*/
    private static final class PendingRequest {
        /**
         * Not final because parseResult swaps in the returned intent.
         */
        private Intent intent;
        private final String permission;
        private final PermissionGrantedCallback callback;

        public PendingRequest(@NonNull Intent intent, @NonNull String permission,
                              @NonNull PermissionGrantedCallback callback) {
            this.intent = intent;
            this.permission = permission;
            this.callback = callback;
        }
    }

    /** @noinspection WeakerAccess*/
    interface PermissionGrantedCallback {
        /**
         * Called when the permissions are found granted: at the initial check, after the system
         * prompt, or after returning from settings.
         */
        void onPermissionGranted();
    }
}
