package com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities;

import com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.vo.LCUseReportVO;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.vo.LCUseReportVOList;

import java.util.ArrayList;

/**
 * Entidad que representa una lista de reportes de uso.
 */

public class UseReportList  extends  ArrayList<UseReport> {

	private static final long serialVersionUID = 5841097659407943828L;

    /**
     * Inicializa a partir de un LCUseReportVOList.
     * @param vo El LCUseReportVOList.
     */
    public void fromLCVO( LCUseReportVOList vo )
    {
        // Appends to the current contents, so calling this on a non-empty list keeps the old
        // entries before the new ones.
        for ( int i = 0; i < vo.size(); i++ )
        {
        	LCUseReportVO element = vo.get( i );
            UseReport item = new UseReport();
            item.fromLCVO( element );
            this.add( item );
        }
    }
    
    /**
     * Retorna el LCUseReportVOList asociado.
     * @return El LCUseReportVOList asociado.
     */
    public LCUseReportVOList toLCVO()
    {
    	// Builds a new list in the same order; an empty entity list gives an empty
    	// LCUseReportVOList.
    	LCUseReportVOList lcUseReportVOList = new LCUseReportVOList();
        int count = this.size();
        for ( int i = 0; i < count; i++ )
        {
            UseReport item = this.get( i );
            lcUseReportVOList.add( item.toLCVO() );
        }

        return lcUseReportVOList;
    }    
}
