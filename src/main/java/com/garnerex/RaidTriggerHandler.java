/*
 * Drives a raid workflow around a MineColonies town hall from a once-per-second check of each
 * server player inside a colony. While a player within 32 blocks has Bad Omen or Raid Omen but not
 * Hero of the Village, it places a composter and bell above the hut, registers them as farmer and
 * meeting POIs, and spawns or refreshes a tagged anchor villager. Once a raid is found at the hut,
 * it clears both blocks and parks the anchor under the hut. Started raids get untagged raiders
 * moved in batches to a random point past the colony edge, and Hero of the Village triggers
 * removal of blocks, POIs and anchors. Entity tags carry state between ticks, and cancelled events
 * protect the anchor and the blocks.
 */
package com.garnerex;

import com.minecolonies.api.blocks.ModBlocks;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "minecolonies_raid_fix")
public class RaidTriggerHandler {
    /**
     * Marks the anchor villager; attack and interact cancelling, lookup and cleanup all find it by
     * this tag, so villagers already tagged with another value would no longer be found.
     */
    private static final String ANCHOR_TAG = "TownHallRaidAnchor";
    /**
     * Added to the anchor after the first omen notice, so the chat message and sounds play once
     * per anchor rather than every second.
     */
    private static final String NOTIFIED_TAG = "RaidNotified";

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Uses the player's own tick counter, so the checks run once every 20 ticks, one
            // second at the normal tick rate.
            if (player.tickCount % 20 != 0) return;

            ServerLevel level = player.serverLevel();
            BlockPos playerPos = player.blockPosition();

            // Only players whose block position lies inside a colony go further; the colony center
            // serves as the town hall position for every helper.
            IColony colony = IColonyManager.getInstance().getIColony(level, playerPos);
            if (colony == null) return;

            BlockPos townHallPos = colony.getCenter();
            if (townHallPos == null) return;

            // Set up POIs and the anchor villager while the player carries Bad Omen or Raid Omen, and not Hero of the Village, near the town hall
            if (!player.hasEffect(MobEffects.HERO_OF_THE_VILLAGE) && (player.hasEffect(MobEffects.BAD_OMEN) || player.hasEffect(MobEffects.RAID_OMEN))) {
                // Setup needs the player within 32 blocks of the hut, while raider redirection and
                // cleanup use a wider 64-block radius.
                if (playerPos.closerThan(townHallPos, 32.0)) {
                    ensurePoiAndVillager(level, player, townHallPos);
                }
            }

            // Redirect raiders while the player is near the town hall
            if (playerPos.closerThan(townHallPos, 64.0)) {
                // Runs with or without an omen; the helper returns early unless a started raid is
                // found at the hut.
                handleDirectionalRaidTeleport(level, player, townHallPos);
            }
            
