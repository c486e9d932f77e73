/*
 * Groups fare name, description and bag texts in six string-keyed maps, one for each of regular,
 * preferential and vclub fares, each split into domestic and international.
 */
package com.welrarex.android.models.json;

import java.util.Map;

public class FareTextModel {
    public Map<String,FareTexts> regularFareDomestic;
    public Map<String,FareTexts> preferentialFareDomestic;
    public Map<String,FareTexts> vclubFareDomestic;
    public Map<String,FareTexts> regularFareInternational;
    public Map<String,FareTexts> preferentialFareInternational;
    public Map<String,FareTexts> vclubFareInternational;
}
