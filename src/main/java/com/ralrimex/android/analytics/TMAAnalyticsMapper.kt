/*
 * Declares the contract for turning an analytics action or page view (with an optional flow, a
 * data object and extra pairs) into a key-value list, and for naming event keys.
 */
package com.ralrimex.android.analytics

import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList

abstract class TMAAnalyticsMapper {

    abstract fun mapForAction(

        action:String,
        flow:String?,
        dataObject: Any,
        vararg extra: KeyValuePair

    ): KeyValuePairList

    abstract fun mapForPage(

        page:String,
        flow:String?,
        dataObject: Any?,
        vararg extra: KeyValuePair

    ): KeyValuePairList

    /**
     * Overload with no data object: by default it ignores page and flow and returns only the extra
     * pairs, so subclasses may override it to add more.
     */
    open fun mapForPage(

        page:String,
        flow:String?,
        vararg extra: KeyValuePair

    ): KeyValuePairList {

        return KeyValuePairList.createList(*extra)

    }

    abstract fun keyForEvent(

        action: String,
        flow: String? = null

    ): String

}
