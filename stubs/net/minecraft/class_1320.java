// Stand-in for Minecraft's EntityAttribute: each instance is one attribute.
package net.minecraft;

public class class_1320 {
}
