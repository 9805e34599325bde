// Stand-in for Minecraft's player on the server.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_3222 {
    public final String name;
    public final class_3225 field_13974 = new class_3225();
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    public double x, y, z;
    private final UUID uuid = UUID.randomUUID();
    private final class_3218 world;

    public class_3222(String name, class_3218 world, double x, double y, double z) {
        this.name = name;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_3218 method_51469() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    /**
     * Replaces any effect of that type outright; Minecraft merges with an existing one, keeping
     * the stronger or longer.
     */
    public void method_6092(class_1293 effect) {
        effects.put(effect.type, effect);
    }

    /** Counts every effect down by one tick, dropping those that run out. */
    public void tickEffects() {
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }
}
