/*
 * Holds an accepted order's timing as display data: acceptance time, minutes left, and late and
 * pickup flags, each set and read through plain accessors with nothing computed here.
 */
package com.bellevan.app.models;

/**
 * How long an accepted order has left before it is late.
 */
public class OrderDistanceTime {

    private String mAcceptTime;
    private String mOrderID;
    /**
     * Minutes left are text, so callers parse them before any arithmetic; mIsLate is set on its
     * own and is not derived from this value.
     */
    private String mRemainingMinuts;
    private boolean mIsLate;
    private boolean mIsPickup;

    public String getmAcceptTime() { return mAcceptTime; }
    public String getmOrderID() { return mOrderID; }
    public String getmRemainingMinuts() { return mRemainingMinuts; }
    public boolean ismIsLate() { return mIsLate; }
    public boolean ismIsPickup() { return mIsPickup; }
    public void setmAcceptTime(String mAcceptTime) { this.mAcceptTime = mAcceptTime; }
    public void setmIsLate(boolean mIsLate) { this.mIsLate = mIsLate; }
    public void setmIsPickup(boolean mIsPickup) { this.mIsPickup = mIsPickup; }
    public void setmOrderID(String mOrderID) { this.mOrderID = mOrderID; }
    public void setmRemainingMinuts(String mRemainingMinuts) { this.mRemainingMinuts = mRemainingMinuts; }
}
