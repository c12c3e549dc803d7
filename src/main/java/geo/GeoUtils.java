/*
 * Converts degrees to radians by multiplying by pi/180; 180 gives pi.
 */
package geo;

public abstract class GeoUtils {

    public static double toRadians(double value){
        return value * Math.PI / 180;
    }
}
