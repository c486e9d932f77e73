/*
 * Declares how event and page names, an optional object and extra params become the ParamList that
 * AnalyticsProvider sends.
 */
package analytics

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.ralrimex.android.analytics.utils.KeyValuePairList as ParamList

abstract class EventKeyMapper {
    abstract fun mapEvent(eventName: String, screenName: String?, obj: Any, vararg params: AnalyticsParam): ParamList
    abstract fun mapPageEvent(eventName: String, screenName: String?, obj: Any?, vararg params: AnalyticsParam): ParamList
    open fun toEventPayload(
        page: String,
        screenName: String?,
        vararg extra: AnalyticsParam
    ): ParamList {
        // By default ignores page and screenName and lists only the extras.
        return ParamList.createList(*extra)
    }
    abstract fun buildKey(base: String, additions: String? = null): String

}
