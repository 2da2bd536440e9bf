// Stand-in for the bStats statistics class that the plug-in keeps in its own package. The bStats
// client needs a service id that this plug-in never had and a server that can't be reached here,
// so this sends nothing.
package lorlevo.cp;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}
}
