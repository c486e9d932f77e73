/*
 * Gives a list of AccrualPointsModel entries its own response type.
 */
package com.pritarel.tma.base.models.membership

class AccrualPointsResponse : ArrayList<AccrualPointsModel>()
