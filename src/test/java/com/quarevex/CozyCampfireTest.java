/*
 * Loads the mod once through the host's entrypoint lookup, then checks its config file and the
 * regeneration it grants near campfires. Before each test the config singleton is cleared by
 * reflection and rebuilt with no file, so every test starts from the defaults and then changes
 * fields of QuareVexConfig.get() directly. Each test gets a fresh server and drives it with
 * tick(). Each server tick first counts every player's effects down, then fires END_SERVER_TICK,
 * and the mod's handling shows up only after that.
 */
package com.quarevex;

import static com.google.gson.JsonParser.parseString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.quarevex.config.QuareVexConfig;

import host.Start;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3922;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod as the example host loads it, then the stand-in server's ticks and leaving. */
class CozyCampfireTest {
    private static final Path CONFIG = Path.of("config", "cozy-campfire.json");
    /**
     * What a missing file should turn into; comparing parsed JSON ignores key order and spacing.
     * At 20 ticks a second, 3.0 s of standing is 60 ticks and 5.0 s of effect is 100 ticks.
     */
    private static final String DEFAULTS = "{\"detectionRadius\": 5.0, \"requiredStandingTimeSeconds\": 3.0,"
        + " \"potionLevel\": 0, \"effectDurationSeconds\": 5.0, \"soulCampfireSupport\": false,"
        + " \"onlyApplyIfNoRegeneration\": false, \"reapplicationCooldownTicks\": 60}";

    private static List<Object> main;
    private static List<Object> client;
    private static String writtenOnInitialize;

    /**
     * JUnit makes a new test instance for each method by default, so each test starts with a
     * server that has no players.
     */
    private final MinecraftServer server = new MinecraftServer();

    // The events are static: the mod is loaded once.
    @BeforeAll
    static void loadMod() throws Exception {
        // Deleted first so the text read below is what onInitialize writes.
        Files.deleteIfExists(CONFIG);
        main = Start.entrypoints("main");
        client = Start.entrypoints("client");
        ((ModInitializer) main.get(0)).onInitialize();
        ((ClientModInitializer) client.get(0)).onInitializeClient();
        writtenOnInitialize = Files.readString(CONFIG);
    }

    @BeforeEach
    void defaultConfig() throws Exception {
        loadConfig(null);
    }

