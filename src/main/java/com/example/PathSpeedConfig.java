/*
 * Holds the enabled flag and a map from block id strings to speed multipliers, read from and
 * written to pathspeed.json in the Fabric config directory. load parses the file into a loose raw
 * class, cleans it with sanitize and writes the cleaned result back. It falls back to the built-in
 * defaults when the file is missing, empty or unreadable, or has no usable entries. Changes go
 * through withEntries and withEnabled, which return new records that callers then save and install
 * in ExampleMod.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public record PathSpeedConfig(boolean enabled, Map<String, Double> blockSpeeds) {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("pathspeed.json");
    private static final PathSpeedConfig DEFAULT = new PathSpeedConfig(
        true,
        Map.of(
            "minecraft:dirt_path", 1.3,
            "minecraft:gravel", 1.2,
            "minecraft:coarse_dirt", 1.1
        )
    );

    public static PathSpeedConfig load() {
        if (Files.notExists(CONFIG_PATH)) {
            // Writing the defaults here creates a file the user can then edit.
            save(DEFAULT);
            return DEFAULT;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            RawPathSpeedConfig rawConfig = GSON.fromJson(reader, RawPathSpeedConfig.class);
            // Gson returns null for an empty file, which lands here.
            if (rawConfig == null) {
                save(DEFAULT);
                return DEFAULT;
            }

            PathSpeedConfig safeConfig = sanitize(rawConfig);
            if (safeConfig.blockSpeeds().isEmpty()) {
                // Fall back to defaults when no usable entries remain.
                safeConfig = DEFAULT;
            }
            // Saving back rewrites the file in the record's shape, so a lone pathMultiplier turns
            // into a blockSpeeds entry and clamped or dropped entries are corrected on disk.
            save(safeConfig);
            return safeConfig;
        } catch (Exception e) {
            ExampleMod.LOGGER.error("Failed to load pathspeed config, using defaults", e);
            save(DEFAULT);
            return DEFAULT;
        }
    }

    public double getMultiplier(String blockId) {
        return blockSpeeds.getOrDefault(blockId, 1.0D);
    }

    public PathSpeedConfig withEntries(Map<String, Double> entries) {
        return new PathSpeedConfig(enabled, sanitizeEntries(entries));
    }

    public PathSpeedConfig withEnabled(boolean newEnabled) {
        // The existing map is passed on as is, without being sanitized again.
        return new PathSpeedConfig(newEnabled, blockSpeeds);
    }

    public static void save(PathSpeedConfig config) {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            ExampleMod.LOGGER.error("Failed to save pathspeed config", e);
        }
    }

    private static PathSpeedConfig sanitize(RawPathSpeedConfig rawConfig) {
        // A missing enabled key counts as true.
        boolean safeEnabled = rawConfig.enabled == null || rawConfig.enabled;
        Map<String, Double> inputEntries = rawConfig.blockSpeeds;

        // A lone pathMultiplier value applies to the dirt path.
        if ((inputEntries == null || inputEntries.isEmpty()) && rawConfig.pathMultiplier != null) {
            inputEntries = Map.of("minecraft:dirt_path", rawConfig.pathMultiplier);
        }

        return new PathSpeedConfig(safeEnabled, sanitizeEntries(inputEntries));
    }

    private static Map<String, Double> sanitizeEntries(Map<String, Double> entries) {
        LinkedHashMap<String, Double> safeEntries = new LinkedHashMap<>();
        if (entries == null) {
            return safeEntries;
        }

        for (Map.Entry<String, Double> entry : entries.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }

            // Trimming can merge keys: " minecraft:gravel" and "minecraft:gravel" collapse into
            // one, and whichever is iterated later wins.
            String key = entry.getKey().trim();
            if (key.isEmpty()) {
                continue;
            }

            // Values below 0.01, including zero and negatives, are raised to 0.01, so -2.0 becomes
            // 0.01.
            double safeMultiplier = Math.max(0.01D, entry.getValue());
            safeEntries.put(key, safeMultiplier);
        }

        return safeEntries;
    }

    /**
     * Boxed fields let sanitize tell an absent JSON key, which stays null, from a given value;
     * pathMultiplier exists only here and is never written back.
     */
    private static final class RawPathSpeedConfig {
        @SerializedName("enabled")
        Boolean enabled;

        @SerializedName("pathMultiplier")
        Double pathMultiplier;

        @SerializedName("blockSpeeds")
        Map<String, Double> blockSpeeds;
    }
}
