// Stand-in of Cardinal Components API for this mod: whether a player's component survives a respawn.
package org.ladysnake.cca.api.v3.entity;

public enum RespawnCopyStrategy {
    /** Copied after a death too. */
    ALWAYS_COPY,
    /** Copied only when nothing is lost, e.g. returning from the End; not after a death. */
    LOSSLESS_ONLY,
    NEVER_COPY
}
