/*
 * Hands Mod Menu the screen factory's create method, which Mod Menu calls with the parent screen
 * to open the config screen.
 */
package com.example;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PathSpeedModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PathSpeedConfigScreenFactory::create;
    }
}
