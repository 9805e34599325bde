package com.quarevex;

import com.quarevex.config.QuareVexConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3922;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the periodic warmth logic:
 * 1. Checks each player's proximity to a lit campfire
 * 2. Tracks how long they've been standing near it
 * 3. Applies Regeneration when the threshold is met
 * 4. Removes state when players disconnect
 */
public class CampfireWarmthHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("QuareVex");

    /** Tracks how long each player has been in warmth range, by player UUID. */
    private final Map<UUID, Integer> proximityTimers = new HashMap<>();

    /** Tracks the tick count when Regeneration was last applied, per player UUID. */
    private final Map<UUID, Integer> lastAppliedTick = new HashMap<>();

    /** Incrementing tick counter since server start. */
    private int tickCounter = 0;

    /**
     * Runs once per server tick. The config is fetched each time, but it is cached after the first
     * load, so file edits are not picked up.
     */
    public void onServerTick(MinecraftServer server) {
        // Counts every tick for all players. The re-application cooldown is measured against this
        // shared counter.
        tickCounter++;
        QuareVexConfig config = QuareVexConfig.get();

        for (class_3222 player : server.method_3760().method_14571()) {
            processPlayer(player, config);
        }
    }

    private void processPlayer(class_3222 player, QuareVexConfig config) {
        UUID uuid = player.method_5667();

        // Don't affect spectators
        if (player.field_13974.method_14257() == class_1934.field_9219) {
            // Only the standing timer is dropped. The cooldown entry is kept, so leaving spectator
            // cannot skip the cooldown.
            proximityTimers.remove(uuid);
            return;
        }

        boolean nearCampfire = isNearLitCampfire(player, config);

        if (nearCampfire) {
            // Counts consecutive ticks in range. With the default 3.0 seconds (60 ticks), the
            // first attempt comes on the 60th tick.
            int timer = proximityTimers.getOrDefault(uuid, 0) + 1;
            proximityTimers.put(uuid, timer);

            // Once past the threshold this runs every tick, and the cooldown alone limits how
            // often the effect is applied. A threshold of 0 or less applies on the first tick in
            // range.
            if (timer >= config.requiredStandingTimeTicks()) {
                tryApplyEffect(player, config);
            }
        } else {
            // Reset timer when out of range
            proximityTimers.remove(uuid);
        }
    }

    /**
     * Scans blocks in a cube around the player for a lit campfire within the configured radius.
     * We use a cube scan bounded by the radius and then do the spherical distance check,
     * which is a standard approach to avoid scanning every single block in a sphere.
     */
    private boolean isNearLitCampfire(class_3222 player, QuareVexConfig config) {
        class_3218 world = player.method_51469();
        double range = config.detectionRadius;
        double rangeSquared = range * range;

        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();

        // Radius 5.0 gives a cube 11 blocks wide, which is 1331 positions per player per tick.
        // Corners outside the sphere are rejected before any block lookup.
        int radiusCeil = (int) Math.ceil(range);
        class_2338 playerPos = player.method_24515();
        class_2338.class_2339 mutable = new class_2338.class_2339();

        for (int dx = -radiusCeil; dx <= radiusCeil; dx++) {
            for (int dy = -radiusCeil; dy <= radiusCeil; dy++) {
                for (int dz = -radiusCeil; dz <= radiusCeil; dz++) {
                    mutable.method_10103(
                        playerPos.method_10263() + dx,
                        playerPos.method_10264() + dy,
                        playerPos.method_10260() + dz
                    );

                    // Distance check from player's exact position to block center
                    double bx = mutable.method_10263() + 0.5;
                    double by = mutable.method_10264() + 0.5;
                    double bz = mutable.method_10260() + 0.5;
                    double distSq = (bx - px) * (bx - px)
                                  + (by - py) * (by - py)
                                  + (bz - pz) * (bz - pz);

                    // Skips positions outside the sphere before reading their block state.
                    if (distSq > rangeSquared) {
                        continue;
                    }

                    class_2680 state = world.method_8320(mutable);
                    if (isLitCampfire(state, config)) {
                        // Any single match is enough, so the scan order does not matter.
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private boolean isLitCampfire(class_2680 state, QuareVexConfig config) {
        if (!(state.method_26204() instanceof class_3922)) {
            return false;
        }
        // Unlit campfires never count.
        if (!state.method_11654(class_3922.field_17352)) {
            return false;
        }
        // If it's a soul campfire (which also extends the campfire block), respect the config
        boolean isSoulCampfire = state.method_26204() == class_2246.field_23860;
        if (isSoulCampfire && !config.soulCampfireSupport) {
            return false;
        }
        return true;
    }

    private void tryApplyEffect(class_3222 player, QuareVexConfig config) {
        UUID uuid = player.method_5667();

        // Check re-application cooldown
        int lastApplied = lastAppliedTick.getOrDefault(uuid, -config.reapplicationCooldownTicks);
        // Example: applied at tick 100 with a cooldown of 60, the next attempt is allowed at tick
        // 160.
        if (tickCounter - lastApplied < config.reapplicationCooldownTicks) {
            return;
        }

        // Check "only apply if no regen" preference
        if (config.onlyApplyIfNoRegeneration && player.method_6059(class_1294.field_5924)) {
            return;
        }

        // Apply Regeneration
        class_1293 effect = new class_1293(
            class_1294.field_5924,
            config.effectDurationTicks(),
            config.potionLevel,
            true,   // ambient
            true,   // show particles
            true    // show icon
        );
        player.method_6092(effect);
        // Recorded only after an actual application, so blocked attempts do not restart the
        // cooldown.
        lastAppliedTick.put(uuid, tickCounter);
    }

    /**
     * Called when a player disconnects, to clean up tracking data.
     */
    public void removePlayer(UUID uuid) {
        proximityTimers.remove(uuid);
        lastAppliedTick.remove(uuid);
    }
}
