/*
 * Holds the mod-wide namespace, logger and minion tag, and builds identifiers in that namespace.
 */
package com.veldatro.biomebosses;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Shared constants. */
public final class BiomeBosses {
    public static final String MOD_ID = "biomebosses";
    public static final Logger LOGGER = LoggerFactory.getLogger("Biome Bosses");
    /** Entity tag marking a boss minion. */
    public static final String MINION_TAG = "biomebosses.minion";

    private BiomeBosses() {
    }

    /**
     * Puts the path under MOD_ID, e.g. "x" becomes biomebosses:x.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
