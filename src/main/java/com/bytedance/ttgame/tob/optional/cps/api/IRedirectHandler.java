/*
 * Offers two choices to its receiver: redirect via redirectToDouyin or skip via skipDouyinAuth.
 */
package com.bytedance.ttgame.tob.optional.cps.api;

public interface IRedirectHandler {
    void redirectToDouyin();

    void skipDouyinAuth();
}
