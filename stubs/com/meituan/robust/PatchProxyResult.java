package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch runtime: what a patched method returns in place of its
 * original body.
 */
public class PatchProxyResult {
    public Object result;
}
