package com.tealium.dispatcher

/** Stand-in for a Tealium dispatch (see com.tealium.core.Tealium): an event name and its data. */
interface Dispatch {
    val name: String
    val data: Map<String, Any?>
}

/** Stand-in for a Tealium view dispatch. */
class TealiumView(val viewName: String, override val data: Map<String, Any?> = emptyMap()) : Dispatch {
    override val name: String get() = viewName
}

/** Stand-in for a Tealium event dispatch. */
class TealiumEvent(val eventName: String, override val data: Map<String, Any?> = emptyMap()) : Dispatch {
    override val name: String get() = eventName
}
