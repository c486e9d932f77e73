/*
 * Loads station records from json/stations.json and serves them both as an unmodifiable list and
 * as an unmodifiable map keyed by station code. Each accessor loads lazily while its backing field
 * is null: loadStations opens the file and hands the stream to parseStations, which parses it and
 * replaces both fields through addToList. The name, display-string and terminal helpers resolve a
 * station by code, pick a localized value by language code and fall back to fixed strings when
 * something is missing. The market helpers walk a station's markets and keep only codes that
 * resolve to a known station, optionally also requiring a DestinationDAO destination.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Destination;
import com.welrarex.android.models.json.Market;
import com.welrarex.android.models.json.Station;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationDAO {

    /**
     * Assigned together with sStationMap in addToList, so both hold the same stations; both stay
     * null if loading fails.
     */
    private static List<Station> sStationList;
    private static Map<String, Station> sStationMap;

    public static synchronized List<Station> getStations() {
        if(sStationList == null) {
            loadStations();
        }
        return sStationList;
    }

    public static List<Station> getStationsByCountryCode(String code){
        if(sStationList == null) { loadStations(); }

        List<Station> filtered = new ArrayList<Station>();
        for(Station s : sStationList) {
            // Exact, case-sensitive match on the country code.
            if(s.countryCode.equals(code)) {
                filtered.add(s);
            }
        }
        return filtered;
    }

    public static List<Station> getAvailableMarkets(Station station){
        List<Station> stations = new ArrayList<>();
        for (Market m : station.markets){
            // Market codes with no matching station are skipped rather than added as null.
            Station mStation = StationDAO.getStation(m.code);
            if(mStation!=null){
                stations.add(mStation);
            }
        }
        return stations;
    }

    public static List<Station> getAvailableMarketsWithDestinations(Station station){
        List<Station> stations = new ArrayList<>();
        for (Market m : station.markets){
            Station mStation = StationDAO.getStation(m.code);
            if(mStation!= null){
                // getDestinationByCode itself also requires the station to exist, so a market is
                // kept only when both data sets know its code.
                Destination dest = DestinationDAO.getDestinationByCode(mStation.code);
                if(dest!= null){
                    stations.add(mStation);
                }
            }
        }
        return stations;
    }

    public static Station getStation(String code) {
        if(sStationMap == null) {
            loadStations();
        }
        // The map can still be null after loadStations if the file could not be opened or parsed,
        // in which case null is returned.
        if(sStationMap != null) {
            return sStationMap.get(code);
        } else {
            return null;
        }
    }

    public static String getName(String code) {
        return getName(getStation(code));
    }

    public static String getName(Station station) {
        // Uses the localization entry for Helpers.getLanguageCode(); a missing station or missing
        // translation yields "" rather than null.
        String name = station != null ? station.localization.get(Helpers.getLanguageCode()) : null;
        if(name == null) {
            name = "";
        }
        return name;
    }

    public static String getName(Station station, String lang){
        // Same lookup as above, but for the language the caller passes in.
        String name = station  != null ? station.localization.get(lang) : null;
        if(name == null) {
            name = "";
        }
        return name;
    }

    public static String getStationString(String code){
        return getStationString(getStation(code));
    }

    public static String getStationString(Station data){
        if(data != null){
            // For example, a station coded "ABC" whose localized name is "Alpha" gives "Alpha
            // (ABC)".
            return getName(data) + " (" + data.code + ")";
        } else {
            return "";
        }
    }

    public static String getTerminal(String code) {
        Station station = getStation(code);
        if(station != null && station.terminal != null){
            // This can still be null when the terminal map lacks the current language; "N/A"
            // covers only a missing station or a missing terminal map.
            return station.terminal.get(Helpers.getLanguageCode());
        } else {
            return "N/A";
        }
    }

    public static void loadStations() {

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/stations.json", WelrarexApplication.getAppContext());
            // parseStations catches its own exceptions, so this catch mainly sees failures to open
            // the file.
            parseStations(is);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (is != null)
                try {
                    is.close();
                }
                catch (IOException e)
                {

                }
        }

    }

    private static void addToList(List<Station> CityList) {
        // Builds fresh collections and assigns them only once they are complete, so the previous
        // list and map stay in place until then; 250 is just the initial capacity.
        List<Station> newList = new ArrayList<Station>(250);
        Map<String, Station> newMap = new HashMap<String, Station>(250);
        for(Station station: CityList) {
            newList.add(station);
            // With a duplicate code, the map keeps the later station while the list keeps both.
            newMap.put(station.code, station);
        }
        sStationList = Collections.unmodifiableList(newList);
        sStationMap = Collections.unmodifiableMap(newMap);
    }

    public synchronized static void parseStations(InputStream stream) {
        try
        {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            List<Station> sDestinations = objectMapper.readValue(stream,
                    new TypeReference<List<Station>>() {
                    });
            // A JSON null document parses to null here, which leaves any previously loaded
            // stations untouched.
            if (sDestinations != null) {
                addToList(sDestinations);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
}
