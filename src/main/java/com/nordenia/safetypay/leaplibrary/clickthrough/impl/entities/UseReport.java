package com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities;

import com.nordenia.safetypay.leaplibrary.clickthrough.api.vo.UseReportVO;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication.vo.LCUseReportVO;

import java.util.Date;

/**
 * Entidad que representa un Report de uso de click through.
 */

public class UseReport {
	public long id;
	public String susbcriberId;
	public Date postedAt;
	public String view;
	public String action;
	public String actionParameters;
	public String elementName;
	public String navigateTo;
	public String navigateFrom;
	public String location;
	public String accountCode;
	
    /**
     * Inicializa a partir de un LCUseReportVO.
     * @param vo El LCUseReportVO.
     */
    public void fromLCVO( LCUseReportVO vo )
    {
    	// Copies every shared field except susbcriberId and accountCode, which keep their current
    	// values.
    	this.id = vo.id;
    	this.postedAt = vo.postedAt;
    	this.view = vo.view;
    	this.action = vo.action;
    	this.actionParameters = vo.actionParameters;
    	this.elementName = vo.elementName;
    	this.navigateTo = vo.navigateTo;
    	this.navigateFrom = vo.navigateFrom;
    	this.location = vo.location;
    }

    /**
     * Inicializa a partir de un UseReportVO.
     * @param vo El UseReportVO.
     */
    public void fromVO( UseReportVO vo )
    {
    	
    	// id is not copied here, so an entity built from a UseReportVO keeps id 0 until set
    	// elsewhere.
    	this.postedAt = vo.postedAt;
    	this.view = vo.view;
    	this.action = vo.action;
    	this.actionParameters = vo.actionParameters;
    	this.elementName = vo.elementName;
    	this.navigateTo = vo.navigateTo;
    	this.navigateFrom = vo.navigateFrom;
    	this.location = vo.location;
    }
    
	/**
	 * Retorna el LCUseReportVO asociado.
	 * @return El LCUseReportVO asociado.
	 */
	public LCUseReportVO toLCVO() {
		// susbcriberId and accountCode are not carried into the LCUseReportVO, so a round trip
		// through toLCVO and fromLCVO loses them.
		LCUseReportVO lcVO = new LCUseReportVO();
		lcVO.id = id;
		lcVO.postedAt = postedAt;
		lcVO.view = view;
		lcVO.action = action;
		lcVO.actionParameters = actionParameters;
		lcVO.elementName = elementName;
		lcVO.navigateTo = navigateTo;
		lcVO.navigateFrom = navigateFrom;
		lcVO.location = location;

		return lcVO;
	}

}
