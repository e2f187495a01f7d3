/*
 * Source-retained annotation holding the int values for realNameVerify's type: 0, 2 and 3.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RealNameType {
    int NETWORK_TYPE = 0;
    int OPTION_TYPE = 2;
    int FORCE_TYPE = 3;
}
