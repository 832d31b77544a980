/*
 * Reuses the example scene on a dedicated server and checks the mod only from outside: through the
 * level's blocks and POIs, the villagers near the hall, the player's chat, and whether posted
 * events come back cancelled. JUnit builds a fresh instance for each test, so each test starts
 * from the constructor's scene, although every instance adds its colony to the one static colony
 * manager. omenTick grants Bad Omen and ticks once. poi gives the name of the POI type stored n
 * blocks above the hall, or null if there is none.
 */
package com.garnerex.example;

import static org.junit.jupiter.api.Assertions.*;

import com.minecolonies.api.blocks.ModBlocks;
import java.io.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.raid.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

// The jobs as a server runs them
class RaidFixTest extends RaidFixExample {
    RaidFixTest() {
        super(Dist.DEDICATED_SERVER);
    }

    @Test
    void loadConstructsEachModForItsSide() {
        assertEquals(1, loader.mods.size());
        assertEquals(2, new RaidFixExample(Dist.CLIENT).loader.mods.size());
    }

    @Test
    void clientSetupLogsTheUserName() {
        new Minecraft("Steve");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // Anything written to standard error during client setup is captured, and the old stream
        // is put back before the check.
        System.setErr(new PrintStream(log));
        new RaidFixExample(Dist.CLIENT).loader.bus.post(new FMLClientSetupEvent());
        System.setErr(err);
        assertTrue(log.toString().contains("MINECRAFT NAME >> Steve"));
    }

