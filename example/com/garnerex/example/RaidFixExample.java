/*
 * Builds a scene for the mod's handlers and drives them by posting events on the loader's bus. The
 * scene has one level, one colony of radius 64 around a town hall at 8 0 8 facing east, and a
 * player at 14 0 20 inside that colony. tick moves tickCount on by 20 and posts one player tick
 * event. show ticks once, then prints the two blocks above the hall, the player's chat since the
 * previous show, and each entity not removed within 256 blocks. main runs a client session through
 * client setup, the config screen, hall placement, Bad Omen, a started raid and Hero of the
 * Village.
 */
package com.garnerex.example;

import com.garnerex.*;
import com.minecolonies.api.blocks.ModBlocks;
import com.minecolonies.api.colony.*;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.raid.*;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.*;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

// The example, also the tests' scene
public class RaidFixExample {
    final ModLoader loader;
    final ServerLevel level = new ServerLevel();
    final BlockPos hall = new BlockPos(8, 0, 8);
    final ServerPlayer player = new ServerPlayer(level);

    RaidFixExample(Dist dist) {
        // Which of the four classes are constructed or registered depends on the side listed in
        // their annotations, so the tests expect one mod instance on a dedicated server and two on
        // a client.
        loader = new ModLoader(dist, MinecoloniesRaidFixMod.class, MinecoloniesRaidFixClient.class, BlockPlaceHandler.class, RaidTriggerHandler.class);
        // The manager is one static instance shared by every scene, so each constructor adds
        // another colony to the same list. isCoordInColony compares levels by identity, so
        // getIColony for this scene's level can only match this scene's colony.
        IColonyManager.getInstance().colonies.add(new IColony(level, hall, 64));
        level.setBlock(hall, ModBlocks.blockHutTownHall.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.EAST), 3);
        player.teleportTo(14, 0, 20);
    }

    // A second of play
    void tick() {
        player.tickCount += 20;
        loader.bus.post(new PlayerTickEvent.Post(player));
    }

    BlockState above(int n) {
        return level.getBlockState(hall.above(n));
    }

    List<Villager> sentinels() {
        // The hall's one-block box grown by 6 each way spans x and z from 2 up to, but not
        // including, 15, and y from -6 to 7. It therefore also finds a villager held at y -1 under
        // the hall.
        return level.getEntitiesOfClass(Villager.class, new AABB(hall).inflate(6), v -> true);
    }

    Raider raider(Raid raid) {
        Raider raider = new Raider(raid);
        raider.teleportTo(10, 0, 4);
        level.addFreshEntity(raider);
        return raider;
    }

    // A client with its integrated server
    public static void main(String[] args) {
        new Minecraft("Steve");
        RaidFixExample game = new RaidFixExample(Dist.CLIENT);
        var bus = game.loader.bus;
        bus.post(new FMLClientSetupEvent());
        ModContainer mod = game.loader.container;
        System.out.println("Config: " + mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null).getClass());
        bus.post(new BlockEvent.EntityPlaceEvent(game.level, game.hall, game.above(0)));
        game.show("Town hall placed");
        game.player.effects.add(MobEffects.BAD_OMEN);
        game.show("Bad Omen");
        Villager sentinel = game.sentinels().get(0);
        System.out.println("Cancelled: attack " + bus.post(new AttackEntityEvent(sentinel)).isCanceled() + ", talk "
                + bus.post(new PlayerInteractEvent.EntityInteract(sentinel)).isCanceled() + ", break the bell "
                + bus.post(new BlockEvent.BreakEvent(game.level, game.hall.above(2), game.above(2))).isCanceled());
        Raid raid = new Raid(game.hall);
        raid.started = true;
        game.level.raids.add(raid);
        for (int i = 0; i < 3; i++) game.raider(raid);
        game.show("Raid started");
        game.level.raids.clear();
        game.player.effects.add(MobEffects.HERO_OF_THE_VILLAGE);
        game.show("Hero of the Village");
    }

    void show(String step) {
        tick();
        System.out.println("== " + step + ", above the town hall: " + above(1).getBlock().name() + ", " + above(2).getBlock().name());
        player.messages.forEach(m -> System.out.println("  chat: " + m));
        player.messages.clear();
        for (Entity e : level.getEntitiesOfClass(Entity.class, new AABB(hall).inflate(256), e -> true)) {
            String name = e instanceof Villager v ? v.customName.getString() : "raider";
            System.out.printf("  %s at %.1f %.1f %.1f%n", name, e.getX(), e.getY(), e.getZ());
        }
    }
}
