// Stand-in for Minecraft's status effect instance: an effect on a player, with the ticks it has left.
package net.minecraft;

public class class_1293 {
    public final class_1291 type;
    public final int amplifier;
    public int duration;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles,
                      boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }
}
