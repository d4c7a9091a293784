// Stand-in for Minecraft's Identifier.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Parses "namespace:path". */
    public class_2960(String id) {
        // An id without a colon throws here, while Minecraft's Identifier falls back to the
        // minecraft namespace and also rejects invalid characters.
        this(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
