package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.shedaniel.clothconfig2.api.ClothConfigScreen;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PathSpeedTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("pathspeed.json");
    private static final Map<String, Double> DEFAULTS = Map.of("minecraft:dirt_path", 1.3, "minecraft:gravel", 1.2, "minecraft:coarse_dirt", 1.1);
    /**
     * JUnit makes a new instance per test, so each test gets its own server and world, but the
     * static block registry is shared.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final class_1937 world = new class_1937();

    @BeforeEach
    void reset() throws Exception {
        // load's writeString needs the directory to exist. Deleting the file and clearing the live
        // config makes each test start like a first launch.
        Files.createDirectories(FILE.getParent());
        Files.deleteIfExists(FILE);
        ExampleMod.setConfig(null);
    }

    /** Sets a block with this id under column x, and returns the speed attribute of a new player on it. */
    private class_1324 place(int x, String id) {
        // Each call makes a new block, so placing again at the same x replaces the block under
        // earlier players there while adding another player.
        class_2248 block = new class_2248();
        class_7923.field_41175.register(new class_2960(id), block);
        world.setBlockState(new class_2338(x, 63, 0), new class_2680(block));
        class_3222 player = new class_3222(world, x + 0.5, 64, 0.5);
        server.method_3760().method_14571().add(player);
        return player.method_5996(class_5134.field_23719);
    }

    private void tick() {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    private static PathSpeedConfig load(String json) throws Exception {
        Files.writeString(FILE, json);
        return PathSpeedConfig.load();
    }

    private static ClothConfigScreen openScreen() {
        // As the tests use the entries, index 0 is the enabled toggle, 2 is gravel's speed and 4
        // is the list of other block speeds.
        return (ClothConfigScreen) new PathSpeedModMenuIntegration().getModConfigScreenFactory().create(null);
    }

    @Test
    void startWritesDefaultsAndTickBoostsListedBlocks() throws Exception {
        new ExampleMod().onInitialize();
        assertTrue(Files.readString(FILE).contains("\"minecraft:coarse_dirt\": 1.1"));
        class_1324 onPath = place(0, "minecraft:dirt_path");
        class_1324 onStone = place(1, "minecraft:stone");
        tick();
        // The 0.1 base times dirt_path's default 1.3. Stone is not listed, so it keeps the base.
        assertEquals(0.13, onPath.method_6194(), 1e-9);
        assertEquals(0.1, onStone.method_6194(), 1e-9);
    }

    @Test
    void loadTurnsLegacyPathMultiplierIntoAnEntry() throws Exception {
        assertEquals(new PathSpeedConfig(true, Map.of("minecraft:dirt_path", 1.5)), load("{\"pathMultiplier\": 1.5}"));
        assertTrue(Files.readString(FILE).contains("blockSpeeds"));
    }

    @Test
    void screenSaveWritesFileAndSwapsLiveConfig() throws Exception {
        Files.writeString(FILE, "{\"enabled\": false, \"blockSpeeds\": {\"minecraft:gravel\": 1.2}}");
        new ExampleMod().onInitialize();
        ClothConfigScreen screen = openScreen();
        screen.getEntries().get(0).type("true");
        screen.getEntries().get(2).type("1.5");
        screen.getEntries().get(4).type("minecraft:stone=2");
        assertTrue(screen.save());
        // dirt_path and coarse_dirt were missing from the file, so their fields showed 1.0 and
        // saving wrote that value.
        PathSpeedConfig expected = new PathSpeedConfig(true, Map.of("minecraft:dirt_path", 1.0, "minecraft:gravel", 1.5, "minecraft:coarse_dirt", 1.0, "minecraft:stone", 2.0));
        assertEquals(expected, ExampleMod.getConfig());
        assertEquals(expected, PathSpeedConfig.load());
        class_1324 onGravel = place(0, "minecraft:gravel");
        class_1324 onStone = place(1, "minecraft:stone");
        tick();
        // Gravel gives 0.1 × 1.5 and stone gives 0.1 × 2.
        assertEquals(0.15, onGravel.method_6194(), 1e-9);
        assertEquals(0.2, onStone.method_6194(), 1e-9);
    }

    @Test
    void tickNeverStacksAndDropsTheBoost() throws Exception {
        new ExampleMod().onInitialize();
        class_1324 speed = place(0, "minecraft:dirt_path");
        tick();
        tick();
        // Two ticks still give 0.13, not 0.1 × 1.3 × 1.3 = 0.169, so the modifier is replaced
        // rather than added again.
        assertEquals(0.13, speed.method_6194(), 1e-9);
        // The first player steps off the dirt path.
        place(0, "minecraft:stone");
        tick();
        assertEquals(0.1, speed.method_6194(), 1e-9);
        place(0, "minecraft:gravel");
        ExampleMod.setConfig(ExampleMod.getConfig().withEnabled(false));
        tick();
        // Gravel is listed by default, but the mod is disabled, so no modifier applies.
        assertEquals(0.1, speed.method_6194(), 1e-9);
        // An entry of 1.0 adds no modifier, so one with the mod's id can still be added.
        ExampleMod.setConfig(new PathSpeedConfig(true, Map.of("minecraft:gravel", 1.0)));
        tick();
        // The test passes only if this call doesn't throw, since the stub attribute rejects a
        // second modifier with the same UUID.
        speed.method_26835(new class_1322(UUID.fromString("6b6fd778-f889-4c8b-9f8f-975d2d972a73"), "probe", 0.5, class_1322.class_1323.field_6331));
    }

    @Test
    void loadRepairsTheFile() throws Exception {
        // An empty file, a truncated one, and one whose entries have only a blank id or a null
        // speed all reload as the defaults with enabled true.
        for (String broken : List.of("", "{", "{\"enabled\": false, \"blockSpeeds\": {\" \": 2, \"minecraft:sand\": null}}")) {
            assertEquals(new PathSpeedConfig(true, DEFAULTS), load(broken));
            assertTrue(Files.readString(FILE).contains("minecraft:gravel"));
        }
        // The id is trimmed, enabled defaults to true when missing, and -2 is raised to 0.01.
        assertEquals(new PathSpeedConfig(true, Map.of("minecraft:stone", 0.01)), load("{\"blockSpeeds\": {\" minecraft:stone \": -2}}"));
    }

    @Test
    void screenListKeepsCoreEntriesAndReplacesTheRest() throws Exception {
        new ExampleMod().onInitialize();
        ClothConfigScreen screen = openScreen();
        // The items are a blank, one without =, an empty id, an empty value, zero, a negative, a
        // non-number and mixed case. Only the last one survives, lower-cased; unlike load, the
        // list drops bad speeds instead of clamping them.
        screen.getEntries().get(4).type(" ,none,=1.2,minecraft:a=,minecraft:b=0,minecraft:c=-1,minecraft:d=x,Minecraft:Sand=1.2");
        assertTrue(screen.save());
        // The list shows only the non-core entries, and saving it unchanged keeps the core ones.
        screen = openScreen();
        assertEquals(List.of("minecraft:sand=1.2"), screen.getEntries().get(4).getValue());
        assertTrue(screen.save());
        // The three core entries plus minecraft:sand.
        assertEquals(4, ExampleMod.getConfig().blockSpeeds().size());
        // Empty text splits into one blank item, which is dropped, leaving only the core entries
        // at their defaults.
        screen.getEntries().get(4).type("");
        assertTrue(screen.save());
        assertEquals(DEFAULTS, ExampleMod.getConfig().blockSpeeds());
    }
}
