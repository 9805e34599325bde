// Stand-in for Minecraft's block state: a block and its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Object> values = new HashMap<>();

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public <T> class_2680 with(class_2769<T> property, T value) {
        values.put(property, value);
        return this;
    }

    public class_2248 method_26204() {
        return block;
    }

    /**
     * An unset property gives null here, where Minecraft throws.
     */
    @SuppressWarnings("unchecked")
    public <T> T method_11654(class_2769<T> property) {
        return (T) values.get(property);
    }
}
