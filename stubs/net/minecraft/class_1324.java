// Stand-in for Minecraft's EntityAttributeInstance: a base value and modifiers kept by UUID.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_1324 {
    private final double base;
    private final Map<UUID, class_1322> modifiers = new HashMap<>();

    public class_1324(double base) {
        this.base = base;
    }

    public void method_6200(UUID id) {
        modifiers.remove(id);
    }

    /** Refuses a second modifier with the same UUID, as the game does. */
    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Duplicate modifier " + modifier.id());
        }
    }

    /** Each modifier, all of them MULTIPLY_TOTAL, multiplies the base by 1 + its amount. */
    public double method_6194() {
        double value = base;
        for (class_1322 modifier : modifiers.values()) {
            value *= 1.0D + modifier.amount();
        }
        return value;
    }
}
