// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.event;

public abstract class Event {
}
