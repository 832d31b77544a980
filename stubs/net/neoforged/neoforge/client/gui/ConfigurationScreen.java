// NeoForge stand-in
package net.neoforged.neoforge.client.gui;

import net.neoforged.fml.ModContainer;

public class ConfigurationScreen {
    public final ModContainer container;

    public ConfigurationScreen(ModContainer container, Object parent) { this.container = container; }
}
