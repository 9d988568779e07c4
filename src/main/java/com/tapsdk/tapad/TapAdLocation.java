/*
 * Immutable coordinate holder. The constructor takes latitude first even though longitude is
 * declared first, and toString also prints latitude first.
 */
package com.tapsdk.tapad;

public class TapAdLocation
{
    public final double longitude;
    public final double latitude;
    public final double accuracy;

    public TapAdLocation(double latitude, double longitude, double accuracy)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
    public String toString()
    {
        return "TapAdLocation{latitude=" + latitude +
            ", longitude=" + longitude +
            ", accuracy="+accuracy+
            '}';
    }
}
