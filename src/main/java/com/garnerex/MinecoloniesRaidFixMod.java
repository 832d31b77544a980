/*
 * Declares the minecolonies_raid_fix mod class and one public static logger for it.
 */
package com.garnerex;

import net.neoforged.fml.common.Mod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("minecolonies_raid_fix")
public class MinecoloniesRaidFixMod {
    public static final Logger LOGGER = LoggerFactory.getLogger(MinecoloniesRaidFixMod.class);
}
