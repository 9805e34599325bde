/*
 * Client entry point, loaded only in the client environment; it registers nothing.
 */
package com.quarevex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side entry point.
 */
@Environment(EnvType.CLIENT)
public class QuareVexClient implements ClientModInitializer {

    /**
     * The body is empty because warmth tracking and Regeneration run from the server tick hook
     * that QuareVex registers.
     */
    @Override
    public void onInitializeClient() {
    }
}
