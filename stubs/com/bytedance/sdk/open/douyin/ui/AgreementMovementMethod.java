package com.bytedance.sdk.open.douyin.ui;

import android.text.method.LinkMovementMethod;

/**
 * Stand-in for the open SDK's agreement text movement: links in the text are tapped as links.
 */
public class AgreementMovementMethod extends LinkMovementMethod {
    private static AgreementMovementMethod instance;

    public static synchronized AgreementMovementMethod getInstance() {
        if (instance == null) {
            instance = new AgreementMovementMethod();
        }
        return instance;
    }
}
