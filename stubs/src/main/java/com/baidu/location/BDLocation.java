// Stand-in for the Baidu location SDK's BDLocation (served by no registry): a result as LocationClient gives it
// here, a fix with its province and city (no coordinates), or no fix (type TypeCriteriaException, no place).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final int locType;
    private final String time;
    private final String province;
    private final String city;

    BDLocation(int locType, String time, String province, String city) {
        this.locType = locType;
        this.time = time;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return Double.MIN_VALUE;
    }

    public double getLongitude() {
        return Double.MIN_VALUE;
    }

    public float getRadius() {
        return 0f;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
