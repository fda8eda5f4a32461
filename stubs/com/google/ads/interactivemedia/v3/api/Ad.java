package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK's video ad, the type a player's ad callbacks are given.
 */
public interface Ad {
}
