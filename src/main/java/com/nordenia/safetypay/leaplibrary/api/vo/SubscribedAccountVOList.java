/*
 * Read-only wrapper over a list of SubscribedAccountVO, exposing indexed access and size.
 */
package com.nordenia.safetypay.leaplibrary.api.vo;

import java.util.ArrayList;
import java.util.List;

public class SubscribedAccountVOList
{
    /**
     * Starts empty; only subclasses or same-package code can fill it, because the field is
     * protected.
     */
    protected List<SubscribedAccountVO> subscribedAccounts = new ArrayList<SubscribedAccountVO>();
    
    public SubscribedAccountVO get( int index )
    {
        return subscribedAccounts.get( index );
    }
    
    public int size()
    {
        return subscribedAccounts.size();
    }
}
