// Stand-in for Minecraft's status effect registry: field_5924 is Regeneration.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5924 = new class_1291("regeneration");
}
