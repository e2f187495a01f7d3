/*
 * Login request event with only the common fields: user id, login method, account type.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsCommonData;

public class CpsLoginRequestData extends CpsCommonData {

}
