/*
 * An ArrayList of clearance level objects that converts a whole JSON array at once. fromJSON
 * empties the list and then builds one LCClearanceLevelVO per array element, in array order;
 * toJSON goes the other way and calls each element's toJSON in list order. A failure in fromJSON
 * escapes unchecked through rethrow and leaves the elements added before it in the list.
 */
package com.nordenia.safetypay.leaplibrary.impl.communications.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LCClearanceLevelVOList extends ArrayList<LCClearanceLevelVO> {

    private static final long serialVersionUID = 1L;

    public void fromJSON(final JSONArray array) {
        try {
            // Clears any previous contents, so repeated calls do not add to earlier results.
            this.removeAll(this);
            
            final int len = array.length();
            for (int i = 0; i < len; i++) {
                final LCClearanceLevelVO vo = new LCClearanceLevelVO();
                vo.fromJSON( array.getJSONObject(i));
                this.add(vo);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
    
    public JSONArray toJSON() throws JSONException {

        final JSONArray array = new JSONArray();
        
        final int len = this.size();
        for (int i = 0; i < len; i++) {
            // A JSONException from an element's toJSON propagates as declared and no partial array
            // is returned.
            array.put( this.get(i).toJSON() );
        }
        
        return array;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
