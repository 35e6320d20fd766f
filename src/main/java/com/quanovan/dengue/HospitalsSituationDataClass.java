package com.quanovan.dengue;

/**
 * One day's record of a hospital in the realtime database. All values are strings, and the date
 * is in dd-MM-yy.
 */
public class HospitalsSituationDataClass {

    // The database makes the record with this constructor and fills the fields by name.
    public HospitalsSituationDataClass() {
    }

    private String date;
    private String todayRegistered;
    private String todayRecovered;
    private String todayDischarged;
    private String bedsCapacity;
    private String bedsAvailable;

    public String getDate() {
        return date;
    }

    public String getTodayRegistered() {
        return todayRegistered;
    }

    public String getTodayRecovered() {
        return todayRecovered;
    }

    public String getTodayDischarged() {
        return todayDischarged;
    }

    public String getBedsCapacity() {
        return bedsCapacity;
    }

    public String getBedsAvailable() {
        return bedsAvailable;
    }
}
