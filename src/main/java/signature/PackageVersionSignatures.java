/*
 * Supplies a Glide cache signature for each package name, built from the app's version code and
 * kept in a static concurrent map for the life of the process. obtain reads the map first and
 * builds a key only on a miss, so later calls for the same package return the same key instance.
 * The key wraps the version code string in an ObjectKey.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 签名缓存
 */
public abstract class PackageVersionSignatures {
    private static final ConcurrentMap cache = new ConcurrentHashMap();

    @Nullable
    private static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    //安装包版本用来新生成 Key
    private static String getVersionCode(@Nullable PackageInfo packageInfo) {
        // When the package info cannot be read, a random UUID string is used instead. Because the
        // key is cached, it stays fixed until the process ends but differs from any earlier
        // process's key.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    private static Key createSignature(Context context) {
        final PackageInfo packageInfo = getPackageInfo2(context);
        final String versionCode = getVersionCode(packageInfo);
        return new ObjectKey(versionCode);
    }

    @NonNull
    public static Key obtain(@NonNull Context context) {
        final String packageName = context.getPackageName();
        Key signatureInternal = (Key) cache.get(packageName);

        //当前缓存不存在时新建
        if (signatureInternal == null) {
            signatureInternal = createSignature(context);
            // Two threads may both miss and build keys. putIfAbsent keeps the first one stored and
            // the other caller returns that stored key, so every caller for one package name gets
            // the same instance.
            final Key alreadyInCache = (Key) cache.putIfAbsent(packageName, signatureInternal);
            if (alreadyInCache != null) {
                signatureInternal = alreadyInCache;
            }
        }
        return signatureInternal;
    }

}
