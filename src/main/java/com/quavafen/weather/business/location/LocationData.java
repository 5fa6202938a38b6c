package com.quavafen.weather.business.location;

import lombok.Data;

/**
 * A place to show weather for: an automatic fix (LocateMode.AUTO) or a manual choice (LocateMode.MANUAL).
 * toString prints every field; subscribers compare locations by that text.
 */
@Data
public class LocationData {
    private int mode;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
}
