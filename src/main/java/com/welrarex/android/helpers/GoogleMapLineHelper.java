/*
 * Draws curved route lines on a Google map from one airport to each of its destinations.
 * placeLinesFor removes the previous lines, reads routes and coordinates from RoutesDAO, and turns
 * each pair of points into a path from getLineBetween: a quadratic Bezier whose control point is
 * shifted off the segment so the line bows. The drawn lines are kept in a static list so the next
 * call can remove them.
 */
package com.welrarex.android.helpers;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Polyline;
import com.welrarex.android.dao.content.RoutesDAO;
import com.welrarex.android.models.json.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for google map lines
 */
public class GoogleMapLineHelper {

    /**
     * Null until the first placeLinesFor call; afterwards holds only the lines drawn by the latest
     * call.
     */
    public static List<Polyline> routes;

    public static List<LatLng> getLineBetween(LatLng point1, LatLng point2, double variationR, double variationH, boolean inverted) {
        List<LatLng> path = new ArrayList<LatLng>();
        try {
            // Orders the points west to east by longitude so the bow direction does not depend on
            // argument order; a null point throws here, and the catch below then returns an empty
            // list.
            if (point1.longitude > point2.longitude) {
                LatLng tmp = point1;
                point1 = point2;
                point2 = tmp;
            }
            // Not the geometric middle: midPoint takes the larger latitude and the larger
            // longitude of the two points.
            LatLng mid = midPoint(point1, point2);
            double midr = mid.latitude;
            double midh = mid.longitude;

            //if the two points have the same h
            if (Math.abs(point1.longitude - point2.longitude) < 0.0001) {
                //now we will create the middle point based on the flag
                if (inverted) {
                    midh -= variationR;
                } else {
                    midh += variationR;
                    midr += variationH;
                }
            } else {
                if (inverted) {
                    midr += variationR;
                } else {
                    midr -= variationR;
                    midh += variationH;
                }
            }


            // quadratic Bezier curve using the shifted middle point as control point
            path.add(point1);
            // About 31 samples at a step near 1/30; at t = 0.5 the example above gives latitude
            // 0.25*10 + 0.5*15 + 0.25*20 = 15 and longitude 0 + 16 + 7.5 = 23.5. Rounding may stop
            // the loop just short of t = 1, so point2 is appended explicitly, and point1 appears
            // twice at the start.
            for (double t = 0; t <= 1; t+=0.033333333333333333333333333) {
                double p1 = (1 - t) * (1 - t);
                double p2 = 2 * (1 - t) * t;
                double p3 = t * t;

                double h = (p1 * point1.longitude) + (p2 * midh) + (p3 * point2.longitude);
                double r = (p1 * point1.latitude) + (p2 * midr) + (p3 * point2.latitude);

                // LatLng takes latitude first, so r is latitude and h is longitude.
                path.add(new LatLng(r, h));
            }
            path.add(point2);

        } catch (Exception e) {}

        return path;
    }

    private static LatLng midPoint(LatLng point1, LatLng point2) {
        double h, r;
        if (point1.longitude > point2.longitude) {
            h = point1.longitude;
        } else {
            h = point2.longitude;
        }

        if (point1.latitude > point2.latitude) {
            r = point1.latitude;
        } else {
            r = point2.latitude;
        }

        return new LatLng(r, h);

    }

    /**
     * Must run on the main thread, as GoogleMap requires; routes whose origin or destination has
     * no coordinates are skipped.
     */
    public static void placeLinesFor(String airport, GoogleMap mMap) {

        if(routes != null)
            for (Polyline l : routes) l.remove();

        routes = new ArrayList<>();
        List<Route> allRoutes =  RoutesDAO.getAllRoutes();
        for(Route r : allRoutes){
            if(r.origin.equals(airport)){
                LatLng originMarker = RoutesDAO.getCoordFor(airport);
                LatLng destinationMarker = RoutesDAO.getCoordFor(r.destination);

                if(originMarker == null || destinationMarker == null) continue;

                List<LatLng> path = GoogleMapLineHelper.getLineBetween(originMarker, destinationMarker, 5, 2, false);
                PolylineOptions options = new PolylineOptions();
                options.addAll(path);
                // Width is in screen pixels.
                options.width(2f);
                Polyline line = mMap.addPolyline(options);
                routes.add(line);
            }
        }
    }

}
