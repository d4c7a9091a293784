// Stand-in for Minecraft's World: the block states that the host sets; unset positions are air.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    // An unregistered block, which the block registry reads as minecraft:air.
    private static final class_2680 AIR = new class_2680(new class_2248());
    private final Map<class_2338, class_2680> states = new HashMap<>();

    public void setBlockState(class_2338 pos, class_2680 state) {
        states.put(pos, state);
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }
}
