/*
 * Cleans up after a quitting player by taking them out of their party, dropping any pending invite
 * and removing them from the spy list.
 */
package lorlevo.cp.eventhandlers;

import lorlevo.cp.Core;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class onLeave implements Listener {
	
	@EventHandler
    public void onLeaveEvent(PlayerQuitEvent e) {
            if (Core.getPlugin().players.containsKey(e.getPlayer().getUniqueId())) {
                    // removeMember also drops the UUID from players and re-maps the remaining
                    // members, so the party stays consistent for those still online.
                    Core.getPlugin().players.get(e.getPlayer().getUniqueId()).removeMember(e.getPlayer());
                    Core.getPlugin().players.remove(e.getPlayer().getUniqueId());
            }
            // Discards any pending invite and spy status so they do not stay around after the player
            // quits.
            if (Core.getPlugin().invites.containsKey(e.getPlayer().getUniqueId())) {
            	Core.getPlugin().invites.remove(e.getPlayer().getUniqueId());
            }
            Core.getPlugin().spyplayers.remove(e.getPlayer());
    }

}
