// Stand-in for Minecraft's EntityAttributes: only movement speed.
package net.minecraft;

public final class class_5134 {
    public static final class_1320 field_23719 = new class_1320();
}
