/*
 * Fetches the SDK's remote settings on a thread of its own. run builds a GET URL from SDK and
 * device values and reads the response body. For a 200 reply whose message is "success", it passes
 * the data.settings object to the RequestCallback. A non-200 status, any other message, or an
 * exception is reported through onFailure instead.
 */
package com.bytedance.grecorder.settings;

import com.bytedance.grecorder.audio.DeviceInfo;
import com.bytedance.grecorder.core.RecorderSdk;
import com.bytedance.grecorder.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 配置请求器。
 */
public class SettingRequester extends Thread {
    private static final String TAG = "SettingRequester";
    /**
     * Default base used when RecorderSdk supplies no settings URL; it already holds a query
     * string, which is why each appended parameter starts with '&'.
     */
    private static final String SETTINGS_URL = "https://settings.example/service/settings/v3/?caller_name=grecorder_sdk"
        + "&device_platform=android";
    /**
     * Receives the outcome of run, on this requester's thread rather than the thread that started
     * it.
     */
    private RequestCallback callback;

    SettingRequester(RequestCallback callback) {
        super("SettingRequester");
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = null;
        try {
        	String channel = RecorderSdk.getChannel();
        	String did = RecorderSdk.getDeviceId();
        	String brand = DeviceInfo.getDeviceType();
            String settingsUrl = RecorderSdk.getSettingsUrl();
            // Only the device type is URL-encoded; channel, device id and package name are
            // appended exactly as returned.
            url = (settingsUrl != null ? settingsUrl : SETTINGS_URL) + "&package_name=" + RecorderSdk.getAppContext().getPackageName() + "&channel="
            		+ channel + "&device_id="+ did +"&version_code=12654&device_type=" + URLEncoder.encode(brand,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (Logger.isLogEnabled()) {
            Logger.debug(TAG, "Request url = " + url);
        }
        try {
            URL requestURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestURL.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String result = readStream(connection.getInputStream());
                Logger.info(TAG, "Request result = " + result);
                JSONObject ret = new JSONObject(result);
                String message = ret.optString("message");
                // A 200 reply with any other message becomes onFailure(200, message, null). A
                // missing data or settings object makes getJSONObject throw, which the catch below
                // turns into onFailure(0, null, e).
                if ("success".equals(message)) {
                    JSONObject data = ret.getJSONObject("data");
                    JSONObject settings = data.getJSONObject("settings");
                    callback.onSuccess(settings);
                } else {
                    Logger.error(TAG, "Request failed. Message = " + message);
                    callback.onFailure(responseCode, message, null);
                }
            } else {
                Logger.error(TAG, "Request failed. Http code = " + responseCode);
                callback.onFailure(responseCode, null, null);
            }
        } catch (Exception e) {
            // Code 0 marks failures with no usable HTTP status. This catch also receives
            // exceptions thrown from inside callback.onSuccess, so onFailure can follow a call to
            // onSuccess.
            e.printStackTrace();
            Logger.error(TAG, "Request failed.", e);
            callback.onFailure(0, null, e);
        }
    }


    /**
     * Collects the whole body as one string, up to 1024 chars per read, until read returns -1 at
     * end of stream; bytes are decoded with the platform default charset.
     */
    private String readStream(InputStream stream) throws IOException {
        char[] buffer = new char[1024];
        int len;
        StringBuilder sb = new StringBuilder();
        Reader input = new InputStreamReader(stream);
        while ((len = input.read(buffer, 0, buffer.length)) >= 0) {
            sb.append(buffer, 0, len);
        }
        return sb.toString();
    }

    /**
     * Implemented in SettingsManager; both methods are called on the requester thread.
     */
    interface RequestCallback {
        void onSuccess(JSONObject settings);

        void onFailure(int code, String message, Exception e);
    }
}