            // Auto Cleanup if the raid has been defeated (after Hero of the Village is applied)
            if (player.hasEffect(MobEffects.HERO_OF_THE_VILLAGE) && playerPos.closerThan(townHallPos, 64.0)) {
                // Repeats every second while the effect lasts; block and POI removal run each
                // time, the victory message only when an anchor is found.
                cleanupRaidAnchor(level, player, townHallPos);
            }
        }
    }

    /**
     * Cancels any player attack whose target carries the anchor tag.
     */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (event.getTarget() instanceof Villager villager && villager.getTags().contains(ANCHOR_TAG)) {
            event.setCanceled(true);
        }
    }

    /**
     * Cancels right-click interaction with the anchor, so players cannot open its trading screen.
     */
    @SubscribeEvent
    public static void onVillagerInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getTarget() instanceof Villager villager && villager.getTags().contains(ANCHOR_TAG)) {
            event.setCanceled(true);
        }
    }

    /**
     * Breaking a bell or composter is cancelled when the block one or two below is a town hall
     * hut, covering the composter one above and the bell two above, and also any bell or composter
     * placed in either slot by hand.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        
        BlockPos pos = event.getPos();
        if (event.getState().is(Blocks.BELL) || event.getState().is(Blocks.COMPOSTER)) {
            BlockPos townHallPos = pos.below();
            BlockPos townHallPos2 = pos.below(2);
            if (level.getBlockState(townHallPos).getBlock() == ModBlocks.blockHutTownHall || 
                level.getBlockState(townHallPos2).getBlock() == ModBlocks.blockHutTownHall) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Called every second while the omen conditions hold, so it reuses existing blocks, POIs, the
     * anchor and its memories instead of creating duplicates.
     */
    private static void ensurePoiAndVillager(ServerLevel level, ServerPlayer player, BlockPos townHallPos) {
        BlockPos composterPos = townHallPos.above();
        BlockPos bellPos = townHallPos.above(2);
        
        boolean hasComposter = level.getBlockState(composterPos).is(Blocks.COMPOSTER);
        boolean hasBell = level.getBlockState(bellPos).is(Blocks.BELL);
        
        // A slot counts as usable when it is air or already holds the expected block. Anything
        // else, such as a bell in the composter slot, aborts with an action-bar warning.
        boolean canPlaceComposter = level.getBlockState(composterPos).isAir() || hasComposter;
        boolean canPlaceBell = level.getBlockState(bellPos).isAir() || hasBell;
        
        if (!canPlaceComposter || !canPlaceBell) {
            player.sendSystemMessage(Component.empty()
                    .append(Component.literal("⚠ [Raid Fix] ").withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                    .append(Component.literal("Please clear 2 blocks above the Townhall block to start the Raid!").withStyle(ChatFormatting.RED)), true);
            return;
        }

        // The bell faces clockwise from the town hall facing, defaulting to north
        Direction townHallFacing = Direction.NORTH;
        // Blocks without a horizontal FACING property throw from getValue, and the catch keeps the
        // north default; a hut facing east gives a bell facing south.
        try {
            townHallFacing = level.getBlockState(townHallPos).getValue(HorizontalDirectionalBlock.FACING);
        } catch (Exception ignored) {}
        
        Direction bellFacing = townHallFacing.getClockWise();

        // Determine if a raid is active
        boolean isRaid = level.getRaidAt(townHallPos) != null || level.getRaidAt(composterPos) != null || level.getRaidAt(bellPos) != null;

        // Raid presence is checked at the hut, composter and bell positions. Blocks and POIs are
        // only created before a raid, since the raid branch at the end removes the blocks again.
        if (!isRaid) {
            if (!hasComposter) level.setBlock(composterPos, Blocks.COMPOSTER.defaultBlockState(), 3);
            if (!hasBell) {
                // The bell stands on the floor, resting on the composter below it.
                BlockState bellState = Blocks.BELL.defaultBlockState()
                        .setValue(BellBlock.FACING, bellFacing)
                        .setValue(BellBlock.ATTACHMENT, BellAttachType.FLOOR);
                level.setBlock(bellPos, bellState, 3);
            }
            
            // Assign POIs only when no raid is active
            PoiManager poiManager = level.getPoiManager();
            // An existing POI of any type skips registration; if the registry or the farmer type
            // cannot be resolved, the Optional is empty and nothing is added.
            if (!poiManager.exists(composterPos, p -> true)) {
                level.registryAccess().registry(Registries.POINT_OF_INTEREST_TYPE)
                        .flatMap(reg -> reg.getHolder(PoiTypes.FARMER))
                        .ifPresent(holder -> poiManager.add(composterPos, holder));
            }
            if (!poiManager.exists(bellPos, p -> true)) {
                level.registryAccess().registry(Registries.POINT_OF_INTEREST_TYPE)
                        .flatMap(reg -> reg.getHolder(PoiTypes.MEETING))
                        .ifPresent(holder -> poiManager.add(bellPos, holder));
            }
        }

        // The box reaches 6 blocks out from the hut block and covers both the spawn spot above the
        // hut and the raid spot below it, so later calls find the same villager; only the first
        // match is used.
        List<Villager> villagers = level.getEntitiesOfClass(Villager.class, new AABB(townHallPos).inflate(6.0), 
                v -> v.getTags().contains(ANCHOR_TAG));
        
        Villager anchor;
        if (!villagers.isEmpty()) {
            anchor = villagers.get(0);
            // Keep the anchor looking at the player
            anchor.getLookControl().setLookAt(player.getX(), player.getEyeY(), player.getZ(), 30f, 30f);
        } else {
            anchor = EntityType.VILLAGER.create(level);
            // A null from create leaves this call without an anchor; the next check tries again.
            if (anchor == null) return;
            
            // Calculate spawn rotation so the villager faces the player directly on spawn
            double dx = player.getX() - (composterPos.getX() + 0.5);
            double dz = player.getZ() - (composterPos.getZ() + 0.5);
            // atan2 gives the angle from the composter center to the player, measured from +X
            // toward +Z, and subtracting 90 converts it to yaw, where 0 faces +Z. Example: player
            // 5 blocks south (dx 0, dz 5) gives 90 and yaw 0; player east (dx 5, dz 0) gives yaw
            // -90.
            float yaw = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90f;
            anchor.moveTo(composterPos.getX() + 0.5, composterPos.getY(), composterPos.getZ() + 0.5, yaw, 0f);
            anchor.setYHeadRot(yaw);
            anchor.setYBodyRot(yaw);
            anchor.addTag(ANCHOR_TAG);
            anchor.setCustomName(Component.literal("🛡 Raid Sentinel")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
            anchor.setCustomNameVisible(true);
            anchor.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.DIAMOND_HELMET));
            anchor.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE));
            anchor.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
            
            level.addFreshEntity(anchor);
        }

        // Re-applied on every call, to a found anchor as well as a newly spawned one.
        anchor.setSilent(true);
        anchor.setInvulnerable(true);
        anchor.setPersistenceRequired();
        // AI stays on so the look control can keep turning the anchor toward the player.
        anchor.setNoAi(false);
        
        // Near-zero movement speed so it stays in place
        if (anchor.getAttribute(Attributes.MOVEMENT_SPEED) != null) {
            // The attribute is null-checked first; 0.0001 leaves walking negligible without
            // disabling movement logic.
            anchor.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.0001);
        }
        if (anchor.hasEffect(MobEffects.INVISIBILITY)) anchor.removeEffect(MobEffects.INVISIBILITY);
        
        // Point the job site and meeting point memories at the composter and bell
        if (!anchor.getBrain().hasMemoryValue(MemoryModuleType.JOB_SITE)) {
            // Memories are set only when absent, so existing job site and meeting point entries
            // are kept.
            anchor.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(level.dimension(), composterPos));
        }
        if (!anchor.getBrain().hasMemoryValue(MemoryModuleType.MEETING_POINT)) {
            anchor.getBrain().setMemory(MemoryModuleType.MEETING_POINT, GlobalPos.of(level.dimension(), bellPos));
        }

        // The tag stays on the anchor, so this notice, the bell toll and the raid horn play once
        // per anchor; a null player in playSound sends the sounds to every nearby player.
        if (!anchor.getTags().contains(NOTIFIED_TAG)) {
            anchor.addTag(NOTIFIED_TAG);
            Component notify = Component.empty()
                .append(Component.literal("⚔ [Raid Fix] ").withStyle(ChatFormatting.DARK_RED, ChatFormatting.BOLD))
                .append(Component.literal("A dark omen shadows the town! The ").withStyle(ChatFormatting.RED))
                .append(Component.literal("Raid Sentinel").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal(" has summoned the invaders!").withStyle(ChatFormatting.RED));
            player.sendSystemMessage(notify, false);
            level.playSound(null, townHallPos, SoundEvents.BELL_BLOCK, SoundSource.BLOCKS, 2.0f, 0.5f);
            level.playSound(null, townHallPos, SoundEvents.RAID_HORN.value(), SoundSource.NEUTRAL, 1.5f, 1.0f);
        }

        // Active Raid Protection:
        if (isRaid) {
            // Remove the bell and composter during the raid
            if (level.getBlockState(bellPos).is(Blocks.BELL)) level.setBlock(bellPos, Blocks.AIR.defaultBlockState(), 3);
            if (level.getBlockState(composterPos).is(Blocks.COMPOSTER)) level.setBlock(composterPos, Blocks.AIR.defaultBlockState(), 3);

            // Move the anchor below the town hall block and disable gravity
            anchor.teleportTo(townHallPos.getX() + 0.5, townHallPos.getY() - 1.0, townHallPos.getZ() + 0.5);
            // With gravity off, the anchor stays one block under the hut instead of falling; the
            // teleport repeats on every call during the raid.
            anchor.setNoGravity(true);
        }
    }

    /**
     * Sends every raider of the started raid at the hut that lacks the TeleportedDir tag to one
     * random point outside the colony in a single compass direction, and announces that direction
     * to the player.
     */
    private static void handleDirectionalRaidTeleport(ServerLevel level, ServerPlayer player, BlockPos townHallPos) {
        Raid raid = level.getRaidAt(townHallPos);
        if (raid == null || !raid.isStarted()) return;

        // The tag limits each raider to one move; raiders that join later are untagged and leave
        // in a new batch, with a fresh random direction, on a later check.
        List<Raider> raiders = level.getEntitiesOfClass(Raider.class, new AABB(townHallPos).inflate(256.0),
                r -> r.getCurrentRaid() == raid && !r.getTags().contains("TeleportedDir"));

        if (raiders.isEmpty()) return;

        double angle = level.random.nextDouble() * 2 * Math.PI;
        double dx = Math.cos(angle);
        double dz = Math.sin(angle);
        double degree = Math.toDegrees(angle);
        // toDegrees yields 0 to 360, and values above 180 shift into -180 to 180 for
        // getDirectionName. Example: 3.5 rad is about 200.5 degrees, becomes -159.5 and reads
        // West.
        if (degree > 180) degree -= 360;
        String direction = getDirectionName(degree);

        // Find a spot in that direction outside the colony
        double dist = 80.0;
        // Mutable copy of the hut position; the loop moves it outward and the per-raider offsets
        // are taken from it.
        BlockPos.MutableBlockPos targetBase = townHallPos.mutable();
        
        IColony colony = IColonyManager.getInstance().getIColony(level, townHallPos);
        if (colony != null) {
            // Find colony boundary roughly by stepping out
            double stepSize = 5.0;
            double curDist = 0;
            // Walks outward while the point is still in the colony, each step adding 5 to 10
            // blocks, until it leaves the colony or 300 blocks are passed. Example: steps 7, 9 and
            // 6 give 22; with dx 0.6 and dz 0.8 the point is hut plus (13, 0, 17), as the int cast
            // truncates.
            while (colony.isCoordInColony(level, targetBase) && curDist < 300) {
                curDist += stepSize + (level.random.nextDouble() * stepSize);
                targetBase.set(townHallPos.getX() + (int)(dx * curDist), townHallPos.getY(), townHallPos.getZ() + (int)(dz * curDist));
            }
        } else {
            // Without a colony the point sits a fixed 80 blocks out.
            targetBase.set(townHallPos.getX() + (int)(dx * dist), townHallPos.getY(), townHallPos.getZ() + (int)(dz * dist));
        }

        // Notify
        player.sendSystemMessage(Component.empty()
            .append(Component.literal("⚠ [Raid Fix] ").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
            .append(Component.literal(direction + " Raid detected!").withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD)), false);

        for (Raider raider : raiders) {
            raider.addTag("TeleportedDir");
            
            // Random offset around cluster center
            int offX = level.random.nextInt(17) - 8;
            int offZ = level.random.nextInt(17) - 8;
            BlockPos spawnPos = targetBase.offset(offX, 0, offZ);
            
            // Find surface
            spawnPos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, spawnPos);
            
            // Ensure chunk is loaded
            level.getChunk(spawnPos);

            // Y comes from the MOTION_BLOCKING_NO_LEAVES heightmap, the first free spot above the
            // top solid block, so raiders land on the surface; the poof particles mark each
            // arrival.
            raider.teleportTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5);
            level.sendParticles(ParticleTypes.POOF, spawnPos.getX() + 0.5, spawnPos.getY() + 0.5, spawnPos.getZ() + 0.5, 15, 0.2, 0.5, 0.2, 0.05);
        }
    }

    /**
     * Maps a signed angle to eight 45-degree sectors centered on compass points, with East at 0
     * and South at 90 because +Z points south; West wraps across ±180. Example: 100 gives South,
     * -100 gives North.
     */
    private static String getDirectionName(double degree) {
        if (degree >= -22.5 && degree < 22.5) return "East";
        if (degree >= 22.5 && degree < 67.5) return "Southeast";
        if (degree >= 67.5 && degree < 112.5) return "South";
        if (degree >= 112.5 && degree < 157.5) return "Southwest";
        if (degree >= 157.5 || degree < -157.5) return "West";
        if (degree >= -157.5 && degree < -112.5) return "Northwest";
        if (degree >= -112.5 && degree < -67.5) return "North";
        // Only -67.5 to -22.5 reaches here.
        return "Northeast";
    }

    /**
     * Clears blocks only if they are still a bell or composter, so other blocks placed there stay.
     */
    private static void cleanupRaidAnchor(ServerLevel level, ServerPlayer player, BlockPos townHallPos) {
        BlockPos composterPos = townHallPos.above();
        BlockPos bellPos = townHallPos.above(2);

        // Revert the Bell and Composter back to Air
        if (level.getBlockState(bellPos).is(Blocks.BELL)) level.setBlock(bellPos, Blocks.AIR.defaultBlockState(), 3);
        if (level.getBlockState(composterPos).is(Blocks.COMPOSTER)) level.setBlock(composterPos, Blocks.AIR.defaultBlockState(), 3);
        
        // POI entries at both positions are dropped as well.
        level.getPoiManager().remove(bellPos);
        level.getPoiManager().remove(composterPos);

        List<Villager> anchors = level.getEntitiesOfClass(Villager.class, new AABB(townHallPos).inflate(6.0), 
                v -> v.getTags().contains(ANCHOR_TAG));
        
        // Particles, message and sound follow only when anchors were found and discarded, so later
        // cleanup calls in the same effect stay silent.
        if (!anchors.isEmpty()) {
            for (Villager anchor : anchors) {
                level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, anchor.getX(), anchor.getY() + 1.0, anchor.getZ(), 40, 0.5, 0.5, 0.5, 0.1);
                anchor.discard();
            }
            Component cleanup = Component.empty()
                .append(Component.literal("✨ [Raid Fix] ").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal("Victory! The town is safe. The ").withStyle(ChatFormatting.GREEN))
                .append(Component.literal("Raid Sentinel").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal(" fades away.").withStyle(ChatFormatting.GREEN));
            player.sendSystemMessage(cleanup, false);
            level.playSound(null, player.blockPosition(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }
}
