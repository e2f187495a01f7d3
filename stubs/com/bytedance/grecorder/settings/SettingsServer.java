package com.bytedance.grecorder.settings;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the recorder SDK's settings server, which is not rebuilt. It runs on this machine
 * and answers each settings request with the settings JSON held in a file, wrapped as the server
 * wraps it: {"message":"success","data":{"settings":...}}. A file that is missing or not JSON is
 * answered with HTTP 500.
 */
public class SettingsServer {
    private static final String PATH = "/service/settings/v3/";

    private final HttpServer server;

    public SettingsServer(File settingsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            int status = 200;
            byte[] body;
            try {
                JSONObject settings = new JSONObject(new String(Files.readAllBytes(settingsFile.toPath()),
                        StandardCharsets.UTF_8));
                body = new JSONObject().put("message", "success")
                        .put("data", new JSONObject().put("settings", settings))
                        .toString().getBytes(StandardCharsets.UTF_8);
            } catch (IOException | JSONException e) {
                status = 500;
                body = ("no settings: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The settings URL to hand RecorderSdk.init as "settings_url". */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + PATH
                + "?caller_name=grecorder_sdk&device_platform=android";
    }

    public void stop() {
        server.stop(0);
    }
}
