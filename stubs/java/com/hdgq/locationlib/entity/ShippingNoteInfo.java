package com.hdgq.locationlib.entity;

import java.io.Serializable;

/**
 * Stand-in for the freight-tracking SDK's ShippingNoteInfo (no registry serves the SDK): one
 * shipment as reported to the platform.
 */
public class ShippingNoteInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shippingNoteNumber;
    private String serialNumber;
    private String startCountrySubdivisionCode;
    private String endCountrySubdivisionCode;
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    private String startLocationText;
    private String endLocationText;
    private String vehicleNumber;
    private String driverName;

    public String getShippingNoteNumber() { return shippingNoteNumber; }
    public void setShippingNoteNumber(String v) { shippingNoteNumber = v; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String v) { serialNumber = v; }
    public String getStartCountrySubdivisionCode() { return startCountrySubdivisionCode; }
    public void setStartCountrySubdivisionCode(String v) { startCountrySubdivisionCode = v; }
    public String getEndCountrySubdivisionCode() { return endCountrySubdivisionCode; }
    public void setEndCountrySubdivisionCode(String v) { endCountrySubdivisionCode = v; }
    public double getStartLongitude() { return startLongitude; }
    public void setStartLongitude(double v) { startLongitude = v; }
    public double getStartLatitude() { return startLatitude; }
    public void setStartLatitude(double v) { startLatitude = v; }
    public double getEndLongitude() { return endLongitude; }
    public void setEndLongitude(double v) { endLongitude = v; }
    public double getEndLatitude() { return endLatitude; }
    public void setEndLatitude(double v) { endLatitude = v; }
    public String getStartLocationText() { return startLocationText; }
    public void setStartLocationText(String v) { startLocationText = v; }
    public String getEndLocationText() { return endLocationText; }
    public void setEndLocationText(String v) { endLocationText = v; }
    public String getVehicleNumber() { return vehicleNumber; }
    public void setVehicleNumber(String v) { vehicleNumber = v; }
    public String getDriverName() { return driverName; }
    public void setDriverName(String v) { driverName = v; }
}
