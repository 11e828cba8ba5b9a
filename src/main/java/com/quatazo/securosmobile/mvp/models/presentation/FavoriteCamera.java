/*
 * Identifies a favorite camera by its camera id together with a credentials hash, so the same
 * camera id saved under two different accounts counts as two separate favorites. equals and
 * hashCode both use exactly these two fields and agree with each other, so instances behave
 * correctly as keys in hash sets and in list lookups.
 */
package com.quatazo.securosmobile.mvp.models.presentation;

public class FavoriteCamera {
    private int cameraId;
    private int credentialsHash;

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCredentialsHash(int credentialsHash) {
        this.credentialsHash = credentialsHash;
    }

    public FavoriteCamera() {}

    public FavoriteCamera(int cameraId, int credentialsHash) {
        this.cameraId = cameraId;
        this.credentialsHash = credentialsHash;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getCredentialsHash() {
        return credentialsHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FavoriteCamera that = (FavoriteCamera) o;

        if (getCameraId() != that.getCameraId()) return false;
        return getCredentialsHash() == that.getCredentialsHash();

    }

    @Override
    public int hashCode() {
        int result = getCameraId();
        // Standard 31-multiplier combination: cameraId 5 with credentialsHash 7 gives 31*5+7 =
        // 162.
        result = 31 * result + getCredentialsHash();
        return result;
    }
}
