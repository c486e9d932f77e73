/*
 * Static helpers shared across the app: finding the nearest station to a device location, parsing
 * and formatting prices as dollar strings, language codes for the selected app language, seat-row
 * parsing, converting station times, ISO country-code mapping, and a few UI and network checks.
 * Most methods read global state through WelrarexApplication (the app context and selected
 * language) or through StationDAO. The application and the station data must therefore be ready
 * before these methods are called. The price formatters round HALF_UP before formatting: the
 * locale-based ones follow the app's configured locale, while getPriceWithDecimal uses a plain
 * DecimalFormat with two fixed decimals.
 */
package com.welrarex.android.helpers;

import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.google.common.collect.Lists;
import com.pritarel.android.shared.async.LoadJsonDataTask;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SeatInfo;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.Language;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.models.shared.Amount;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Helpers {

    /**
     * Returns the code of the station closest to the given location, using
     * Location.distanceBetween. It returns an empty string when location is null or when there is
     * no non-null station. Distances are truncated to whole meters, and on a tie the station seen
     * first wins, because only a strictly shorter distance replaces the current best.
     */
    public static String findNearestStationCode(Location location) {
        String code = "";
        if (location != null) {
            // -1 means no station has been measured yet, so the first station measured becomes the
            // initial best.
            int shortestDistance = -1;
            double lat = location.getLatitude();
            double lon = location.getLongitude();

            for (Station station : StationDAO.getStations()) {
                if (station != null) {
                    // distanceBetween writes the distance in meters into element 0 and may also
                    // write bearings into the remaining elements.
                    float[] distance = new float[3];
                    Location.distanceBetween(station.coordinate.latitude, station.coordinate.longitude, lat, lon, distance);
                    int thisDistance = (int) distance[0];
                    if (shortestDistance == -1 || thisDistance < shortestDistance) {
                        shortestDistance = thisDistance;
                        code = station.code;
                    }
                }
            }
        }
        return code;
    }

    /**
     * Parses with fixed separators that do not depend on the device locale, comma for grouping and
     * period for decimals, so "1,234.50" yields 1234.50. Returns null instead of throwing when the
     * text cannot be parsed.
     */
    public static BigDecimal getBigDecimalFromString(String value) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        // Without this, parse returns a Long or Double and the BigDecimal cast below would fail.
        decimalFormat.setParseBigDecimal(true);
        BigDecimal roundPrice = null;
        try {
            roundPrice = (BigDecimal) decimalFormat.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return roundPrice;
    }

    /**
     * Formats as "$amount CURRENCY" for the app's configured locale. The price is rounded to two
     * decimals HALF_UP and trailing zeros are stripped, so under en-US 1234.505 gives "$1,234.51
     * MXN" and 12.50 gives "$12.5 MXN".
     */
    public static String getFullPriceString(BigDecimal price, String currency) {
        BigDecimal roundPrice = price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(WelrarexApplication.getAppContext().getResources().getConfiguration().locale);
        decimalFormat.getDecimalFormatSymbols().setGroupingSeparator(',');

        // For negative values the sign is moved in front of the dollar symbol, so -12.5 with USD
        // gives "-$12.5 USD" rather than "$-12.5 USD".
        if (roundPrice.compareTo(BigDecimal.ZERO) == -1)
            return "-$" + decimalFormat.format(roundPrice).replace("-", "") + " " + currency;
        else
            return "$" + decimalFormat.format(roundPrice) + " " + currency;
    }

    /**
     * Same rounding and locale formatting, but there is no currency suffix and no handling of the
     * sign, so a negative value comes out as "$-12.5".
     */
    public static String getFullPriceString(BigDecimal price) {
        BigDecimal roundPrice = price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(WelrarexApplication.getAppContext().getResources().getConfiguration().locale);
        decimalFormat.getDecimalFormatSymbols().setGroupingSeparator(',');
        return "$" + decimalFormat.format(roundPrice);
    }

    /**
     * Like the currency variant of getFullPriceString without the dollar symbol: -12.5 with MXN
     * gives "-12.5 MXN".
     */
    public static String getFullPriceStringNoSymbol(BigDecimal price, String currency) {
        BigDecimal roundPrice = price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(WelrarexApplication.getAppContext().getResources().getConfiguration().locale);
        decimalFormat.getDecimalFormatSymbols().setGroupingSeparator(',');

        if (roundPrice.compareTo(BigDecimal.ZERO) == -1)
            return "-" + decimalFormat.format(roundPrice).replace("-", "") + " " + currency;
        else
            return decimalFormat.format(roundPrice) + " " + currency;
    }

    /**
     * Rounds to a whole number HALF_UP, so 1499.50 USD gives "$1,500 USD" under en-US; a null
     * amount gives "N/A".
     */
    public static String getFullPriceStringWithoutDecimal(Amount amount) {
        if (amount == null) return "N/A";
        BigDecimal roundPrice = amount.getAmount().setScale(0, RoundingMode.HALF_UP).stripTrailingZeros();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(WelrarexApplication.getAppContext().getResources().getConfiguration().locale);
        decimalFormat.getDecimalFormatSymbols().setGroupingSeparator(',');
        return "$" + decimalFormat.format(roundPrice) + " " + amount.getCurrencyCode();
    }

    /**
     * Only MXN amounts are rounded to whole units. With RoundingMode.UNNECESSARY, a non-MXN amount
     * with more than two decimal places makes setScale throw ArithmeticException instead of
     * rounding.
     */
    public static String getFullPriceStringWithoutDecimalMXN(Amount amount) {
        if (amount == null) return "N/A";
        BigDecimal roundPrice;
        if (amount.getCurrencyCode().equals("MXN"))
            roundPrice = amount.getAmount().setScale(0, RoundingMode.HALF_UP).stripTrailingZeros();
        else
            roundPrice = amount.getAmount().setScale(2, RoundingMode.UNNECESSARY).stripTrailingZeros();
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(WelrarexApplication.getAppContext().getResources().getConfiguration().locale);
        decimalFormat.getDecimalFormatSymbols().setGroupingSeparator(',');
        return "$" + decimalFormat.format(roundPrice) + " " + amount.getCurrencyCode();
    }

    /**
     * Returns null when the key is absent, rather than letting getString raise JSONException for a
     * missing key.
     */
    public static String getJSONString(JSONObject json, String tag) throws JSONException {
        String result = null;
        if (json.has(tag))
            result = json.getString(tag);

        return result;
    }

    /**
     * Spanish gives "es-MX" and every other language gives "en-US".
     */
    public static String getLanguageCode() {
        return WelrarexApplication.getSelectedLang() == Language.ES ? "es-MX" : "en-US";
    }

    public static String getLanguageFileEnding() {
        return "_" + getLanguageCode();
    }

    /**
     * When the app is not in English, replaces "United States" and "Mexico" with their Spanish
     * names and leaves other entries as they are. The passed list is modified in place and the
     * same instance is returned. i tracks the position because the for-each loop has no index, and
     * set() is allowed during the loop because it does not change the list size.
     */
    public static ArrayList<String> getLocalizedPrefCountries(ArrayList<String> prefCountries) {
        if (!getShortLanguageCode().equals("EN")) {
            int i = 0;
            for (String country : prefCountries) {
                switch (country) {
                    case "United States":
                        prefCountries.set(i, "Estados Unidos");
                        break;
                    case "Mexico":
                        prefCountries.set(i, "México");
                        break;
                }
                i++;
            }
        }

        return prefCountries;
    }

    /**
     * Whole years from the passenger's date of birth to the given date, as computed by
     * DateTimeHelper.yearsBetween.
     */
    public static int getPaxAgeInYears(Passenger pax, Date date) {
        Date dob = pax.getDOB();
        return DateTimeHelper.yearsBetween(dob, date);
    }

    /**
     * The code is always the English name and only the display name is localized, so stored codes
     * match the English names that getLocalizedPrefCountries translates.
     */
    public static List<CodeName> getPrefCountryAlternatives() {

        if (getShortLanguageCode().equals("EN")) {
            return Lists.newArrayList(
                    new CodeName("Costa Rica", "Costa Rica"),
                    new CodeName("El Salvador", "El Salvador"),
                    new CodeName("Guatemala", "Guatemala"),
                    new CodeName("Mexico", "Mexico"),
                    new CodeName("Nicaragua", "Nicaragua"),
                    new CodeName("United States", "United States")
            );
        } else {
            return Lists.newArrayList(
                    new CodeName("Costa Rica", "Costa Rica"),
                    new CodeName("El Salvador", "El Salvador"),
                    new CodeName("Guatemala", "Guatemala"),
                    new CodeName("Mexico", "México"),
                    new CodeName("Nicaragua", "Nicaragua"),
                    new CodeName("United States", "Estados Unidos")
            );
        }
    }

    /**
     * A plain DecimalFormat with exactly two fraction digits puts back the stripped zeros, so 12.5
     * gives "$12.50 USD" and 7 gives "$7.00 USD". Negative values are not treated specially.
     */
    public static String getPriceWithDecimal(BigDecimal price, String currency) {
        BigDecimal roundPrice = price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.getDecimalFormatSymbols().setGroupingSeparator(',');

        return "$" + decimalFormat.format(roundPrice) + " " + currency;
    }

    public static String getPriceWithDecimal(BigDecimal price) {
        BigDecimal roundPrice = price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.getDecimalFormatSymbols().setGroupingSeparator(',');

        return "$" + decimalFormat.format(roundPrice);
    }

    public static int getSeatRow(SeatInfo si) {
        return getSeatRow(si.getSeatDesignator());
    }

    public static int getSeatRow(PaxSeat si) {
        return getSeatRow(si.getUnitDesignator());
    }

    /**
     * Removes every run of uppercase letters and parses what remains, so both "12C" and "A12" give
     * 12. A remainder that is not an integer, such as "" from "C" or "12c" with its lowercase
     * letter, gives -1.
     */
    public static int getSeatRow(String seatNo) {
        int result = -1;
        try {
            result = Integer.parseInt(seatNo.replaceAll("[A-Z]+", ""));
        } catch (NumberFormatException e) {
            // not a numeric row, keep -1
        }
        return result;
    }

    /**
     * Two-letter form of getLanguageCode; the country helpers above compare it with "EN".
     */
    public static String getShortLanguageCode() {
        return WelrarexApplication.getSelectedLang() == Language.ES ? "ES" : "EN";
    }

    /**
     * Treats localDate as wall-clock time in the station's zone, or in the "MEX" station's zone
     * when station is null, and converts it to UTC by subtracting the zone offset. With an offset
     * of -6 hours, 10:00 becomes 16:00. The "MEX" lookup runs even when a station is given, so
     * StationDAO must contain it.
     */
    public static Date getTimeZoneAdjustedDateForStation(Date localDate, Station station) {

        TimeZone tzd = TimeZone.getTimeZone(StationDAO.getStation("MEX").timeZoneId);
        if (station != null) {
            tzd = TimeZone.getTimeZone(station.timeZoneId);
        }

        // getOffset includes any daylight saving in effect at that instant.
        int offsetFromUTC = tzd.getOffset(localDate.getTime());
        return new Date(localDate.getTime() - offsetFromUTC);
    }

    /**
     * Millisecond form of getTimeZoneAdjustedDateForStation, with the same "MEX" fallback and the
     * same subtraction of the offset.
     */
    public static long getUTCTimeZoneAdjustedDateForStation(long localDate, Station station) {

        TimeZone tzd = TimeZone.getTimeZone(StationDAO.getStation("MEX").timeZoneId);
        if (station != null) {
            tzd = TimeZone.getTimeZone(station.timeZoneId);
        }

        int offsetFromUTC = tzd.getOffset(localDate);
        return localDate - offsetFromUTC;
    }

    /**
     * Maps each upper-case ISO alpha-3 country code that Java knows to a Locale that has only a
     * country set, for example "MEX" to the Locale for "MX".
     */
    public static Map<String, Locale> initCountryCodeMapping() {
        String[] countries = Locale.getISOCountries();
        Map<String, Locale> schemeMap = new HashMap<>(countries.length);
        for (String country : countries) {
            Locale locale = new Locale("", country);
            schemeMap.put(locale.getISO3Country().toUpperCase(), locale);
        }

        return schemeMap;
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * Returns false when there is no active network, and true only when the active one reports
     * that it is connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) WelrarexApplication.getAppContext().getSystemService(WelrarexApplication.getAppContext().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String iso2CountryCodeToIso3(String iso2CountryCode) {
        return new Locale("", iso2CountryCode).getISO3Country();
    }

    /**
     * Any input containing "EX" is forced to "MEX" first, and the whole map is rebuilt on each
     * call. An unknown code, such as lowercase "mex", gives "".
     */
    public static String iso3CountryCodeToIso2(String iso3CountryCode) {

        if (iso3CountryCode.contains("EX"))
            iso3CountryCode = "MEX";
        Map<String, Locale> schemeMap = initCountryCodeMapping();
        if (schemeMap.get(iso3CountryCode) == null) {
            return "";
        } else {
            return schemeMap.get(iso3CountryCode).getCountry();
        }
    }

    /**
     * The listener is attached before execute so that it is in place when the task starts.
     */
    public static void loadDAO(LoadableDAO dao, AsyncJsonCallbackListener listener) {
        LoadJsonDataTask loadJsonDataTask = new LoadJsonDataTask();
        loadJsonDataTask.setListener(listener);
        loadJsonDataTask.execute(dao);
    }

    /**
     * Joins with ", ", so [Mexico, Guatemala] gives "Mexico, Guatemala" and an empty list gives
     * "". The check looks at the accumulated string, so after an empty leading name the next name
     * is added without a separator.
     */
    public static String makeCountriesString(List<String> countries) {
        String prefCountries = "";
        for (String country : countries) {
            if (prefCountries.equals("")) {
                prefCountries = country;
            } else {
                prefCountries += ", " + country;
            }
        }
        return prefCountries;
    }

}
