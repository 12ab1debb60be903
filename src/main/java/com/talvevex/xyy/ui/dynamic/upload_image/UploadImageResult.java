/*
 * Carries a success flag with an error text, the local and remote URLs, and an audio flag. Only
 * success and the remote URL can be read back.
 */
package com.talvevex.xyy.ui.dynamic.upload_image;

/**
 * The outcome of one ImageUploader upload, posted on the event bus.
 */
public class UploadImageResult {

    private boolean success;
    private String error;
    private String localUrl;
    private String remoteUrl;
    private boolean audio;

    public UploadImageResult() {
    }

    /**
     * For results without URLs, such as failures. The URLs stay null.
     */
    public UploadImageResult(boolean success, String error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }
}
