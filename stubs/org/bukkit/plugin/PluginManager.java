// Stand-in for the Bukkit server API, which no registry serves.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/** Calls each registered @EventHandler method whose parameter takes this event. */
	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						// A failing handler throws here and stops the rest, whereas Bukkit logs
						// the error and keeps calling handlers.
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
					}
				}
			}
		}
	}
}
