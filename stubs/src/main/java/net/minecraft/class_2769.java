// Stand-in for Minecraft's block state property.
package net.minecraft;

public class class_2769<T> {
}
