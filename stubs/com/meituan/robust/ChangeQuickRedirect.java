package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch runtime: a patch for a class. This project ships no patches,
 * so nothing ever sets a redirect.
 */
public interface ChangeQuickRedirect {
    Object accessDispatch(String methodId, Object[] args);
}
