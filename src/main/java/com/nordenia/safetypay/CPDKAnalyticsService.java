package com.nordenia.safetypay;

import com.nordenia.safetypay.entities.CPDKReport;
import com.nordenia.safetypay.error.ErrorException;
import com.nordenia.safetypay.leaplibrary.clickthrough.api.vo.UseReportVO;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.ClickthroughModuleManagerImpl;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;
import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Report use report
 */
public class CPDKAnalyticsService {

    // <editor-fold defaultstate="collapsed" desc="Singleton">
    private static CPDKAnalyticsService instance = null;

    /**
     * Get instance of Analytics Service
     *
     * @return CPDKAnalyticsService
     */
    public static CPDKAnalyticsService getInstance() {
        // The check and the assignment are not synchronized, so two threads calling this at the
        // same time for the first time can each build an instance.
        if (instance == null) {
            instance = new CPDKAnalyticsService();
        }
        return instance;
    }
    // </editor-fold>

    /**
     * Get a string representation of action parameters
     *
     * @param action Action parameters
     * @return String with action parameters
     */
    private String getStringActionParameters(HashMap<String, String> action) {
        // Returns an empty string when the map is null or empty, so the report always carries a
        // non-null value.
        String actionParametersString = "";

        if (action != null && !action.isEmpty()) {
            // Entries come out in HashMap iteration order, so the order of pairs in the string is
            // not the order they were put in. Example: {a=1, b=2} can give "a=1;b=2;" or
            // "b=2;a=1;".
            for (Map.Entry<String, String> entry : action.entrySet()) {
                // A null key or value is written as an empty string, so {null=x} becomes "=x;".
                String key = (entry.getKey() != null) ? entry.getKey().toString() : "";
                String value = (entry.getValue() != null) ? entry.getValue().toString() : "";
                actionParametersString += key + "=" + value + ";";

            }
        }

        return actionParametersString;
    }

    /**
     * Report a use report
     * 
     * @param cpdkUseReport CPDKReport entitie with the information about what your report about
     * @throws ErrorException 
     */
    public void report(CPDKReport cpdkUseReport) throws ErrorException {

        // Code 900 with domain LFDKSafetyPay is the error raised when startup has not completed.
        if (!MobileLibraryFactory.getInstance().isInitialized()) {
            throw new ErrorException(900, "LFDKSafetyPay", "Library is not initialized");
        }

        ClickthroughModuleManagerImpl clickthroughManager = new ClickthroughModuleManagerImpl();

        UseReportVO useReport = new UseReportVO();
        useReport.postedAt = new Date();
        useReport.view = cpdkUseReport.getView();
        useReport.action = cpdkUseReport.getAction();
        useReport.navigateFrom = cpdkUseReport.getNavigateFrom();
        useReport.navigateTo = cpdkUseReport.getNavigateTo();
        useReport.actionParameters = this.getStringActionParameters(cpdkUseReport.getActionParameters());
        useReport.elementName = cpdkUseReport.getElementName();
        useReport.location = cpdkUseReport.getLocation();
        // Always sends 0 here, whatever position was set on the CPDKReport.
        useReport.position = 0;

        try {
            clickthroughManager.getClickthroughService().registerUseReport(useReport);
        } catch (LeapException error) {
            // Library errors are rethrown as ErrorException with their code, domain, description
            // and cause kept.
            throw new ErrorException(error.code, error.domain, error.description, error.exception);
        }

    }
}
