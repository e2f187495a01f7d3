package com.bytedance.ttgame.tob.common.host.base.api.service;

/**
 * Marks a service API that games may call.
 */
public @interface Public {
}
