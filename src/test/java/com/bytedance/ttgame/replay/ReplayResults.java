/*
 * Keeps every ReplayCallback call in arrival order for later assertions. Prepare answers are
 * stored as strings such as "true 0" or "false 4", so a whole sequence can be checked with one
 * List.of comparison.
 */
package com.bytedance.ttgame.replay;

import com.bytedance.ttgame.replay.api.ReplayCallback;
import com.bytedance.ttgame.replay.api.ReplayResult;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's ReplayCallback that keeps what it is called with: each prepare result as
 * "result status", and each result.
 */
final class ReplayResults implements ReplayCallback {
    final List<String> prepares = new ArrayList<>();
    final List<ReplayResult> results = new ArrayList<>();

    @Override
    public void onPrepareResult(boolean result, int status) {
        prepares.add(result + " " + status);
    }

    @Override
    public void onResult(@NotNull ReplayResult result) {
        results.add(result);
    }
}
