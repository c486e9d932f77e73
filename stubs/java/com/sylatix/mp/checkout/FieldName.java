/*
 * Stand-in for the Masterpass checkout library's second field-binding annotation (the library is
 * not served by any registry here), used by Settings, Preference and WalletDetails: it names the
 * key that a field is bound to.
 */
package com.sylatix.mp.checkout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface FieldName {

    /** The key of the field. */
    String name();
}
