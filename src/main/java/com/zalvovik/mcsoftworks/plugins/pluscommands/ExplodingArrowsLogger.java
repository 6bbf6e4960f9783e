/*
 * Prefixes log messages with the owning plugin's name and version and sends them to the shared
 * logger named "Minecraft".
 */
package com.zalvovik.mcsoftworks.plugins.pluscommands;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;

public class ExplodingArrowsLogger {
    private PlusCommands plugin;
    private Logger log;

    public ExplodingArrowsLogger(PlusCommands plugin) {
        this.plugin = plugin;
        this.log = Logger.getLogger("Minecraft");
    }

    /**
     * The description is re-read on every call, so each message comes out as "[<name> <version>] :
     * <msg>".
     */
    private String buildString(String msg) {
        final PluginDescriptionFile pdFile = plugin.getDescription();
        return new StringBuilder("[").append(pdFile.getName()).append(" ").append(pdFile.getVersion()).append("] : ").append(msg).toString();
    }

    public void info(String msg) {
        log.info(this.buildString(msg));
    }
    public void warn(String msg) {
        log.info(this.buildString(msg));
    }
    public void severe(String msg) {
        log.info(this.buildString(msg));
    }
}
