/*
 * Builds a Cloth Config screen with a toggle, a number field for each of three fixed block ids,
 * and a text list for every other block id. Each entry's save consumer applies its own change to
 * whatever ExampleMod.getConfig returns at that moment, saves the file and installs the new
 * record. The core fields and the list split the blockSpeeds map between them:
 * removeCoreBlockLines hides the core ids from the list, and the list's consumer keeps only those
 * ids before adding its parsed lines.
 */
package com.example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class PathSpeedConfigScreenFactory {
    private static final String DIRT_PATH_ID = "minecraft:dirt_path";
    private static final String GRAVEL_ID = "minecraft:gravel";
    private static final String COARSE_DIRT_ID = "minecraft:coarse_dirt";

    private PathSpeedConfigScreenFactory() {
    }

    public static class_437 create(class_437 parent) {
        PathSpeedConfig currentConfig = ExampleMod.getConfig();

        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43470("Functional Paths Config"));

        // This runnable is empty because every entry persists its own change in its save consumer.
        builder.setSavingRunnable(() -> {
        });

        ConfigCategory general = builder.getOrCreateCategory(class_2561.method_43470("General"));
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        general.addEntry(
            entryBuilder.startBooleanToggle(class_2561.method_43470("Enable speed modifiers"), currentConfig.enabled())
                .setDefaultValue(true)
                .setSaveConsumer(enabled -> {
                    // Reads the live config rather than currentConfig, so changes already saved by
                    // other entries are not lost.
                    PathSpeedConfig updated = ExampleMod.getConfig().withEnabled(enabled);
                    PathSpeedConfig.save(updated);
                    ExampleMod.setConfig(updated);
                })
                .build()
        );

        // A core id with no entry shows 1.0, the value getMultiplier returns for absent ids; the
        // 0.01 minimum matches the clamp in PathSpeedConfig.
        general.addEntry(
            entryBuilder.startDoubleField(class_2561.method_43470("Dirt Path Multiplier"), currentConfig.getMultiplier(DIRT_PATH_ID))
                .setDefaultValue(1.3D)
                .setMin(0.01D)
                .setTooltip(class_2561.method_43470("Multiplier applied on " + DIRT_PATH_ID))
                .setSaveConsumer(value -> saveCoreBlockMultiplier(DIRT_PATH_ID, value))
                .build()
        );

        general.addEntry(
            entryBuilder.startDoubleField(class_2561.method_43470("Gravel Multiplier"), currentConfig.getMultiplier(GRAVEL_ID))
                .setDefaultValue(1.2D)
                .setMin(0.01D)
                .setTooltip(class_2561.method_43470("Multiplier applied on " + GRAVEL_ID))
                .setSaveConsumer(value -> saveCoreBlockMultiplier(GRAVEL_ID, value))
                .build()
        );

        general.addEntry(
            entryBuilder.startDoubleField(class_2561.method_43470("Coarse Dirt Multiplier"), currentConfig.getMultiplier(COARSE_DIRT_ID))
                .setDefaultValue(1.1D)
                .setMin(0.01D)
                .setTooltip(class_2561.method_43470("Multiplier applied on " + COARSE_DIRT_ID))
                .setSaveConsumer(value -> saveCoreBlockMultiplier(COARSE_DIRT_ID, value))
                .build()
        );

        // Builds lines such as minecraft:stone=1.15 in the map's own iteration order.
        List<String> blockSpeedLines = toEditableLines(currentConfig.blockSpeeds());
        general.addEntry(
            entryBuilder.startStrList(class_2561.method_43470("Additional Block Overrides (block_id=multiplier)"), removeCoreBlockLines(blockSpeedLines))
                .setDefaultValue(List.of("minecraft:stone=1.15"))
                .setTooltip(class_2561.method_43470("Examples: minecraft:stone=1.15, minecraft:moss_block=1.25"))
                .setSaveConsumer(lines -> {
                    // Only the core ids are kept, as their fields saved them, and then the parsed
                    // lines replace every other entry.
                    Map<String, Double> merged = new LinkedHashMap<>(ExampleMod.getConfig().blockSpeeds());
                    merged.keySet().retainAll(List.of(DIRT_PATH_ID, GRAVEL_ID, COARSE_DIRT_ID));
                    // A core id typed into the list overrides the value kept from its field,
                    // because putAll runs after retainAll.
                    merged.putAll(parseLines(lines));
                    PathSpeedConfig updated = ExampleMod.getConfig().withEntries(merged);
                    PathSpeedConfig.save(updated);
                    ExampleMod.setConfig(updated);
                })
                .build()
        );

        return builder.build();
    }

    private static void saveCoreBlockMultiplier(String blockId, double value) {
        Map<String, Double> merged = new LinkedHashMap<>(ExampleMod.getConfig().blockSpeeds());
        // Saving 1.0 stores an explicit entry, which the tick handler treats the same as having no
        // entry.
        merged.put(blockId, value);
        PathSpeedConfig updated = ExampleMod.getConfig().withEntries(merged);
        PathSpeedConfig.save(updated);
        ExampleMod.setConfig(updated);
    }

    private static List<String> toEditableLines(Map<String, Double> entries) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, Double> entry : entries.entrySet()) {
            lines.add(entry.getKey() + "=" + entry.getValue());
        }
        return lines;
    }

    private static List<String> removeCoreBlockLines(List<String> lines) {
        List<String> filtered = new ArrayList<>();
        for (String line : lines) {
            // Matching the id plus '=' drops exactly the lines toEditableLines made for the core
            // ids, and leaves longer ids such as minecraft:gravel_x alone even though they share a
            // prefix.
            if (line.startsWith(DIRT_PATH_ID + '=') || line.startsWith(GRAVEL_ID + '=') || line.startsWith(COARSE_DIRT_ID + '=')) {
                continue;
            }
            filtered.add(line);
        }
        return filtered;
    }

    private static Map<String, Double> parseLines(List<String> lines) {
        LinkedHashMap<String, Double> parsed = new LinkedHashMap<>();
        for (String rawLine : lines) {
            if (rawLine == null) {
                continue;
            }

            String line = rawLine.trim();
            if (line.isEmpty()) {
                continue;
            }

            int separatorIndex = line.indexOf('=');
            // Rejects "=1.2" (index 0), "minecraft:stone=" (index at the end) and lines with no
            // '=' (index -1).
            if (separatorIndex <= 0 || separatorIndex == line.length() - 1) {
                continue;
            }

            // Ids are lowercased, so "Minecraft:Stone = 1.15" becomes minecraft:stone mapped to
            // 1.15; a second '=' stays in the number text, so "a=b=1" fails to parse and is
            // skipped.
            String blockId = line.substring(0, separatorIndex).trim().toLowerCase(Locale.ROOT);
            String multiplierText = line.substring(separatorIndex + 1).trim();
            try {
                double multiplier = Double.parseDouble(multiplierText);
                // Zero, negative values and NaN are dropped here, while a small positive such as
                // 0.005 passes and is later raised to 0.01 by withEntries; for duplicate ids, the
                // later line wins.
                if (multiplier > 0.0D) {
                    parsed.put(blockId, multiplier);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return parsed;
    }
}
