/*
 * Loads countries from json/countries.json once and keeps three views of them: a list sorted by
 * localized name, a map by country code and a map by digits-only phone prefix. loadCountries opens
 * the file, parseCountries decodes it and addToList builds and publishes all three together, so
 * getters may test any one field to decide whether to load. Most entry points are static
 * synchronized on the class, so loading runs under that lock and parseCountries re-enters it.
 * Station lookups go through StationDAO to reach a country code.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Country;
import com.welrarex.android.models.json.Station;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryDAO {

    /**
     * Unmodifiable once set; null until a load succeeds.
     */
    private static List<Country> sCountries;
    private static Map<String, Country> sCountryMap;
    /**
     * Keys are phone prefixes stripped to digits, so "+52" is stored as "52".
     */
    private static Map<String, Country> sPhonePrefixMap;

    public synchronized static List<Country> getCountries() {
        if (sCountries == null) {
            loadCountries();
        }
        return sCountries;
    }
    
    /**
     * Checks sCountries but reads sPhonePrefixMap; both are set together in addToList, so either
     * check is enough. A failed load gives an empty list here.
     */
    public synchronized static List<Country> getCountriesPhonePrefix() {
        if (sCountries == null) {
            loadCountries();
        }
        return (sPhonePrefixMap == null) ? new ArrayList<Country>() : new ArrayList<Country>(sPhonePrefixMap.values());
    }

    public synchronized static Country getCountry(String code) {
        if (sCountryMap == null) {
            loadCountries();
        }

        return (sCountryMap == null) ? null : sCountryMap.get(code);
    }
    
    public synchronized static Country getCountryByPhonePrefix(String prefix) {
        if (sPhonePrefixMap == null) {
            loadCountries();
        }
        //Make sure the prefix is only numbers.
        prefix = prefix.replaceAll("[^\\d]", "");
        // Stored keys and the query are stripped the same way, so "+52", "52" and "(52)" all find
        // the same country.
        return (sPhonePrefixMap == null) ? null : sPhonePrefixMap.get(prefix);
    }

    /**
     * Search for a country matching by a station code
     */
    public static Country getCountryByStationCode(String stationCode) {
        // Not synchronized like the other getters; it loads countries if needed, then resolves the
        // station's countryCode against sCountryMap, returning null if either step finds nothing.
        if (sCountryMap == null) {
            loadCountries();
        }

        // Search a station
        Station station = StationDAO.getStation(stationCode);

        if(station != null && sCountryMap != null) {
            return sCountryMap.get(station.countryCode);
        }
        return null;
    }
    
    private static void addToList(List<Country> countryList) {

        List<Country> countries = new ArrayList<Country>(250);
        Map<String, Country> map = new HashMap<String, Country>(250);
        Map<String, Country> phonemap = new HashMap<String, Country>(250);
        for (Country obj : countryList) {
            countries.add(obj);
            map.put(obj.code, obj);
            // Countries whose prefix is null or has no digits stay out of the prefix map; when two
            // share a prefix the later one in the file wins, and a repeated code likewise keeps
            // the later country in the code map.
            String key = (obj.phonePrefix == null) ? "" : obj.phonePrefix.replaceAll("[^\\d]", "");
            if(key.length()>0){
                phonemap.put(key, obj);
            }
        }
        // Sorting uses names in the language current at load time; the order is not redone if the
        // language changes later.
        Collections.sort(countries, ORDER.BY_NAME);
        CountryDAO.sCountries = Collections.unmodifiableList(countries);
        CountryDAO.sCountryMap = Collections.unmodifiableMap(map);
        CountryDAO.sPhonePrefixMap = phonemap;
    }

    public synchronized static void parseCountries(InputStream data) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            List<Country> list = mapper.readValue(data, new TypeReference<List<Country>>() {});
            if (list != null) {
                CountryDAO.addToList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCountries() {

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/countries.json", WelrarexApplication.getAppContext());

            parseCountries(is);
            is.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getName(String code) {
        return getName(getCountry(code));
    }

    /**
     * Returns "" for a null country, a missing localization or a language without an entry, so
     * callers and the comparator never get null.
     */
    public static String getName(Country country) {

        String name = null;
        if (country != null && country.localization != null) {
            name = country.localization.get(Helpers.getLanguageCode());
        }

        return (name != null) ? name : "";
    }

    public enum ORDER implements Comparator<Country> {
        BY_NAME {
            @Override
            public int compare(Country c1, Country c2) {
                // Countries without a name in the current language sort first, since "" compares
                // before any non-empty string.
                return getName(c1).compareTo(getName(c2));
            }
        }
    }
}
