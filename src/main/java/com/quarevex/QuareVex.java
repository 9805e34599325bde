package com.quarevex;

import com.quarevex.config.QuareVexConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cozy Campfire - Main Entry Point
 *
 * A Fabric mod that reinterprets campfires as warm, cozy meeting points.
 * Players standing near a lit campfire receive gentle Regeneration.
 */
public class QuareVex implements ModInitializer {
    public static final String MOD_ID = "cozy-campfire";
    public static final Logger LOGGER = LoggerFactory.getLogger("QuareVex");

    /**
     * A single handler holds all per-player state for as long as the mod is loaded.
     */
    private final CampfireWarmthHandler warmthHandler = new CampfireWarmthHandler();

    @Override
    public void onInitialize() {
        LOGGER.info("Cozy Campfire is warming up...");

        // Load config on startup
        QuareVexConfig.get();

        // Server tick: process all players for campfire warmth
        ServerTickEvents.END_SERVER_TICK.register(warmthHandler::onServerTick);

        // Clean up when players leave
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Drops both per-player maps' entries so they do not grow with every player who ever
            // joined.
            warmthHandler.removePlayer(handler.method_32311().method_5667());
        });

        LOGGER.info("Cozy Campfire is ready! Stay warm by the fire.");
    }
}
