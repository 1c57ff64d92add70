package com.rennovex.matchup.constants;

/**
 * Define some build flags.
 */
public final class BuildFlags {
    /**
     * Enables debug logging.
     */
    public static final boolean LOG_ENABLED = true;

}
