/*
 * Public-field holder for a realm, a ring number and an expiry date, filled from the
 * communications-layer LCClearanceLevelVO.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

import com.nordenia.safetypay.leaplibrary.impl.communications.vo.LCClearanceLevelVO;

import java.util.Date;

public class ClearanceLevelVO
{
    public String realm;
    public int ring;
    public Date expiresAt;
    
    /**
     * Assigns the three fields; the expiresAt Date object is shared with the source, not cloned.
     */
    public void fromLCVO( LCClearanceLevelVO clearanceLevelVO )
    {
        this.realm = clearanceLevelVO.realm;
        this.ring = clearanceLevelVO.ring;
        this.expiresAt = clearanceLevelVO.expiresAt;
    }
}
