/*
 * Marker type with no members, used to register and unregister auth listeners.
 */
package com.bytedance.ttgame.tob.optional.union.api

interface IThirdPartyAuthCallback {

}
