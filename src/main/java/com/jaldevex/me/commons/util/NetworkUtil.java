/*
 * Tracks the device's active network and reports it through static flags, and reads the Wi-Fi IP
 * and MAC addresses from WifiManager. checkNetworkConnectivity is the only public path that
 * refreshes the flags. It runs four private checks, and each check queries ConnectivityManager for
 * the active network again and stores its own result. The public getters isConnected(),
 * isMobileConnected() and isWifiConnected() only read those stored flags, so callers must run
 * checkNetworkConnectivity first. Until then every flag stays false, and afterwards each flag
 * keeps its value until the next refresh.
 */
package com.jaldevex.me.commons.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * Shared, process-wide results of the last checkNetworkConnectivity call; each check method
     * writes one flag through an assignment inside its return expression.
     */
    private static boolean wifiConnected = false;
    private static boolean mobileConnected = false;
    private static boolean isOnLine = false;
    private static boolean fastConnected = false;

    private NetworkUtil() {
    }

    private static NetworkInfo getNetworkInfo( Context context ) {
        ConnectivityManager cm = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        return cm.getActiveNetworkInfo();
    }

    /**
     * The checks run one after another and each calls getActiveNetworkInfo separately, so the four
     * flags are read at slightly different moments.
     */
    public static void checkNetworkConnectivity( Context context ) {
        isConnected( context );
        isConnectedMobile( context );
        isConnectedWifi( context );
        isConnectedFast( context );
    }

    private static boolean isConnected( Context context ) {
        NetworkInfo info = getNetworkInfo( context );
        // A null NetworkInfo means there is no active network, and then the flag becomes false.
        return ( isOnLine = ( info != null && info.isConnected() ) );
    }

    private static boolean isConnectedWifi( Context context ) {
        NetworkInfo info = getNetworkInfo( context );
        // True only for a connected network of type TYPE_WIFI, so wifiConnected and
        // mobileConnected are never both true from the same reading.
        return ( wifiConnected = ( info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ) );
    }

    private static boolean isConnectedMobile( Context context ) {
        NetworkInfo info = getNetworkInfo( context );
        return ( mobileConnected = ( info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE ) );
    }

    private static boolean isConnectedFast( Context context ) {
        NetworkInfo info = getNetworkInfo( context );
        // Combines connectivity with the type and subtype table in isConnectionFast; fastConnected
        // has no public getter in this class.
        return ( fastConnected = ( info != null && info.isConnected() && isConnectionFast( info.getType(), info.getSubtype() ) ) );
    }

    /**
     * Wi-Fi always counts as fast. Mobile is judged by its radio subtype. Any other network type
     * counts as slow.
     */
    private static boolean isConnectionFast( int type, int subType ) {
        if ( type == ConnectivityManager.TYPE_WIFI ) {
            return true;
        } else if ( type == ConnectivityManager.TYPE_MOBILE ) {
            // Slow subtypes are 1xRTT, CDMA, EDGE, GPRS and IDEN. EVDO 0/A/B, HSDPA, HSPA, HSUPA,
            // HSPAP, UMTS, EHRPD and LTE count as fast.
            switch ( subType ) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                // Any subtype not listed above, including newer ones, falls through here and
                // counts as slow.
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Formats the Wi-Fi interface address as dotted decimal, taking the lowest byte of the int as
     * the first octet.
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = 0;
        try {
            // Any exception here, such as a null connection info, is printed and answered with the
            // fixed string below rather than an address.
            ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return "00:00:00:00";
        }
        return String.format("%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
    }

    /**
     * Returns the cached flag without querying the system; it is false until
     * checkNetworkConnectivity has run.
     */
    public static boolean isConnected() {
        return isOnLine;
    }

    public static boolean isMobileConnected() {
        return mobileConnected;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    /**
     * Returns the fixed placeholder below when WifiManager gives no connection info, and otherwise
     * whatever WifiInfo.getMacAddress reports.
     */
    public static String macAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wifiManager.getConnectionInfo();
        if (winfo == null) {
            return "02:00:00:00:00:00";
        }
        return winfo.getMacAddress();
    }
}
