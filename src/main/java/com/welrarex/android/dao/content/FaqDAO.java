package com.welrarex.android.dao.content;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.FAQCategory;
import com.welrarex.android.models.json.FAQQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The FAQ in the app language, read from json/faq(_es).json: the categories in their sort order,
 * each with its questions.
 */
public class FaqDAO implements LoadableDAO {

    /**
     * Null until a load succeeds, so each getter retries the load after a failure and returns
     * empty results meanwhile.
     */
    private static List<FAQCategory> sCategories;

    /** The category titles, in sort order. */
    public static List<String> getAllCategories() {
        if (sCategories == null) {
            // Loads the file for the language current at that moment; later language changes keep
            // the loaded categories.
            new FaqDAO().loadData();
        }
        List<String> titles = new ArrayList<>();
        if (sCategories != null) {
            for (FAQCategory category : sCategories) {
                titles.add(category.title);
            }
        }
        return titles;
    }

    /** Every category's questions, keyed by the category title. */
    public static HashMap<String, List<FAQQuestion>> getAllQuestions() {
        if (sCategories == null) {
            new FaqDAO().loadData();
        }
        HashMap<String, List<FAQQuestion>> questions = new HashMap<>();
        if (sCategories != null) {
            for (FAQCategory category : sCategories) {
                // A category without questions gets an empty list. Otherwise the list handed out
                // is the category's own, so changes to it show in later calls. Categories with the
                // same title collapse to the last one.
                questions.put(category.title, category.questions != null ? category.questions : new ArrayList<FAQQuestion>());
            }
        }
        return questions;
    }

    /**
     * An unknown title gives an empty list, never null.
     */
    public static List<FAQQuestion> getQuestionsForCategory(String categoryTitle) {
        List<FAQQuestion> questions = getAllQuestions().get(categoryTitle);
        return questions != null ? questions : new ArrayList<FAQQuestion>();
    }

    @Override
    public void loadData() {
        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/faq" + Helpers.getLanguageFileEnding() + ".json", WelrarexApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            List<FAQCategory> list = mapper.readValue(is, new TypeReference<List<FAQCategory>>() {
            });
            // Ascending by sortOrder. Categories with equal order keep their file order because
            // the sort is stable.
            Collections.sort(list, new Comparator<FAQCategory>() {
                @Override
                public int compare(FAQCategory c1, FAQCategory c2) {
                    return c1.sortOrder - c2.sortOrder;
                }
            });
            // Assigned only after sorting, so readers never see the unsorted list.
            sCategories = list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
