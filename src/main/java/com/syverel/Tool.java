/*
 * Device helpers for Bridge: copying text to the clipboard, showing a toast, reporting the MD5 of
 * the app's signing certificate and reporting the device's IPv4 address. copyText and toast act
 * without replying. getAppSignatures and getIP answer through Bridge.I.sendMessage with the
 * caller's msgID. The instance is a lazy singleton that keeps the first activity given to I.
 */
package com.syverel;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.widget.Toast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import org.json.JSONObject;

public class Tool {
    private static Tool instance;
    public Activity activity;

    public static Tool I(Activity activity) {
        if (instance == null) {
            instance = new Tool(activity);
        }
        return instance;
    }

    public Tool(Activity activity) {
        this.activity = activity;
    }


    public void copyText(String content) {
        // Builds a plain-text clip labelled "text data" and makes it the primary clip, replacing
        // whatever the clipboard held.
        String[] mimeType={ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipDescription dataDescription = new ClipDescription("text data",mimeType);
        ClipboardManager cpcm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData.Item item = new ClipData.Item(content);
        ClipData cpData = new ClipData(dataDescription,item);
        cpcm.setPrimaryClip(cpData);
    }


    //获取app签名字符串MD5
    public void getAppSignatures(String msgID) {
        try {
            // GET_SIGNATURES lists the signing certificates, and only the first is hashed. If the
            // array is empty or the package lookup fails, nothing is sent, so Unity gets no reply.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if(signatures.length > 0){
                String signMD5 = getSignatureMD5(signatures[0].toByteArray());
                JSONObject json = new JSONObject();
                try {
                    json.put("packageName", activity.getPackageName());
                    json.put("signMD5", signMD5);
                    Bridge.I.sendMessage(msgID, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getSignatureMD5(byte[] sign) {
        try {
            // MD5 yields 16 bytes, each written as two lowercase hex digits, giving a 32-character
            // string.
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(sign);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into an int from 0 to 255, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If the platform lacks MD5, the empty string returned here is what the caller sends
            // as signMD5.
            return "";
        }
    }

    public void toast(String msg) {
        // Shows a short toast on the stored activity.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void getIP(String msgID){
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Stays empty when there is no connected network, or the network is neither Wi-Fi nor
        // mobile. The reply below is sent in every case.
        String ipAddress = "";
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi address is an int with the first octet in its low byte, so
                // formatIpAddress turns 0x0100A8C0 into 192.168.0.1.
                ipAddress = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile, every interface and address is scanned, and the last non-loopback
                    // IPv4 address found wins. An exception stops the scan but keeps whatever was
                    // found so far.
                    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                    while (en.hasMoreElements()) {
                        NetworkInterface intf = en.nextElement();
                        Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                ipAddress = inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ipAddress", ipAddress);
            Bridge.I.sendMessage(msgID, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
