package com.meituan.robust;

/**
 * Stand-in for the Robust hot-patch runtime. A method runs its original body when proxy answers
 * null, which it does whenever no redirect is set; no redirect is ever set here.
 */
public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object thiz, ChangeQuickRedirect redirect,
            boolean isStatic, String methodId) {
        if (redirect == null) {
            return null;
        }
        PatchProxyResult result = new PatchProxyResult();
        result.result = redirect.accessDispatch(methodId, args);
        return result;
    }
}
