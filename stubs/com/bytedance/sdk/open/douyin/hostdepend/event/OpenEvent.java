package com.bytedance.sdk.open.douyin.hostdepend.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the open SDK's analytics event: a name and its parameters.
 */
public class OpenEvent {
    public final String name;
    public final Map<String, Object> params;

    OpenEvent(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    public static class Builder {
        private final String name;
        private final Map<String, Object> params = new LinkedHashMap<>();

        Builder(String name) {
            this.name = name;
        }

        public Builder kv(String key, Object value) {
            params.put(key, value);
            return this;
        }

        OpenEvent build() {
            return new OpenEvent(name, params);
        }
    }
}
