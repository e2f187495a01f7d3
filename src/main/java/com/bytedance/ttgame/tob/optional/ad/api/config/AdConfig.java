/*
 * Holds the request parameters for one ad load. Callers set values by chaining calls on the nested
 * Builder, then build() copies every Builder field into a new AdConfig through the private
 * constructor. After construction only codeId can change, through updateCodeId, while every other
 * field has a getter only. The int array and the JSONObject are stored by reference, so later
 * changes to the objects passed in also show through the config.
 */
package com.bytedance.ttgame.tob.optional.ad.api.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.json.JSONObject;

public class AdConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bizId;
    private String codeId;
    private boolean isAutoPlay;
    /**
     * Defaults to 640 by 320, set in the Builder, unless imageAcceptedSize overrides both values.
     */
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;
    /**
     * The express view size defaults to 0f in both dimensions when expressViewAcceptedSize is
     * never called.
     */
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private boolean isSupportDeepLink;
    private int adCount;
    private String rewardName;
    private int rewardAmount;
    private String mediaExtra;
    private String userId;
    private int orientation;
    private int nativeAdType;
    private int adloadSeq;
    private String primeRit;
    /**
     * This is the array that was handed to the Builder. It is null if externalABVid was never
     * called and empty if it was called with no arguments.
     */
    private int[] externalABVid;
    /**
     * Null unless Builder.extras was called.
     */
    private JSONObject extras;

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public String getBizId() {
        return bizId;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public boolean isSupportDeepLink() {
        return isSupportDeepLink;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public int getAdloadSeq() {
        return adloadSeq;
    }

    public String getPrimeRit() {
        return primeRit;
    }

    public int[] getExternalABVid() {
        return externalABVid;
    }

    public JSONObject getExtras() {
        return extras;
    }

    /**
     * Only codeId can change after build. The change is seen by every holder of this same
     * instance, so a config that is already shared is retargeted in place.
     */
    public void updateCodeId(String codeId){
        this.codeId = codeId;
    }

    /**
     * Reachable only from Builder.build. Copying field by field means later Builder calls do not
     * alter this config, except through the shared array and JSONObject.
     */
    private AdConfig(Builder builder) {
        isAutoPlay = builder.isAutoPlay;
        bizId = builder.bizId;
        codeId = builder.codeId;
        imageAcceptedWidth = builder.imageAcceptedWidth;
        imageAcceptedHeight = builder.imageAcceptedHeight;
        expressViewAcceptedWidth = builder.expressViewAcceptedWidth;
        expressViewAcceptedHeight = builder.expressViewAcceptedHeight;
        isSupportDeepLink = builder.isSupportDeepLink;
        adCount = builder.adCount;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        mediaExtra = builder.mediaExtra;
        userId = builder.userId;
        orientation = builder.orientation;
        nativeAdType = builder.nativeAdType;
        adloadSeq = builder.adloadSeq;
        primeRit = builder.primeRit;
        externalABVid = builder.externalABVid;
        extras = builder.extras;
    }

    /**
     * Marker with source retention only. Nothing checks it at runtime, and an orientation that is
     * never set stays 0, which is neither VERTICAL nor HORIZONTAL.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    public @interface Orientation {

    }

    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;


    /**
     * Each build() makes a new AdConfig from the Builder's current values, so one Builder can
     * produce several configs that differ in a few fields.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Auto-play defaults to true, while every other boolean here defaults to false.
         */
        private boolean isAutoPlay = true;
        private String bizId;
        private String codeId;
        private int imageAcceptedWidth = 640;
        private int imageAcceptedHeight = 320;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;
        private boolean isSupportDeepLink;
        private int adCount;
        private String rewardName;
        private int rewardAmount;
        private String mediaExtra;
        private String userId;
        private int orientation;
        private int nativeAdType;
        private int adloadSeq;
        private String primeRit;
        private int[] externalABVid;
        private JSONObject extras;

        public Builder autoPlay(boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
            return this;
        }

        public Builder bizId(String bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * Both dimensions are set together, and zero or negative values are stored without any
         * check.
         */
        public Builder imageAcceptedSize(final int imageAcceptedWidth, final int imageAcceptedHeight) {
            this.imageAcceptedWidth = imageAcceptedWidth;
            this.imageAcceptedHeight = imageAcceptedHeight;
            return this;
        }

        public Builder expressViewAcceptedSize(final float expressViewAcceptedWidth, final float expressViewAcceptedHeight) {
            this.expressViewAcceptedWidth = expressViewAcceptedWidth;
            this.expressViewAcceptedHeight = expressViewAcceptedHeight;
            return this;
        }

        public Builder supportDeepLink(boolean isSupportDeepLink) {
            this.isSupportDeepLink = isSupportDeepLink;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder rewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder rewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder mediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder orientation(@Orientation int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder nativeAdType(int nativeAdType) {
            this.nativeAdType = nativeAdType;
            return this;
        }

        public Builder adloadSeq(int adloadSeq) {
            this.adloadSeq = adloadSeq;
            return this;
        }

        public Builder primeRit(String primeRit) {
            this.primeRit = primeRit;
            return this;
        }

        /**
         * With varargs, a call with no arguments stores an empty array. Passing an existing int[]
         * stores that very array, not a copy.
         */
        public Builder externalABVid(int... externalABVid) {
            this.externalABVid = externalABVid;
            return this;
        }

        public Builder extras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * A non-null PatchProxy result is returned in place of a new AdConfig. Otherwise a new
         * config is built from the current Builder state.
         */
        public AdConfig build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "3238f116fc8990f6f1c01556f85c8d86");
            if (result != null) {
                return (AdConfig) result.result;
            }
            return new AdConfig(this);
        }
    }
}
