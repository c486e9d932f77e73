package com.pritarel.tma.base.models.shared

/*
 * The shared booking models stand in package com.pritarel (their files); callers that import them
 * from this package reach the same classes through these names.
 */
typealias AdditionalContent = com.pritarel.AdditionalContent
/**
 * Each alias is the same type, not a copy, so values pass between both package names without
 * conversion.
 */
typealias BillingAddress = com.pritarel.BillingAddress
typealias Fare = com.pritarel.Fare
typealias Journey = com.pritarel.Journey
typealias Leg = com.pritarel.Leg
typealias Passenger = com.pritarel.Passenger
typealias PaxBag = com.pritarel.PaxBag
typealias PaxBreakDown = com.pritarel.PaxBreakDown
typealias PaxPrice = com.pritarel.PaxPrice
typealias Product = com.pritarel.Product
typealias Segment = com.pritarel.Segment
