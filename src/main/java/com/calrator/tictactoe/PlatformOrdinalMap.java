/*
 * Builds a lookup from each SocialNetwork ordinal to a fixed case number: 1, 2 and 3 for the three
 * listed networks, and 0 for any other.
 */
package com.calrator.tictactoe;

import shared.core.platform.SocialNetwork;

// Maps social network constants to switch case indexes.
public final class PlatformOrdinalMap {
    public static final int[] socialNetworkSwitch = new int[SocialNetwork.values().length];

    static {
        // Numbering starts at 1, so the array's default 0 marks an unmapped network.
        socialNetworkSwitch[SocialNetwork.FACEBOOK.ordinal()] = 1;
        socialNetworkSwitch[SocialNetwork.TWITTER.ordinal()] = 2;
        socialNetworkSwitch[SocialNetwork.INSTAGRAM.ordinal()] = 3;
    }
}
