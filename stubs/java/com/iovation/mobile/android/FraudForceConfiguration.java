/*
 * Stand-in for the iovation FraudForce SDK's configuration type, which no registry here serves.
 * app/fraud/FraudState holds a reference of this type and calls none of its members.
 */
package com.iovation.mobile.android;

public final class FraudForceConfiguration {
}
