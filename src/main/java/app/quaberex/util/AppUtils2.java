/*
 * Static helpers that work from an Android Context: app version and signing hash lookup,
 * dp-to-pixel conversion, reverse geocoding, network type detection, and lenient string and
 * integer checks. Several of them catch failures and return an empty string, null, a default value
 * or NETWORK_NONE instead.
 */
package app.quaberex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;

public class AppUtils2 {
	/**
	 * Only three outcomes exist, so any active network that is not Wi-Fi is reported as
	 * NETWORK_3G.
	 */
	enum NetworkType {
		NETWORK_WIFI, NETWORK_3G, NETWORK_NONE
	}

	/**
	 * Returns versionName only when sFLag is exactly "name" and versionCode as text otherwise. A
	 * null context or an unknown package gives an empty string.
	 */
	public static String GetLocalAppVersion(Context c, String sFLag) {
		try {
			if (c == null)
				return "";

			PackageManager pm = c.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(c.getPackageName(), 0);

			if (sFLag.equals("name"))
				return packageInfo.versionName; // 버전 이름

			return String.valueOf(packageInfo.versionCode); // 버전 코드
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static boolean IsEmpty(String sValue) {
		// Whitespace-only text and the literal text "null" both count as empty, so "  " and "null"
		// each give true.
		if (sValue == null || sValue.trim().length() < 1 || sValue.equals("null"))
			return true;

		return false;
	}

	/**
	 * Scales by the display density, and the int cast truncates: 3dp at density 1.5 gives 4.5,
	 * which becomes 4.
	 */
	public static int PixelFromDP(Context c, int iDP) {
		Resources r = c.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iDP,
				r.getDisplayMetrics());
	}

	/**
	 * Requests at most one result and returns its first address line, or an empty string when
	 * nothing is found or the lookup throws IOException.
	 */
	public static String findAddress(Context c, double dlat, double dlon) {

		StringBuffer addressSB = new StringBuffer();

		Geocoder gc = new Geocoder(c);
		List<Address> laddr;

		try {
			// coordinates rounded to 7 decimal places
			laddr = gc.getFromLocation(Math.round(dlat * 1E7) / 1E7, Math.round(dlon * 1E7) / 1E7,	1);

			if (laddr != null && laddr.size() > 0) {
				addressSB.append(laddr.get(0).getAddressLine(0));
			}
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		return addressSB.toString();
	}

	/**
	 * Starts as NETWORK_NONE. Exceptions inside the try are swallowed, so a failure after the
	 * active network check still returns NETWORK_3G.
	 */
	public static NetworkType getCurrentNetwork(Context context) {
		NetworkType ret = NetworkType.NETWORK_NONE;
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		try {
			NetworkInfo active = manager.getActiveNetworkInfo();

			if(active != null) {
				ret = NetworkType.NETWORK_3G;
				NetworkInfo wimax = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// Wi-Fi is recognized by comparing the type name of the Wi-Fi entry with that of
				// the active network.
				if(wimax != null && wimax.getTypeName().equals(active.getTypeName())) {
					ret = NetworkType.NETWORK_WIFI;
				}
			}
		} catch(Exception e){}

		return ret;
	}

	/**
	 * Hashes the first signature whose digest succeeds and returns it Base64-encoded without line
	 * wraps. Returns null when package info can't be read or when no signature hashes.
	 */
	public static String getKeyHash(Context cxt) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (Exception e) {
			e.printStackTrace();
		}

        if (packageInfo == null) {
            return null;
        }

        for (Signature signature : packageInfo.signatures) {
            try {
				MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
				return android.util.Base64.encodeToString(md.digest(), android.util.Base64.NO_WRAP);
            } catch (Throwable t) {
                Log.w("dev", "Unable to get MessageDigest. signature=" + signature, t);
            }
        }

        return null;
	}

	public static boolean isInternetConnect(Context context) {
		// Switches to the application context before the network lookup.
		context = context.getApplicationContext();
		NetworkType network = getCurrentNetwork(context);

		return network != NetworkType.NETWORK_NONE ? (true) : (false);
	}

	/**
	 * Returns zero for empty or unparsable input, which looks the same as a parsed "0".
	 */
	public static int parseInt(String value) {
		return parseIntEx(value, 0);
	}
	/**
	 * Returns defV for null, blank or "null" text and for anything Integer.parseInt rejects. The
	 * input is not trimmed, so " 12" gives defV, and "2147483648" overflows and also gives defV.
	 */
	public static int parseIntEx(String value, int defV) {
		if(IsEmpty(value))
			return defV;

		try {
			return Integer.parseInt(value);
		} catch(Exception e){
			return defV;
		}
	}
}
