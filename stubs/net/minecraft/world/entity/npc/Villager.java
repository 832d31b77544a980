// Minecraft stand-in
package net.minecraft.world.entity.npc;

import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;

public class Villager extends Entity {
    private final AttributeInstance movementSpeed = new AttributeInstance();
    private final Brain brain = new Brain();
    public Component customName;
    public boolean invulnerable, noGravity;

    public void moveTo(double x, double y, double z, float yaw, float pitch) { teleportTo(x, y, z); }
    /**
     * The empty-bodied setters below, for rotation, name visibility, equipment, silence,
     * persistence and AI, change nothing here, unlike Minecraft's.
     */
    public void setYHeadRot(float rot) {}
    public void setYBodyRot(float rot) {}
    public void setCustomName(Component name) { customName = name; }
    public void setCustomNameVisible(boolean visible) {}
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {}
    public void setSilent(boolean silent) {}
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public void setPersistenceRequired() {}
    public void setNoAi(boolean noAi) {}
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void removeEffect(MobEffects effect) { effects.remove(effect); }
    /**
     * Every attribute gives the one speed instance here.
     */
    public AttributeInstance getAttribute(Attributes attribute) { return movementSpeed; }
    public Brain getBrain() { return brain; }
    public LookControl getLookControl() { return new LookControl(); }

    public static class LookControl {
        public void setLookAt(double x, double y, double z, float yawSpeed, float pitchSpeed) {}
    }
}