    @Test
    void configButtonOpensTheModsConfigurationScreen() {
        ModContainer mod = new RaidFixExample(Dist.CLIENT).loader.container;
        assertSame(mod, ((ConfigurationScreen) mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null)).container);
    }

    @Test
    void placedTownHallGetsItsMeetingBellTwoAbove() {
        // A bell placed nine above is no town hall, so nothing may appear two above it, at eleven.
        loader.bus.post(new BlockEvent.EntityPlaceEvent(level, hall.above(9), Blocks.BELL.defaultBlockState()));
        // One placed below keeps the town hall two above it
        loader.bus.post(new BlockEvent.EntityPlaceEvent(level, hall.below(2), above(0)));
        loader.bus.post(new BlockEvent.EntityPlaceEvent(level, hall, above(0)));
        assertTrue(above(1).isAir() && above(2).is(Blocks.BELL) && poi(2).equals("meeting") && above(11).isAir());
    }

    @Test
    void badOmenNearTheTownHallSetsUpOneSentinel() {
        omenTick();
        // A second Bad Omen tick must neither add a sentinel nor send another chat message.
        omenTick();
        Villager sentinel = sentinels().get(0);
        assertTrue(above(1).is(Blocks.COMPOSTER) && sentinels().size() == 1 && sentinel.invulnerable && player.messages.size() == 1);
        // The bell is expected one step clockwise of the hall's facing, so east gives south.
        assertEquals(List.of(Direction.SOUTH, "farmer", "meeting"), List.of(above(2).getValue(BellBlock.FACING), poi(1), poi(2)));
    }

    @Test
    void setupNeedsOmenColonyAndTwoClearBlocks() {
        tick();
        player.effects.add(MobEffects.RAID_OMEN);
        // At x 200 the player is 192 blocks off on x, outside the colony's 64. At 8 0 48 it is
        // inside the colony square but 40 blocks from the hall, and neither place may set anything
        // up.
        player.teleportTo(200, 0, 8);
        tick();
        player.teleportTo(8, 0, 48);
        tick();
        player.teleportTo(14, 0, 20);
        level.setBlock(hall.above(), Blocks.BELL.defaultBlockState(), 3);
        tick();
        assertTrue(sentinels().isEmpty() && above(2).isAir());
        assertEquals(List.of("[action bar] ⚠ [Raid Fix] Please clear 2 blocks above the Townhall block to start the Raid!"), player.messages);
        // No facing counts as north
        level.setBlock(hall.above(), Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(hall, ModBlocks.blockHutTownHall.defaultBlockState(), 3);
        tick();
        assertEquals(Direction.EAST, above(2).getValue(BellBlock.FACING));
    }

    @Test
    void duringARaidTheBlocksGoAndTheSentinelWaitsUnderTheTownHall() {
        omenTick();
        // An unstarted raid registered at the hall is enough to clear both blocks and park the
        // sentinel at y -1 without gravity.
        level.raids.add(new Raid(hall));
        omenTick();
        omenTick();
        Villager sentinel = sentinels().get(0);
        assertTrue(above(1).isAir() && above(2).isAir() && sentinel.noGravity && sentinel.getY() == -1);
    }

    @Test
    void raidersOfAStartedRaidGoOnceTowardsTheDirectionNamed() {
        String[] names = {"East", "Southeast", "South", "Southwest", "West", "Northwest", "North", "Northeast"};
        Raid raid = new Raid(hall);
        level.raids.add(raid);
        Raider first = raider(raid), other = raider(new Raid(hall));
        // The raid is not started yet, so this tick must send no chat.
        tick();
        assertTrue(player.messages.isEmpty());
        raid.started = true;
        for (int k = 0; k < 8; k++) {
            double angle = k * Math.PI / 4;
            // nextDouble returns the angle as a fraction of a full turn, for example 0.25 for k 2.
            // The check then needs the raider more than 40 blocks along that direction; for a
            // quarter turn that means z above 48, which is south.
            level.random = new Random() { @Override public double nextDouble() { return angle / (2 * Math.PI); } };
            Raider raider = k == 0 ? first : raider(raid);
            tick();
            assertTrue(player.messages.get(k).endsWith("] " + names[k] + " Raid detected!"));
            assertTrue(Math.cos(angle) * (raider.getX() - 8) + Math.sin(angle) * (raider.getZ() - 8) > 40, names[k]);
        }
        // The first went east once; the other raid's stayed
        assertTrue(Math.abs(first.getZ() - 8) < 10 && first.getY() == 0 && other.getX() == 10);
    }

    @Test
    void heroOfTheVillageClearsTheRaidSetup() {
        omenTick();
        player.effects.add(MobEffects.HERO_OF_THE_VILLAGE);
        tick();
        // Both ticks under Hero of the Village together add only the one victory message.
        tick();
        assertTrue(above(1).isAir() && above(2).isAir() && sentinels().isEmpty() && poi(1) == null && poi(2) == null);
        assertTrue(player.messages.size() == 2 && player.messages.get(1).contains("Victory!"));
    }

    @Test
    void onlyTheSentinelIsProtected() {
        omenTick();
        for (Villager villager : List.of(sentinels().get(0), new Villager())) {
            // The sentinel is told apart by its tags. The plain villager has none and is not in
            // the level.
            boolean sentinel = !villager.getTags().isEmpty();
            assertEquals(sentinel, loader.bus.post(new AttackEntityEvent(villager)).isCanceled());
            assertEquals(sentinel, loader.bus.post(new PlayerInteractEvent.EntityInteract(villager)).isCanceled());
        }
    }

    @Test
    void onlyBellAndComposterAboveATownHallAreProtected() {
        for (int n = 0; n < 4; n++) {
            // n 0 breaks a hall block one above, n 1 a bell one above, n 2 a composter two above
            // and n 3 a bell three above. Only n 1 and n 2 may be cancelled.
            BlockState state = (n == 0 ? ModBlocks.blockHutTownHall : n == 2 ? Blocks.COMPOSTER : Blocks.BELL).defaultBlockState();
            assertEquals(n == 1 || n == 2, loader.bus.post(new BlockEvent.BreakEvent(level, hall.above(Math.max(n, 1)), state)).isCanceled());
        }
    }

    private void omenTick() {
        player.effects.add(MobEffects.BAD_OMEN);
        tick();
    }

    private String poi(int n) {
        var type = level.getPoiManager().types.get(hall.above(n));
        return type == null ? null : type.value();
    }
}
