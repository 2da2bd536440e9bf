// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.plugin.java;

import java.io.File;

public abstract class JavaPlugin {

	private File dataFolder;

	/** Called by the host before onLoad, with the folder it gives the plug-in. */
	public final void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}
}
