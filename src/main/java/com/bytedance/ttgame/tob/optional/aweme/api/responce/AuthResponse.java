/*
 * Holds an aweme authorisation's outcome in four final public fields that only the constructor
 * sets.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.responce;

/**
 * The answer to an aweme authorisation: error code 0 with the auth code and the granted
 * permissions, -2 when the user cancelled, or another code with its message.
 */
public class AuthResponse {
    public final int errorCode;
    public final String errorMsg;
    public final String authCode;
    public final String grantedPermissions;

    public AuthResponse(int errorCode, String errorMsg, String authCode, String grantedPermissions) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.authCode = authCode;
        this.grantedPermissions = grantedPermissions;
    }

    @Override
    public String toString() {
        // Prints every field on one line, the auth code included, with the three strings in single
        // quotes.
        return "AuthResponse{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "', authCode='" + authCode
                + "', grantedPermissions='" + grantedPermissions + "'}";
    }
}
