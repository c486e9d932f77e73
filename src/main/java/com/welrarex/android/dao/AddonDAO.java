package com.welrarex.android.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Addon;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class manages Addon beans as a singleton using a static {@link Map}. Its main function
 * is to serve as a facade pattern to fetch info about single or multiple addons
 */
public class AddonDAO {
    /**
     * The {@code Map} containing all the add-ons. The key represents the code ({@link Addon#code}
     * of each add-on
     */
    private static Map<String, Addon> sAddons;

    /**
     * Transforms a list to an unmodifiable map, indexed by the {@link Addon#code}. No
     * modification of the resulting map is permitted.
     *
     * @param addonsList list of addons
     */
    private static void addToList(List<Addon> addonsList) {
        // Entries with a null code are dropped; with duplicate codes the later item in the list
        // wins.
        final Map<String, Addon> addons_in_map = new HashMap<>(100);
        for (Addon item : addonsList) {
            if (item.code != null) {
                addons_in_map.put(item.code, item);
            }
        }
        // Published as an unmodifiable view so callers cannot alter the shared cache.
        sAddons = Collections.unmodifiableMap(addons_in_map);
    }

    /**
     * Retrieves an add-on using its code
     *
     * @param addonCode the code to retrieve. the actual code, not the label
     * @return the addon bean associated with the code or {@code null} if not found
     */
    public static Addon getAddon(String addonCode) {
        // Loads lazily on first use. If loading fails, sAddons stays null and every later call
        // retries the file.
        if (sAddons == null) {
            loadAddons();
        }
        // Returns null both for an unknown code and when the file could not be loaded.
        return sAddons != null && sAddons.containsKey(addonCode) ? sAddons.get(addonCode) : null;
    }

    /**
     * Gets the localized name of an addon
     *
     * @param addonObject the addon bean to use
     * @return the addon's localized name
     */
    public static String getName(Addon addonObject) {
        // Assumes localization is non-null for any non-null addon. A missing translation for the
        // current language yields "".
        final String name = addonObject != null ? addonObject.localization.get(Helpers.getLanguageCode()) : null;
        return name == null ? "" : name;
    }

    /**
     * Checks if an add-on belongs to the category being searched
     *
     * @param addonCode     code of the addon being verified
     * @param categoryLabel label of the category tested
     * @return {@code true} if it is of the potentially desired category, or {@code false} otherwise
     */
    public static boolean isCategory(String addonCode, String categoryLabel) {
        final Addon addon = getAddon(addonCode);
        // Exact, case-sensitive match; an unknown add-on or one without a category is never in any
        // category.
        return addon != null && addon.category != null && addon.category.equals(categoryLabel);
    }

    /**
     * Loads all the addon available to this app
     */
    public static void loadAddons() {
        String filename = "addons.json";
        String filepath = "json/" + filename;
        InputStream is = null;

        try {
            is = TMAS3FileProvider.openFile(filepath, WelrarexApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            List<Addon> addons = mapper.readValue(is, new TypeReference<List<Addon>>() {
            });
            if (addons != null) {
                addToList(addons);
            }

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                // ignore the exception here
            }
        }
    }

    /**
     * Gets the localized name of the addon with the corresponding code.
     *
     * @param addonCode code of the addon
     * @return the localized name of an addon, or the code itself if no name is defined.
     * refer to {@link #getName(Addon)} for addon instance
     * @see #getName(Addon)
     */
    public static String getName(String addonCode) {
        // Falls back to the raw code when the add-on is unknown or has no name in the current
        // language, so the result is never empty unless the code is.
        String label = getName(getAddon(addonCode));

        if (!TextUtils.isEmpty(label)) {
            return label;
        }

        return addonCode;
    }
}
