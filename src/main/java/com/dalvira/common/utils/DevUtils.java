/*
 * Reads device details: a random UUID, the first non-loopback IPv4 address, the Wi-Fi MAC address
 * cached in Constant.MAC_ADDRESS, the line-1 phone number, and a model check. getIP, getMacAddress
 * and getLine1Number catch their exceptions and return a fallback instead of throwing.
 */
package com.dalvira.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalvira.HubsApplication;
import com.dalvira.common.evn.Constant;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 设备信息
 */
public class DevUtils {

    /**
     * 随机生成的唯一标识
     */
    public static String getUUID() {
        // Returns a new random value on each call, so it differs between calls and launches.
        return UUID.randomUUID().toString();
    }

    /**
     * 本机的 IPv4 地址（非回环），没有时返回 ""
     */
    public static String getIP() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces and addresses are walked in the order the system gives and the first
            // match returns, so with several active networks that order decides the result. IPv6
            // addresses are skipped.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * WIFI 的 MAC 地址，取到后缓存在 Constant.MAC_ADDRESS
     */
    public static String getMacAddress() {
        // The lookup runs only while the cached value equals "", so once a MAC is stored later
        // calls skip WifiManager. If Wi-Fi reports a null address the cache is left as it was, and
        // the next call tries again.
        if ("".equals(Constant.MAC_ADDRESS)) {
            try {
                WifiManager wifi = (WifiManager) HubsApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    Constant.MAC_ADDRESS = info.getMacAddress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Constant.MAC_ADDRESS;
    }

    /**
     * 本机手机号码（需 READ_PHONE_STATE 权限），取不到时返回 null
     */
    public static String getLine1Number() {
        try {
            TelephonyManager tm = (TelephonyManager) HubsApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Whatever TelephonyManager returns is passed on and may itself be null or empty. A
            // SecurityException thrown without the permission is caught and gives null.
            return tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否三星 Galaxy S6 edge / S6 edge+（型号 SM-G925x、SM-G928x）
     */
    public static boolean isSmEdge() {
        String model = Build.MODEL;
        // Upper-casing lets lower-case model names match; for example, "sm-g925f" gives true and
        // "SM-G920F" gives false.
        return model != null && (model.toUpperCase().startsWith("SM-G925") || model.toUpperCase().startsWith("SM-G928"));
    }
}
