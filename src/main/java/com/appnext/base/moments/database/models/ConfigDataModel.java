/*
 * Immutable holder of one config row's eight string fields, built by ConfigDataRepo from cursor
 * rows and read back through plain getters; nothing here checks for null.
 */
package com.appnext.base.moments.database.models;

/**
 * One stored configuration: which operation (serviceKey) runs under which config key, and when
 * (cycleType "once", "interval" every cycle minutes, or "time" daily at cycle HH:mm).
 */
public class ConfigDataModel {
    private final String mStatus;
    private final String mSample;
    private final String mSampleType;
    private final String mCycle;
    private final String mCycleType;
    private final String mServiceKey;
    /**
     * The config key and primary key of the row; the scheduling tests expect its hashCode as the
     * job id.
     */
    private final String mKey;
    private final String mData;

    /**
     * key comes seventh, after serviceKey; swapping the two still compiles but stores the service
     * key as the primary key.
     */
    public ConfigDataModel(String status, String sample, String sampleType, String cycle, String cycleType,
                           String serviceKey, String key, String data) {
        mStatus = status;
        mSample = sample;
        mSampleType = sampleType;
        mCycle = cycle;
        mCycleType = cycleType;
        mServiceKey = serviceKey;
        mKey = key;
        mData = data;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getSample() {
        return mSample;
    }

    public String getSampleType() {
        return mSampleType;
    }

    public String getCycle() {
        return mCycle;
    }

    public String getCycleType() {
        return mCycleType;
    }

    public String getServiceKey() {
        return mServiceKey;
    }

    public String getKey() {
        return mKey;
    }

    public String getData() {
        return mData;
    }
}
