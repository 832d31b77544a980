/*
 * Runs on the server when an entity places a MineColonies town hall hut block. It puts a bell two
 * blocks above the hut if that spot is air. It then registers that spot as a meeting-point POI
 * unless a POI already sits there.
 */
package com.garnerex;

import com.minecolonies.api.blocks.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = "minecolonies_raid_fix")
public class BlockPlaceHandler {
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        if (event.getPlacedBlock().getBlock() == ModBlocks.blockHutTownHall) {
            BlockPos townHallPos = event.getPos();
            BlockPos bellPos = townHallPos.above(2);

            if (level.getBlockState(bellPos).isAir()) {
                level.setBlock(bellPos, Blocks.BELL.defaultBlockState(), 3);
            }
            
            // Register the bell as a meeting point POI
            PoiManager poiManager = level.getPoiManager();
            // The predicate accepts any POI type, so any existing POI at the bell spot skips
            // registration. This also runs when the spot held another block and no bell was
            // placed.
            if (!poiManager.exists(bellPos, p -> true)) {
                level.registryAccess().registry(Registries.POINT_OF_INTEREST_TYPE)
                        .flatMap(reg -> reg.getHolder(PoiTypes.MEETING))
                        .ifPresent(holder -> poiManager.add(bellPos, holder));
            }
        }
    }
}
