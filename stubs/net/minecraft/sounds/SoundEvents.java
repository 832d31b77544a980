// Minecraft stand-in
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    public static final String BELL_BLOCK = "block.bell.use", UI_TOAST_CHALLENGE_COMPLETE = "ui.toast.challenge_complete";
    public static final Holder<String> RAID_HORN = () -> "event.raid.horn";
}
