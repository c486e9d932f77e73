/*
 * Maps honorific codes to localized display names for passenger forms. Title and gender names are
 * read from paired resource arrays into two shared static maps, which generateCodeNameList and
 * getHonorificString load lazily on first use. generateGenderMap instead builds a Female/Male list
 * directly from the string resources.
 */
package com.welrarex.android.helpers;

import android.content.Context;
import android.content.res.Resources;

import com.pritarel.navitaire.NavitaireEnums;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.CodeName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HonorificHelper {
    /**
     * Title code to display name. It stays null until loadHonorifics runs and is not reloaded
     * after that, so names stay in the language that was active at load time.
     */
    public static Map<String, String> titleMap;
    public static Map<String, String> genderMap;

    /**
     * Infant passengers (code "INF") get the gender choices and all others get titles. Both maps
     * are HashMaps, so the order of the returned list follows hash order, not the order of the
     * resource arrays.
     */
    public static List<CodeName> generateCodeNameList(String paxCode) {
        if (titleMap == null || genderMap == null) {
            loadHonorifics();
        }

        List<CodeName> codeNames;

        // If infant, return gender instead of title list
        if (paxCode.equals("INF")) {
            codeNames = new ArrayList<>(genderMap.size());
            for (Map.Entry<String, String> entry : genderMap.entrySet()) {
                CodeName codeName = new CodeName();
                codeName.code = entry.getKey();
                codeName.name = entry.getValue();
                codeNames.add(codeName);
            }
        } else {
            codeNames = new ArrayList<>(titleMap.size());
            for (Map.Entry<String, String> entry : titleMap.entrySet()) {
                CodeName codeName = new CodeName();
                codeName.code = entry.getKey();
                codeName.name = entry.getValue();
                codeNames.add(codeName);
            }
        }

        return codeNames;
    }

    /**
     * Always two entries, Female then Male, coded with the Gender enum names and labelled from the
     * given context's resources.
     */
    public static List<CodeName> generateGenderMap(Context context) {
        List<CodeName> codeNames = new ArrayList<>();

        CodeName codeFemale = new CodeName();
        codeFemale.code = NavitaireEnums.Gender.Female.name();
        codeFemale.name = context.getString(R.string.gender_female);
        codeNames.add(codeFemale);

        CodeName codeMale = new CodeName();
        codeMale.code = NavitaireEnums.Gender.Male.name();
        codeMale.name = context.getString(R.string.gender_male);
        codeNames.add(codeMale);

        return codeNames;
    }

    /**
     * Title codes are checked before gender codes, and an unknown code gives an empty string.
     */
    public static String getHonorificString(String honorificCode) {
        if (titleMap == null || genderMap == null) {
            loadHonorifics();
        }

        if (titleMap.containsKey(honorificCode))
            return titleMap.get(honorificCode);
        else if (genderMap.containsKey(honorificCode))
            return genderMap.get(honorificCode);
        else
            return "";
    }

    /**
     * Replaces both maps, pairing the i-th code with the i-th name. Each name array must be at
     * least as long as its code array, and when a code repeats, its last name wins.
     */
    public static void loadHonorifics() {
        Resources rs = WelrarexApplication.getAppContext().getResources();

        // Titles:
        String titleCodes[] = rs.getStringArray(R.array.honorific_code);
        String titleNames[] = rs.getStringArray(R.array.honorific_name);

        titleMap = new HashMap<>(titleCodes.length);
        for (int i = 0; i < titleCodes.length; i++) {
            String key = titleCodes[i];
            String value = titleNames[i];

            titleMap.put(key, value);
        }

        //Gender:
        String genderCodes[] = rs.getStringArray(R.array.gender_code);
        String genderNames[] = rs.getStringArray(R.array.gender_name);

        genderMap = new HashMap<>(genderCodes.length);
        for (int i = 0; i < genderCodes.length; i++) {
            String key = genderCodes[i];
            String value = genderNames[i];

            genderMap.put(key, value);
        }

    }

}
