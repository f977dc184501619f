/*
 * Converts a longitude and latitude in degrees to integer grid cell coordinates with a Lambert
 * conformal conic projection. toCoordinates fills a fresh LambertParameter with the projection
 * settings. map_conv calls lamcproj for the forward projection and rounds the result to grid
 * indices, and toCoordinates then converts those to ints. lamcproj writes constants derived from
 * the settings into the static fields of StaticParameters and then reads them; because each call
 * starts with first at 0, they are recomputed every time.
 */
package com.ma.pontusblackbox.dataprocess.weatherprocess;

public class WeatherCoordinatesHelper {
    private static final int NX = 149;    /* X축 격자점 수 */
    private static final int NY = 253;    /* Y축 격자점 수 */
    private static final int CODE_GRID_TO_RADIUS = 0;
    private static final int CODE_RADIUS_TO_GRID = 1;
    private static final int FIRST_START = 0;

    public static Coordinates toCoordinates(LonLat lonLat) {
        LambertParameter lambertParameter = new LambertParameter();

        // inputX and inputY are passed to map_conv, which does not read them.
        Integer inputX = 0;
        Integer inputY = 0;
        Float inputLon = lonLat.getLon();
        Float inputLat = lonLat.getLat();
        // 0 selects the latitude/longitude to grid branch in map_conv.
        int init = 0;

        ValuesWrapper convertedValues;
        lambertParameter.Re = (float) 6371.009;
        lambertParameter.grid = 5;
        lambertParameter.slat1 = 30;
        lambertParameter.slat2 = 60;
        lambertParameter.olon = 126;
        lambertParameter.olat = 38;
        // 210 / 5 = 42 and 675 / 5 = 135 grid units, the reference point's position in the grid.
        lambertParameter.xo = 210 / lambertParameter.grid;
        lambertParameter.yo = 675 / lambertParameter.grid;
        // With first at 0, lamcproj computes the StaticParameters constants before projecting; at
        // 1 it would use whatever those fields already hold.
        lambertParameter.first = FIRST_START;

        convertedValues = map_conv(inputLon, inputLat, inputX, inputY, init, lambertParameter);

        // The rounded values are already whole numbers, so these casts only convert float to int.
        return new Coordinates((int) convertedValues.getX(), (int) convertedValues.getY());
    }

    /**
     * Only code 0 does any work; any other code returns a wrapper with X and Y both 0.
     */
    private static ValuesWrapper map_conv(Float lon, Float lat, Integer x, Integer y, int code, LambertParameter lambertParameter) {
        ValuesWrapper mapConvertedValues = new ValuesWrapper();

        if (code == CODE_GRID_TO_RADIUS) {
            ValuesWrapper converted = lamcproj(lon, lat, 0.0F, 0.0F, CODE_GRID_TO_RADIUS, lambertParameter);

            // Adding 1.5 and then truncating rounds to the nearest cell and shifts by one, so
            // indices start at 1: a projected x of 41.7 becomes 43.2 and then 43. For projected
            // values below -1.5, truncation goes toward zero instead of rounding down.
            Integer x0 = (int) (converted.getX() + 1.5);/* 현재 위치의 X 좌표 */
            Integer y0 = (int) (converted.getY() + 1.5);/* 현재 위치의 Y 좌표 */
            mapConvertedValues.setX(x0);
            mapConvertedValues.setY(y0);
        }

        return mapConvertedValues;
    }

