// Stand-in for Minecraft's server world: block states by position, air where nothing was placed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3218 {
    private static final class_2680 AIR = new class_2680(class_2246.AIR);
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void set(int x, int y, int z, class_2680 state) {
        blocks.put(new class_2338(x, y, z), state);
    }
}
