// Stand-in for Minecraft's block registry: field_23860 is the soul campfire.
package net.minecraft;

public class class_2246 {
    public static final class_2248 AIR = new class_2248();
    public static final class_3922 CAMPFIRE = new class_3922();
    public static final class_3922 field_23860 = new class_3922();
}
