/*
 * Product-creation request event carrying only the inherited pay fields, adding none.
 */
package com.bytedance.ttgame.tob.optional.cps.api.event.data;

import com.bytedance.ttgame.tob.optional.cps.api.event.common.CpsPayCommonData;

public class CpsCreateProductRequestData extends CpsPayCommonData {

}
