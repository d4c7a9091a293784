// Stand-in for Minecraft's Box: only its bottom.
package net.minecraft;

public class class_238 {
    public final double field_1322;

    public class_238(double minY) {
        this.field_1322 = minY;
    }
}
