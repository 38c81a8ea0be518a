package com.syvinor.hindiapp.model;

/**
 * Values of the catalogue's "Configuration" section, set by ConfigDataActivity on every load:
 * MaxDeviceDownloadLimit, VideoAnanlyticsBySession ("YES" = watch counts are recorded and sent
 * per session), PrivacyUrl and DaysForSubscriptionExpiryDateWarning.
 */
public class ConfigurationData {
    private static ConfigurationData mInstance;

    private boolean mIsConfigurationEnable = false;
    private int mFreeRegDownloadLimit = 30;
    private boolean mVideoAnanlyticsBySession = false;
    private String mPrivacyUrl = null;
    private int mDaysForSubscriptionExpiryDateWarning = 0;

    public static synchronized ConfigurationData getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigurationData();
        }
        return mInstance;
    }

    public void setIsConfigurationEnable(boolean isConfigurationEnable) {
        this.mIsConfigurationEnable = isConfigurationEnable;
    }

    public void setFreeRegDownloadLimit(int freeRegDownloadLimit) {
        this.mFreeRegDownloadLimit = freeRegDownloadLimit;
    }

    public boolean isVideoAnanlyticsBySession() {
        return mVideoAnanlyticsBySession;
    }

    public void setVideoAnanlyticsBySession(boolean videoAnanlyticsBySession) {
        this.mVideoAnanlyticsBySession = videoAnanlyticsBySession;
    }

    /**
     * Null until a catalogue with Configuration.PrivacyUrl has been read.
     */
    public String getPrivacyUrl() {
        return mPrivacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.mPrivacyUrl = privacyUrl;
    }

    public void setDaysForSubscriptionExpiryDateWarning(int days) {
        this.mDaysForSubscriptionExpiryDateWarning = days;
    }
}
