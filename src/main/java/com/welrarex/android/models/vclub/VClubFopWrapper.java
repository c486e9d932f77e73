/*
 * Wraps a list of FormOfPayment entries under the single field fopList.
 */
package com.welrarex.android.models.vclub;

import java.util.List;

public class VClubFopWrapper {
	public List<FormOfPayment> fopList;
}