    /** Loads the config afresh from this file content, or from no file. */
    private static QuareVexConfig loadConfig(String json) throws Exception {
        // Clearing the private static instance makes the next get() load again; renaming that
        // field breaks this with NoSuchFieldException.
        Field instance = QuareVexConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Files.deleteIfExists(CONFIG);
        if (json != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, json);
        }
        return QuareVexConfig.get();
    }

    /** A survival player (dx, dz) blocks from this block, in a world of its own. */
    private class_3222 playerBeside(class_2680 block, int dx, int dz) {
        // One world per player keeps the campfires of different players in one test apart.
        class_3218 world = new class_3218();
        world.set(0, 64, 0, block);
        class_3222 player = new class_3222("p", world, dx + 0.5, 64, dz + 0.5);
        server.join(player);
        return player;
    }

    private static class_2680 campfire(class_3922 block, boolean lit) {
        return new class_2680(block).with(class_3922.field_17352, lit);
    }

    private class_3222 nearLitCampfire() {
        return playerBeside(campfire(class_2246.CAMPFIRE, true), 2, 0);
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    private static class_1293 regeneration(class_3222 player) {
        return player.effects.get(class_1294.field_5924);
    }

    @Test
    void loadingCreatesTheEntrypointsAndWritesTheDefaultConfig() {
        // loadMod() called them as a ModInitializer and a ClientModInitializer.
        assertEquals(QuareVex.class, main.get(0).getClass());
        assertEquals(QuareVexClient.class, client.get(0).getClass());
        assertEquals(parseString(DEFAULTS), parseString(writtenOnInitialize));
    }

    @Test
    void standingNearALitCampfireGivesRegeneration() {
        QuareVexConfig.get().potionLevel = 1;
        QuareVexConfig.get().effectDurationSeconds = 2.5;
        class_3222 player = nearLitCampfire();
        // 59 ticks are one short of the default 60 standing ticks.
        tick(59);
        assertNull(regeneration(player));
        tick(1);
        // Effects count down before END_SERVER_TICK, so the effect applied on this tick still
        // shows its full 2.5 × 20 = 50 ticks.
        assertEquals(1, regeneration(player).amplifier);
        assertEquals(50, regeneration(player).duration);
    }

    @Test
    void aPlayerWhoLeftStartsOver() {
        class_3222 player = nearLitCampfire();
        tick(30);
        // Without a reset on leaving, 30 + 30 ticks would reach the 60 needed.
        server.leave(player);
        server.join(player);
        tick(30);
        assertNull(regeneration(player));
    }

    @Test
    void anExistingConfigIsUsedAndWrittenBackComplete() throws Exception {
        // Missing keys are filled from the defaults, and the whole config is written back.
        QuareVexConfig config = loadConfig("{\"potionLevel\": 2, \"soulCampfireSupport\": true}");
        assertEquals(2, config.potionLevel);
        assertEquals(true, config.soulCampfireSupport);
        JsonObject expected = parseString(DEFAULTS).getAsJsonObject();
        expected.addProperty("potionLevel", 2);
        expected.addProperty("soulCampfireSupport", true);
        assertEquals(expected, parseString(Files.readString(CONFIG)));
    }

    @Test
    void onlyLitCampfiresInRangeCount() {
        class_3222 unlit = playerBeside(campfire(class_2246.CAMPFIRE, false), 2, 0);
        // field_23860 only counts while soulCampfireSupport is true.
        class_3222 soul = playerBeside(campfire(class_2246.field_23860, true), 2, 0);
        // Inside the scanned cube, outside the sphere: about 5.7 blocks away.
        class_3222 beyond = playerBeside(campfire(class_2246.CAMPFIRE, true), 4, 4);
        tick(60);
        assertNull(regeneration(unlit));
        assertNull(regeneration(soul));
        assertNull(regeneration(beyond));

        QuareVexConfig.get().soulCampfireSupport = true;
        tick(60);
        assertNotNull(regeneration(soul));
        assertNull(regeneration(unlit));
    }

    @Test
    void aSpectatorGetsNothingAndStartsOver() {
        class_3222 player = nearLitCampfire();
        tick(30);
        player.field_13974.gameMode = class_1934.field_9219;
        tick(60);
        assertNull(regeneration(player));
        player.field_13974.gameMode = class_1934.SURVIVAL;
        // If spectating had kept the first 30 ticks, these 30 would reach 60.
        tick(30);
        assertNull(regeneration(player));
    }

    @Test
    void steppingOutOfRangeStartsOver() {
        class_3222 player = nearLitCampfire();
        tick(30);
        // 18 blocks out, far past the default radius of 5.0; one tick there is enough.
        player.x = 20.5;
        tick(1);
        player.x = 2.5;
        tick(30);
        assertNull(regeneration(player));
    }

    @Test
    void regenerationIsReappliedOnlyAfterTheCooldown() {
        // The default 5.0 s gives 100 ticks, so an 80-tick cooldown comes while the effect still
        // runs.
        QuareVexConfig.get().reapplicationCooldownTicks = 80;
        class_3222 player = nearLitCampfire();
        tick(60);
        assertEquals(100, regeneration(player).duration);
        tick(79);
        // 100 − 79 = 21 ticks are left; the 80th tick after it was applied applies it again in
        // full.
        assertEquals(21, regeneration(player).duration);
        tick(1);
        assertEquals(100, regeneration(player).duration);
    }

    @Test
    void onlyApplyIfNoRegenerationLeavesAnExistingOne() {
        QuareVexConfig.get().onlyApplyIfNoRegeneration = true;
        class_3222 player = nearLitCampfire();
        player.method_6092(new class_1293(class_1294.field_5924, 200, 1, false, true, true));
        tick(60);
        assertEquals(1, regeneration(player).amplifier);
        // 200 − 60 = 140 at amplifier 1 shows the existing effect was left alone, because a player
        // holds one effect per type and a new one would replace it.
        assertEquals(140, regeneration(player).duration);
    }

    @Test
    void anEmptyOrMalformedConfigGivesTheDefaults() throws Exception {
        // Both an empty file and text that is not JSON fall back to the defaults and are
        // overwritten with them. The broken input serves as the assertion message.
        for (String broken : new String[] {"", "{ not json"}) {
            assertEquals(0, loadConfig(broken).potionLevel);
            assertEquals(parseString(DEFAULTS), parseString(Files.readString(CONFIG)), broken);
        }
    }
}