    private static ValuesWrapper lamcproj(Float lon, Float lat, Float x, Float y, int code, LambertParameter lambertParameter) {
        ValuesWrapper lamcprojConvertedValues = new ValuesWrapper();

        // Runs only while first is 0 and then sets it to 1, so a reused parameter object would
        // keep the constants from its first call.
        if (lambertParameter.first == 0)    /* 최초 시작인경우에만 수행 */
        {
            StaticParameters.PI = Math.asin(1.0) * 2.0;  // 3.14
            StaticParameters.DEGRAD = StaticParameters.PI / 180.0;  // 0.0174533
            StaticParameters.RADDEG = 180.0 / StaticParameters.PI;  // 57.2958
            StaticParameters.re = lambertParameter.Re / lambertParameter.grid;  // 1274.201
            double slat1 = lambertParameter.slat1 * StaticParameters.DEGRAD;  // 0.523598
            double slat2 = lambertParameter.slat2 * StaticParameters.DEGRAD;  // 1.047196
            StaticParameters.olon = lambertParameter.olon * StaticParameters.DEGRAD;  // 2.199115
            StaticParameters.olat = lambertParameter.olat * StaticParameters.DEGRAD;  // 0.663225

            // Cone constant from the two standard parallels, sn = ln(cos slat1 / cos slat2) /
            // ln(tan(pi/4 + slat2/2) / tan(pi/4 + slat1/2)), built in place over three statements.
            StaticParameters.sn = Math.tan(StaticParameters.PI * 0.25 + slat2 * 0.5);
            StaticParameters.sn = StaticParameters.sn / Math.tan(StaticParameters.PI * 0.25 + slat1 * 0.5);
            StaticParameters.sn = Math.log(Math.cos(slat1) / Math.cos(slat2)) / Math.log(StaticParameters.sn);
            // Scale factor sf = tan(pi/4 + slat1/2)^sn * cos(slat1) / sn.
            StaticParameters.sf = Math.tan(StaticParameters.PI * 0.25 + slat1 * 0.5);
            StaticParameters.sf = Math.pow(StaticParameters.sf, StaticParameters.sn) * Math.cos(slat1) / StaticParameters.sn;
            // ro is the cone radius at the reference latitude: re * sf / tan(pi/4 + olat/2)^sn.
            StaticParameters.ro = Math.tan(StaticParameters.PI * 0.25 + StaticParameters.olat * 0.5);
            StaticParameters.ro = StaticParameters.re * StaticParameters.sf / Math.pow(StaticParameters.ro, StaticParameters.sn);

            lambertParameter.first = 1;
        }

        if (code == CODE_GRID_TO_RADIUS)    /* 위도, 경도 -> X,Y 좌표 변환 */
        {
            double ra;
            double theta;

            // Cone radius at the input latitude, by the same formula as ro.
            ra = Math.tan(StaticParameters.PI * 0.25 + (lat) * StaticParameters.DEGRAD * 0.5);
            ra = StaticParameters.re * StaticParameters.sf / Math.pow(ra, StaticParameters.sn);
            theta = (lon) * StaticParameters.DEGRAD - StaticParameters.olon;
            // Keeps the longitude difference within -pi to pi, so points across the antimeridian
            // do not wrap the wrong way.
            if (theta > StaticParameters.PI)
                theta -= 2.0 * StaticParameters.PI;
            if (theta < -StaticParameters.PI)
                theta += 2.0 * StaticParameters.PI;
            // Scaling by sn turns the longitude difference into the angle on the flattened cone.
            theta *= StaticParameters.sn;

            // At the reference point (longitude 126, latitude 38), theta is 0 and ra equals ro, so
            // X = xo = 42 and Y = yo = 135; map_conv then turns these into 43 and 136.
            Float convertedX = (float) (ra * Math.sin(theta)) + lambertParameter.xo;
            // Y grows northward, because ra shrinks as latitude rises while sn is positive.
            Float convertedY = (float) (StaticParameters.ro - ra * Math.cos(theta)) + lambertParameter.yo;

            lamcprojConvertedValues.setX(convertedX);
            lamcprojConvertedValues.setY(convertedY);
        }

        return lamcprojConvertedValues;
    }

    /**
     * Shared by all calls; lamcproj writes these in its setup branch and reads them in its
     * projection branch.
     */
    private static class StaticParameters {
        private static double PI;
        private static double DEGRAD;
        private static double RADDEG;
        private static double re;      /* earth radius in grid units */
        private static double olon;    /* reference longitude [radian] */
        private static double olat;    /* reference latitude [radian] */
        private static double sn;      /* cone constant */
        private static double sf;      /* scale factor */
        private static double ro;      /* distance to the reference point */
    }

    /**
     * The defaults equal the values toCoordinates assigns; xo and yo are derived from grid when
     * the object is constructed.
     */
    private static class LambertParameter {
        float Re = (float) 6371.009;  // 사용할 지구반경
        float grid = 5;       // 격자간격 (km)
        float slat1 = 30;     // 표준위도 1
        float slat2 = 60;     // 표준위도 2
        float olon = 126;     // 기준점의 경도
        float olat = 38;      // 기준점의 위도
        float xo = 210 / grid; // 기준점의 X좌표
        float yo = 675 / grid; // 기준점의 Y좌표
        int first = 0;       // 함수 최초 수행 플래그 -> 좌표계 설정하는 부분만 수행하게끔
    }

    /**
     * The conversion uses only X and Y; it never sets the lon and lat fields.
     */
    private static class ValuesWrapper {
        private float mLon;
        private float mLat;
        private float mX;
        private float mY;

        private float getX() {
            return mX;
        }

        private void setX(float x) {
            mX = x;
        }

        private void setY(float y) {
            mY = y;
        }

        private float getY() {
            return mY;
        }

        private float getLon() {
            return mLon;
        }

        private void setLon(float lon) {
            mLon = lon;
        }

        private float getLat() {
            return mLat;
        }

        private void setLat(float lat) {
            mLat = lat;
        }
    }

    /**
     * Plain holder for an input point in degrees; toCoordinates reads it and does not change it.
     */
    public static class LonLat {
        private float mLon;
        private float mLat;

        public LonLat(float lon, float lat) {
            mLon = lon;
            mLat = lat;
        }

        public float getLon() {
            return mLon;
        }

        public void setLon(float lon) {
            mLon = lon;
        }

        public float getLat() {
            return mLat;
        }

        public void setLat(float lat) {
            mLat = lat;
        }
    }

    /**
     * Grid indices returned by toCoordinates; a projected origin of 0 maps to index 1.
     */
    public static class Coordinates {
        private int mX;
        private int mY;

        public Coordinates(int x, int y) {
            mX = x;
            mY = y;
        }

        public int getX() {
            return mX;
        }

        public void setX(int x) {
            mX = x;
        }

        public void setY(int y) {
            mY = y;
        }

        public int getY() {
            return mY;
        }
    }
}
