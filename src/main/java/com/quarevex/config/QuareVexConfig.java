package com.quarevex.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles reading and writing the JSON config file.
 * Config location: cozy-campfire.json in the Fabric config directory.
 */
public class QuareVexConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("QuareVex");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE_NAME = "cozy-campfire.json";

    /**
     * Set once by the first get(). After that, the same object is returned until the game
     * restarts.
     */
    private static QuareVexConfig instance;

    // --- Default values ---
    public double detectionRadius = 5.0;
    /**
     * Gson builds this class through its no-arg constructor, so fields missing from the JSON keep
     * these defaults.
     */
    public double requiredStandingTimeSeconds = 3.0;
    public int potionLevel = 0;
    public double effectDurationSeconds = 5.0;
    public boolean soulCampfireSupport = false;
    public boolean onlyApplyIfNoRegeneration = false;
    public int reapplicationCooldownTicks = 60;

    /**
     * Gets the singleton config instance, loading from disk if needed.
     */
    public static QuareVexConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    private static QuareVexConfig load() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(CONFIG_FILE_NAME);

        if (Files.exists(configFile)) {
            try {
                String json = Files.readString(configFile);
                QuareVexConfig loaded = GSON.fromJson(json, QuareVexConfig.class);
                // fromJson returns null for an empty file. That case falls through and writes the
                // defaults.
                if (loaded != null) {
                    LOGGER.info("Loaded Cozy Campfire config from {}", configFile);
                    // Write back to fill in any new fields with defaults
                    loaded.save();
                    return loaded;
                }
            } catch (IOException | JsonSyntaxException e) {
                // After a read or parse error, the defaults below are saved over the existing
                // file.
                LOGGER.error("Failed to read Cozy Campfire config; using defaults.", e);
            }
        }

        // Create default config file
        QuareVexConfig defaults = new QuareVexConfig();
        defaults.save();
        return defaults;
    }

    /**
     * Saves the current config to disk.
     */
    public void save() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Path configFile = configDir.resolve(CONFIG_FILE_NAME);

        try {
            Files.createDirectories(configDir);
            // A failed write is only logged. The in-memory values stay in use.
            Files.writeString(configFile, GSON.toJson(this));
            LOGGER.info("Saved Cozy Campfire config to {}", configFile);
        } catch (IOException e) {
            LOGGER.error("Failed to save Cozy Campfire config.", e);
        }
    }

    /**
     * Returns the required standing time converted to ticks (20 ticks = 1 second).
     */
    public int requiredStandingTimeTicks() {
        // The cast truncates: 3.0 seconds gives 60 ticks, and 0.07 seconds (1.4) gives 1 tick.
        return (int) (requiredStandingTimeSeconds * 20);
    }

    /**
     * Returns the effect duration converted to ticks.
     */
    public int effectDurationTicks() {
        // Example: 5.0 seconds gives 100 ticks. Fractions of a tick are truncated.
        return (int) (effectDurationSeconds * 20);
    }
}
