// Stand-in for a Minecraft server's own main, as the console start: loads the plug-in that
// plugin.yml names, then lets players typed on standard input join, run commands and quit.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleServer {

	private ConsoleServer() {
	}

	public static void main(String[] args) throws Exception {
		start(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			type(line);
		}
	}

	/** A new server with no players: loads and enables the plug-in with pluginsFolder/<name>/ as its data folder. */
	public static void start(File pluginsFolder) throws Exception {
		Bukkit.pluginManager = new PluginManager();
		Bukkit.commandMap = new CommandMap();
		Bukkit.players.clear();
		// plugin.yml's "key: value" lines read as properties
		Properties description = new Properties();
		try (InputStream in = ConsoleServer.class.getResourceAsStream("/plugin.yml")) {
			description.load(in);
		}
		// A quoted main value keeps its quotes here, unlike Bukkit's YAML reading.
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, description.getProperty("name")));
		plugin.onLoad();
		plugin.onEnable();
	}

	/** One console line: "join <name> [permission ...]", "quit <name>" or "<name> <command line>". */
	public static void type(String line) {
		String[] words = line.trim().split(" +", 2);
		String rest = words.length > 1 ? words[1] : "";
		if (words[0].equals("join")) {
			String[] joining = rest.split(" +");
			Bukkit.players.put(joining[0], new Player(joining[0], Arrays.copyOfRange(joining, 1, joining.length)));
			return;
		}
		Player player = Bukkit.getPlayerExact(words[0].equals("quit") ? rest : words[0]);
		if (player == null) {
			System.out.println("Not online: " + line);
		} else if (words[0].equals("quit")) {
			Bukkit.pluginManager.callEvent(new PlayerQuitEvent(player));
			player.quit();
		} else if (!Bukkit.commandMap.dispatch(player, rest)) {
			player.sendMessage("Unknown command");
		}
	}
}
