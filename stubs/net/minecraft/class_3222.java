// Stand-in for Minecraft's ServerPlayerEntity: a position in a world and a movement-speed attribute.
package net.minecraft;

public class class_3222 {
    private final class_1937 world;
    private final double x;
    private final double y;
    private final double z;
    private final class_1324 movementSpeed = new class_1324(0.1D);

    public class_3222(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Null when the entity lacks the attribute. */
    public class_1324 method_5996(class_1320 attribute) {
        return attribute == class_5134.field_23719 ? movementSpeed : null;
    }

    public double method_23317() {
        return x;
    }

    public double method_23321() {
        return z;
    }

    /** The box's bottom is at the feet. */
    public class_238 method_5829() {
        return new class_238(y);
    }

    public class_1937 method_37908() {
        return world;
    }
}
