// Stand-in for Minecraft's Block: each instance is one block type.
package net.minecraft;

public class class_2248 {
}
