/*
 * Declares an empty class with no properties, so its instances carry no data.
 */
package com.pritarel.tma.base.models.bundle

class OtherDescription
