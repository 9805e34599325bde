// Stand-in for Minecraft's campfire block; field_17352 is its "lit" property.
package net.minecraft;

public class class_3922 extends class_2248 {
    public static final class_2769<Boolean> field_17352 = new class_2769<>();
}
