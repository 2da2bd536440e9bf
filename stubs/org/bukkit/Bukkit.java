// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static PluginManager pluginManager;
	static CommandMap commandMap;
	static Map<String, Player> players = new HashMap<>();

	private Bukkit() {
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandMap getCommandMap() {
		return commandMap;
	}

	/** The online player of that name, or null. */
	public static Player getPlayerExact(String name) {
		// Case-sensitive here; Bukkit's getPlayerExact ignores case.
		Player p = players.get(name);
		return p != null && p.isOnline() ? p : null;
	}
}
