// Stand-in for Minecraft's dedicated server: holds the players, ticks, and lets players join and leave.
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerList = new class_3324();

    public class_3324 method_3760() {
        return playerList;
    }

    public void join(class_3222 player) {
        playerList.method_14571().add(player);
    }

    /** One game tick: every player's effects count down, then END_SERVER_TICK fires. */
    public void tick() {
        for (class_3222 player : playerList.method_14571()) {
            player.tickEffects();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void leave(class_3222 player) {
        playerList.method_14571().remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
    }
}
