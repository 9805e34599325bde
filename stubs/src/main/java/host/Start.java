// Example host, a stand-in for Fabric Loader and the game server: loads the mod that fabric.mod.json
// names, then runs a small world with a lit campfire for a number of ticks.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1293;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3922;
import net.minecraft.server.MinecraftServer;

public class Start {
    /** Creates the classes that fabric.mod.json on the class path names under this entrypoint. */
    public static List<Object> entrypoints(String key) throws IOException, ReflectiveOperationException {
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Start.class.getResourceAsStream("/fabric.mod.json"))) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        List<Object> created = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            // Entries are read as plain class names; Fabric Loader also accepts object entries
            // with a value and an adapter.
            created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
        }
        return created;
    }

    public static void main(String[] args) throws Exception {
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        // A dedicated server under Fabric Loader skips client entrypoints; this host runs them
        // too.
        for (Object entrypoint : entrypoints("client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }

        class_3218 world = new class_3218();
        world.set(0, 64, 0, new class_2680(class_2246.CAMPFIRE).with(class_3922.field_17352, true));
        MinecraftServer server = new MinecraftServer();
        List<class_3222> players = List.of(
            new class_3222("Near", world, 2.5, 64, 0.5),
            new class_3222("Far", world, 10.5, 64, 0.5));
        players.forEach(server::join);

        for (int tick = 0; tick < 100; tick++) {
            server.tick();
        }
        server.leave(players.get(1));

        for (class_3222 player : players) {
            System.out.printf("%s at (%.1f, %.1f, %.1f):", player.name, player.x, player.y, player.z);
            for (class_1293 effect : player.effects.values()) {
                System.out.printf(" %s, amplifier %d, %d ticks left;", effect.type.name, effect.amplifier, effect.duration);
            }
            System.out.println();
        }
    }
}
