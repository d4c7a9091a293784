/*
 * Loads the config once at startup, then after every server tick goes through each player from the
 * server's player list and rewrites one attribute modifier based on the block found just below
 * that player. The config sits in a static field that the tick handler reads and setConfig
 * replaces, so a change made from the config screen takes effect on the next tick.
 */
package com.example;

import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExampleMod implements ModInitializer {
    public static final String MOD_ID = "pathspeed";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * A fixed id lets each tick find and remove the modifier it added on the tick before.
     */
    private static final UUID PATH_SPEED_BOOST_ID = UUID.fromString("6b6fd778-f889-4c8b-9f8f-975d2d972a73");
    private static PathSpeedConfig config;

    @Override
    public void onInitialize() {
        config = PathSpeedConfig.load();
        LOGGER.info("Loaded {} with {} configured block speed entries", MOD_ID, config.blockSpeeds().size());

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updatePathSpeed(player);
            }
        });
    }

    public static PathSpeedConfig getConfig() {
        return config;
    }

    public static void setConfig(PathSpeedConfig newConfig) {
        config = newConfig;
    }

    private static void updatePathSpeed(class_3222 player) {
        class_1324 speedAttribute = player.method_5996(class_5134.field_23719);
        if (speedAttribute == null) {
            return;
        }

        // Subtracting 0.05 pushes a y that sits exactly on a whole number into the block below, so
        // 64.0 becomes 63.95 before it is turned into a block position.
        class_2338 groundPos = class_2338.method_49637(player.method_23317(), player.method_5829().field_1322 - 0.05, player.method_23321());
        class_2248 groundBlock = player.method_37908().method_8320(groundPos).method_26204();
        class_2960 blockId = class_7923.field_41175.method_10221(groundBlock);
        // Blocks with no entry get 1.0, and a multiplier of 1.0 adds no modifier at all.
        double multiplier = config.getMultiplier(blockId.toString());
        boolean shouldBoost = config.enabled() && multiplier != 1.0;

        // Removing before adding keeps at most one modifier with this id, and clears the boost
        // once the player leaves a listed block or the mod is disabled.
        speedAttribute.method_6200(PATH_SPEED_BOOST_ID);
        if (shouldBoost) {
            // A multiplier of 1.3 gives an amount of 0.3, and a value below 1.0 such as 0.5 gives
            // -0.5.
            double amount = multiplier - 1.0;
            class_1322 modifier = new class_1322(
                PATH_SPEED_BOOST_ID,
                "path_speed_boost",
                amount,
                class_1322.class_1323.field_6331
            );
            speedAttribute.method_26835(modifier);
        }
    }
}
