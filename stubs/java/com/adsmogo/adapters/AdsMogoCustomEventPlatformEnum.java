/* Stand-in for the AdsMogo SDK's custom event platform enum (no platforms here). */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
