package com;

/**
 * Stand-in for the ad network's load call (an ad service, not rebuilt here). Each screen calls it
 * to load its banner; there is no ad network here, so it loads nothing and the AdView keeps its
 * placeholder.
 */
public class PinkiePie {
    public static void DianePie() {
    }
}
