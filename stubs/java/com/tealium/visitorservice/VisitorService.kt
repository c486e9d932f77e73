package com.tealium.visitorservice

import com.tealium.core.ModuleFactory

/** Stand-in for Tealium's visitor service module (see com.tealium.core.Tealium). */
class VisitorService private constructor() {
    companion object Factory : ModuleFactory
}
