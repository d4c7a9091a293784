// Stand-in for Minecraft's Registries: only the block registry, which the host fills.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    public static final Blocks field_41175 = new Blocks();

    public static final class Blocks {
        private final Map<class_2248, class_2960> ids = new HashMap<>();

        public void register(class_2960 id, class_2248 block) {
            ids.put(block, id);
        }

        /** An unregistered block reads as minecraft:air. */
        public class_2960 method_10221(class_2248 block) {
            return ids.getOrDefault(block, new class_2960("minecraft", "air"));
        }
    }
}
