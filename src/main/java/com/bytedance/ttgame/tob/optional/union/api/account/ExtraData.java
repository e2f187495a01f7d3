/*
 * A plain bean whose private fields sit behind getters. User id, nickname and avatar URL also have
 * setters, while user type and the device flag have only getters.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

/**
 * The signed-in user's fields that come with a UserInfo.
 */
public class ExtraData {
    private long userId;
    private String nickname;
    private String avatarUrl;
    private int userType;
    private boolean device;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Named isDevice, the usual getter form for a boolean.
     */
    public boolean isDevice() {
        return device;
    }
}
