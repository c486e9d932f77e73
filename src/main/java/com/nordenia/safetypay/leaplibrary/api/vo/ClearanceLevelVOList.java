/*
 * ArrayList of ClearanceLevelVO that converts a whole LCClearanceLevelVOList, one item at a time.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCClearanceLevelVO;
import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCClearanceLevelVOList;

import java.util.ArrayList;

public class ClearanceLevelVOList extends ArrayList<ClearanceLevelVO>
{
    private static final long serialVersionUID = 21122243L;
    
    /**
     * Appends one new ClearanceLevelVO per source entry, in source order, without clearing first,
     * so converting the same source twice leaves every entry in the list twice; an empty source
     * leaves the list unchanged.
     */
    public void fromLCVO( LCClearanceLevelVOList lcClearanceLevelVOList )
    {
        for ( int i = 0, n = lcClearanceLevelVOList.size();
              i < n; i++)
        {
            LCClearanceLevelVO lcClearanceLevelVO = lcClearanceLevelVOList.get( i );
            ClearanceLevelVO clearanceLevelVO = new ClearanceLevelVO();
            
            clearanceLevelVO.fromLCVO( lcClearanceLevelVO );
            
            this.add( clearanceLevelVO );
        }
    }
}
