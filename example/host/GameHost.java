// Does the host's part: starts and drives the mod as Minecraft with Fabric Loader, Fabric API and Mod Menu would, on the stand-ins in stubs/.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class GameHost {
    public static void main(String[] args) throws Exception {
        // As Fabric Loader does: start the "main" entrypoint that fabric.mod.json names.
        JsonObject entrypoints;
        // Reads fabric.mod.json from the classpath root with the platform's default charset and
        // keeps only its entrypoints object, where both entrypoints below are looked up.
        try (Reader reader = new InputStreamReader(GameHost.class.getResourceAsStream("/fabric.mod.json"))) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        ((ModInitializer) create(entrypoints, "main")).onInitialize();

        MinecraftServer server = new MinecraftServer();
        class_1937 world = new class_1937();
        // Each argument is a block id, for example minecraft:dirt_path minecraft:stone. Argument i
        // gets a block at x 2i, y 63, and a player standing on top of it at (2i + 0.5, 64, 0.5),
        // so player i matches args[i].
        for (int i = 0; i < args.length; i++) {
            class_2248 block = new class_2248();
            // The id is split at its first colon, so an argument without one throws here.
            class_7923.field_41175.register(new class_2960(args[i]), block);
            world.setBlockState(new class_2338(2 * i, 63, 0), new class_2680(block));
            server.method_3760().method_14571().add(new class_3222(world, 2 * i + 0.5D, 64.0D, 0.5D));
        }
        tick(server, args);

        // As Mod Menu does: open the "modmenu" entrypoint's config screen.
        ModMenuApi modMenu = (ModMenuApi) create(entrypoints, "modmenu");
        // The parent is a bare screen titled Mods. The cast assumes the factory builds a Cloth
        // Config screen, whose entries are printed and typed into below.
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(new class_437(class_2561.method_43470("Mods")));
        System.out.println("Screen: " + screen.getTitle().getString());
        for (AbstractConfigListEntry<?> entry : screen.getEntries()) {
            System.out.println("  " + entry.getLabel().getString() + " = " + entry.getValue());
        }

        // Each line "Label=value" is typed into the entry with that label.
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> {
            // The first entry whose label plus = starts the line takes the rest of the line. Text
            // that doesn't parse clears the value, and later save refuses.
            for (AbstractConfigListEntry<?> entry : screen.getEntries()) {
                String prefix = entry.getLabel().getString() + "=";
                if (line.startsWith(prefix)) {
                    entry.type(line.substring(prefix.length()));
                    // This return ends only the lambda for this line, which skips the
                    // unknown-entry message.
                    return;
                }
            }
            System.out.println("Unknown entry, skipped: " + line);
        });
        // Runs once stdin ends. On success, every entry's save consumer runs in order, then the
        // saving runnable.
        System.out.println(screen.save() ? "Saved" : "Save refused: an entry has an invalid value");
        // The players and blocks are the same as for the first tick, so the two speed listings can
        // be compared.
        tick(server, args);
        System.out.println(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("pathspeed.json")));
    }

    /**
     * Takes the first class name listed for the entrypoint and calls its public no-argument
     * constructor. Reflection failures propagate out of main.
     */
    private static Object create(JsonObject entrypoints, String name) throws Exception {
        String className = entrypoints.getAsJsonArray(name).get(0).getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void tick(MinecraftServer server, String[] blockIds) {
        // Runs every listener registered on END_SERVER_TICK, then prints each player's speed. A
        // 1.3 multiplier on the 0.1 base prints 0.1300.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        List<class_3222> players = server.method_3760().method_14571();
        // Indexes blockIds by player position, which relies on main adding exactly one player per
        // argument, in order.
        for (int i = 0; i < players.size(); i++) {
            double speed = players.get(i).method_5996(class_5134.field_23719).method_6194();
            System.out.printf("Speed on %s: %.4f%n", blockIds[i], speed);
        }
    }
}
