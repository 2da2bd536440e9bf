/*
 * Holds the state that the commands, the parties and the quit listener share through the static
 * plugin field. On enable it loads the languages and registers the commands and the quit listener.
 */
package lorlevo.cp;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import lorlevo.cp.commands.Commands;
import lorlevo.cp.eventhandlers.onLeave;
import lorlevo.cp.language.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.crytec.api.devin.commands.CommandRegistrar;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

	public static Core plugin;

	public static Core getPlugin() {
		return plugin;
	}

	/**
	 * Maps each player's UUID to the one party they are in, and ChatParty updates it on every join
	 * and leave.
	 */
	public HashMap<UUID, ChatParty> players = Maps.newHashMap();
	public HashMap<UUID, ChatParty> invites = Maps.newHashMap();
	public ArrayList<Player> spyplayers = Lists.newArrayList();

	public CommandRegistrar rg = new CommandRegistrar(this);

	public void onLoad() {
		// Set in onLoad, so getPlugin already works by the time onEnable runs.
		plugin = this;
	}

	public void onEnable() {

		new Metrics(this);

		// languages
		new LanguageUtil();

		
		rg.registerCommands(new Commands());

		Bukkit.getPluginManager().registerEvents(new onLeave(), this);

	}
}
