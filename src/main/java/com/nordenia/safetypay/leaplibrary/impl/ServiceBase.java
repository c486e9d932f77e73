/*
 * Builds and localizes errors for the services. A code becomes a LeapError or LeapException in the
 * LocalizedString's domain with its localized description, and an existing error or exception gets
 * its description recomputed.
 */
package com.nordenia.safetypay.leaplibrary.impl;

import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapException;

public class ServiceBase {
	private LocalizedString localizedString;

	public ServiceBase(LocalizedString stringLocalized) {
		localizedString = stringLocalized;
	}

	public LeapError processError(int code) {
		String domain = localizedString.getDomain();
		LeapError ret = new LeapError(code, domain);
		ret.description = localizedString.valueForCode(code, domain);
		return ret;
	}

	public LeapException processException(int code) {
		String domain = localizedString.getDomain();
		LeapException ret = new LeapException(code, domain);
		ret.description = localizedString.valueForCode(code, domain);
		return ret;
	}

	public LeapError processError(LeapError inError) {
		int code = inError.code;
		String domain = inError.domain;
		Exception exception = inError.exception;
		// Unlike processException, an error takes the cause's message for code 0 in any domain.
		if (code == 0 && exception != null) {
			// Mostrar el mensaje que trae la excepcion
			inError.description = exception.getMessage();
		}
		else {
			inError.description = localizedString.valueForCode(code, domain);
		}
		return inError;
	}

	public LeapException processException(LeapException inException) {
		int code = inException.code;
		String domain = inException.domain;
		Exception exception = inException.exception;
		// A code 0 exception from domain LeapCentral that carries a cause keeps the cause's
		// message. Everything else, including code 0 in other domains, gets the localized text for
		// its code and domain.
		if (code == 0 && domain.equals("LeapCentral") && exception != null) {
			// Mostrar el mensaje que trae la excepcion
			inException.description = exception.getMessage();
		}
		else {
			inException.description = localizedString.valueForCode(code, domain);
		}
		return inException;
	}
}
