/*
 * One position sample: latitude and longitude as doubles, a time in seconds, the entity name it
 * belongs to and the coordinate type of the input.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 轨迹点
 */
public class UploadPoint {

    private String entity_name;
    /**
     * Primitive doubles default to 0.0 if never set.
     */
    private double latitude;
    private double longitude;
    /**
     * Seconds, not milliseconds: a clock value of 1000000 ms must be divided by 1000, giving 1000.
     */
    private long loc_time; // 时间(秒)
    private String coord_type_input;

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getLoc_time() {
        return loc_time;
    }

    public void setLoc_time(long loc_time) {
        this.loc_time = loc_time;
    }

    public String getCoord_type_input() {
        return coord_type_input;
    }

    public void setCoord_type_input(String coord_type_input) {
        this.coord_type_input = coord_type_input;
    }
}
