/*
 * Serves route data parsed from json/routes.json, along with LatLng map coordinates built from
 * StationDAO station coordinates. getAllRoutes loads nothing itself; it returns null until
 * loadData has run successfully, and loadData reads the file only while no routes are cached.
 * getAllCoords walks the DestinationDAO destinations and keeps those whose station is known.
 * getCoordFor resolves a single station code and returns null when the station is unknown.
 */
package com.welrarex.android.dao.content;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.models.json.Destination;
import com.welrarex.android.models.json.Route;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutesDAO implements LoadableDAO {

    private static List<Route> sRoutes;
    /**
     * Only holds the list fetched in getAllCoords, which overwrites it on each call.
     */
    private static List<Destination> sDestinations;

    public static List<Route> getAllRoutes() {
        return sRoutes;
    }

    public static Map<String, LatLng> getAllCoords() {
        Map<String, LatLng> ret = new HashMap<String, LatLng>();
        sDestinations = DestinationDAO.getAllDestinations();
        for(Destination dest: sDestinations) {
            if(StationDAO.getStation(dest.stationCode)!=null) {
                // Keys are station codes, so a code that appears in several destinations ends up
                // as a single entry.
                ret.put(dest.stationCode, new LatLng(StationDAO.getStation(dest.stationCode).coordinate.latitude, StationDAO.getStation(dest.stationCode).coordinate.longitude));
            }
        }

        return ret;
    }

    public static LatLng getCoordFor(String code) {
        if(StationDAO.getStation(code)==null)
            return null;
        return new LatLng(StationDAO.getStation(code).coordinate.latitude, StationDAO.getStation(code).coordinate.longitude);
    }

    @Override
    public void loadData() {
        // Once routes are cached, later calls return at once; a failed parse leaves the field
        // null, so the next call tries the file again.
        if(sRoutes != null) { return; }

        InputStream is = null;
        try
        {
            is = TMAS3FileProvider.openFile("json/routes.json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            sRoutes = objectMapper.readValue(is,
                    new TypeReference<List<Route>>()
                    {
                    });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
                try
                {
                    is.close();
                }
                catch (IOException e1)
                {
                    // do nothing.
                }
        }
    }
}
