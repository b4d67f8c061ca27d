/*
 * Stand-in for Facebook's ad SDK (Audience Network), which is not served here. Its interstitial
 * answers every load with a "no fill" error, after the call has returned.
 */
package com.facebook.ads;

public interface Ad {
}
