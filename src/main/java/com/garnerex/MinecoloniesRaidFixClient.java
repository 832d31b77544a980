/*
 * Client-only entry point: the mod loader calls the constructor with the mod's container, which
 * registers NeoForge's stock configuration screen as the config GUI, and a client setup listener
 * logs a greeting and the local user's name.
 */
package com.garnerex;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "minecolonies_raid_fix", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "minecolonies_raid_fix", value = Dist.CLIENT)
public class MinecoloniesRaidFixClient {
    public MinecoloniesRaidFixClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Runs once during client setup; it only writes to the log.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        MinecoloniesRaidFixMod.LOGGER.info("HELLO FROM CLIENT SETUP");
        MinecoloniesRaidFixMod.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
