/*
 * Holds the data for one hospital row: a logo drawable id, the hospital name, a one-line address,
 * and drawable ids for the call, directions and details icons that CurrentHospitalsAdapter draws.
 * The constructor sets all six fields, and each field has a plain getter and setter, so entries
 * can be changed after creation.
 */
package com.quanovan.dengue;

public class CurrentHospitalsClass {
    public CurrentHospitalsClass(int mImageDrawable, String mName, String mSubHeader,
                                 int mLandline, int mDirections, int mDetails) {
        this.mImageDrawable = mImageDrawable;
        this.mName = mName;
        this.mSubHeader = mSubHeader;
        this.mLandline = mLandline;
        this.mDirections = mDirections;
        this.mDetails = mDetails;

    }

    /**
     * The int fields are drawable resource ids passed straight to ImageView.setImageResource, not
     * image data.
     */
    private int mImageDrawable;
    private String mName;
    private String mSubHeader;
    private int mLandline;
    private int mDirections;
    private int mDetails;

    public int getmImageDrawable() {
        return mImageDrawable;
    }

    public void setmImageDrawable(int mImageDrawable) {
        this.mImageDrawable = mImageDrawable;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmSubHeader() {
        return mSubHeader;
    }

    public void setmSubHeader(String mSubHeader) {
        this.mSubHeader = mSubHeader;
    }

    public int getmLandline() {
        return mLandline;
    }

    public void setmLandline(int mLandline) {
        this.mLandline = mLandline;
    }

    public int getmDirections() {
        return mDirections;
    }

    public void setmDirections(int mDirections) {
        this.mDirections = mDirections;
    }

    public int getmDetails() {
        return mDetails;
    }

    public void setmDetails(int mDetails) {
        this.mDetails = mDetails;
    }
}
