/*
 * Loads the city-guide destinations for the current language from a file named with
 * Helpers.getLanguageFileEnding(), sorts them by localized station name and caches them in a
 * static list. Every static accessor loads on first use while the list is null, and several also
 * drop destinations whose station code StationDAO does not know, which joins the two data sets by
 * station code. Each load also computes the station nearest to this instance's Location and stores
 * it statically for getClosestStation. The index methods return positions in the sorted list,
 * which getDestinationFromIndex turns back into destinations.
 */
package com.welrarex.android.dao.content;

import android.location.Location;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Coordinate;
import com.welrarex.android.models.json.Destination;
import com.welrarex.android.models.json.Station;

import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Specifically used to get Destination data.
 *
 */
public class DestinationDAO implements LoadableDAO{

    private static List<Destination> sDestinations;
    /**
     * Shared by all instances and set only through setClosestStation, so it reflects whichever
     * instance loaded last.
     */
    private static String sClosestStation;
    /**
     * Only the Location constructor sets this; the static accessors use the no-argument
     * constructor, so a lazy load from them leaves it null and resets the stored closest station
     * to the default.
     */
    private Location mLoc;

    public DestinationDAO() {}
    public DestinationDAO(Location l){
        mLoc = l;
    }

    public static List<Destination> getAllDestinations() {
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        return sDestinations;
    }

    public static List<Destination> getAllDestinationsForCountry(String code){
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        List<Destination> mDest = new ArrayList<Destination>();
        for(Destination d : sDestinations){
            if(d.countryCode.equals(code) && StationDAO.getStation(d.stationCode) != null){
                mDest.add(d);
            }
        }
        return mDest;
    }

    public static List<Destination> getAllDestinationsForCountry(ArrayList<String> codes){
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        List<Destination> mDest = new ArrayList<Destination>();
        // Results are grouped in the order of the given codes, each group in sorted-list order; a
        // code repeated in the list adds its destinations twice.
        for(String code : codes) {
            for (Destination d : sDestinations) {
                if (d.countryCode.equals(code) && StationDAO.getStation(d.stationCode) != null) {
                    mDest.add(d);
                }
            }
        }
        return mDest;
    }

    public static String getClosestStation(){
        // Returns "MEX" until some load has stored a closest station.
        if(sClosestStation!=null)
            return sClosestStation;
        else
            return "MEX";
    }

    public static int getIndexForDestination(Destination dest) {
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        // Returns -1 when dest is not in the list.
        return sDestinations.indexOf(dest);
    }

    public static int getIndexForDestination(String code) {
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        // The first destination with this code wins; unlike getDestinationByCode, this does not
        // check whether StationDAO knows the station.
        for(Destination d : sDestinations) {
            if(d.stationCode.equals(code)){
                return sDestinations.indexOf(d);
            }
        }
        return -1;
    }

    public static Destination getDestinationByCode(String code){
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        for(Destination d : new ArrayList<Destination>(sDestinations)) {
            if(d.stationCode.equals(code) && StationDAO.getStation(d.stationCode)!= null){
                return d;
            }
        }
        return null;
    }

    public static Destination getDestinationFromIndex(int index) {
        if(sDestinations == null) {
            new DestinationDAO().loadData();
        }
        // Only -1, which is what getIndexForDestination returns on a miss, is treated as "not
        // found" here.
        if(index == -1) {
            return null;
        }
        return sDestinations.get(index);
    }

    private void setClosestStation() {
        // Zero marks that no station has been measured yet, so the first station seen always
        // becomes the candidate.
        float distance = 0;
        List<Station> CityList = StationDAO.getStations();
        String closestStation = "MEX";

        if (mLoc != null) {
            for (Station s : CityList) {
                // The provider string only labels this Location; only its latitude and longitude
                // are used.
                Location stationLocation = new Location("none");
                Coordinate stationCoords = StationDAO.getStation(s.code).coordinate;
                stationLocation.setLatitude(stationCoords.latitude);
                stationLocation.setLongitude(stationCoords.longitude);
                // Location.distanceTo gives the approximate distance in metres.
                float dist = mLoc.distanceTo(stationLocation);
                // Keeps the smaller distance; for example, distances of 900, 300 and 500 metres
                // leave the 300-metre station as closest.
                if (dist < distance || distance == 0) {
                    distance = dist;
                    closestStation = s.code;
                }
            }
        } else {
            System.out.println("location is null");
        }

        sClosestStation = closestStation;
    }

    @Override
    public void loadData() {

        InputStream is = null;
        try
        {
            is = TMAS3FileProvider.openFile("json/cityguides" + Helpers.getLanguageFileEnding() + ".json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            sDestinations = objectMapper.readValue(is,
                new TypeReference<List<Destination>>()
                {
                });
                // Sorting by localized station name loads StationDAO if needed; a destination
                // whose station is unknown gets the name "" and sorts first.
                Collections.sort(sDestinations, new Comparator<Destination>() {
                    @Override
                    public int compare(Destination op1, Destination op2) {
                        // A new Collator for the default locale is created on every comparison;
                        // TERTIARY strength also tells case and accent variants apart.
                        Collator usCollator = Collator
                                .getInstance();
                        usCollator
                                .setStrength(Collator.TERTIARY);
                            return usCollator.compare(StationDAO.getName(op1.stationCode), StationDAO.getName(op2.stationCode));
                    }
                });

                // Runs after every successful parse, so each load replaces the stored closest
                // station.
                setClosestStation();
        }
        catch (IOException e)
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
                catch (IOException e)
                {
                    // do nothing.
                }
        }
    }
}
