/*
 * Stand-in for the Masterpass checkout library's JSON binding annotation (the library is not
 * served by any registry here): it names the JSON key that a field of a value class is read
 * from and written to.
 */
package com.sylatix.mp.checkout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface JsonField {

    /** The JSON key of the field. */
    String name();
}
