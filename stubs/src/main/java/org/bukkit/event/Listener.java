// Stand-in for the Bukkit server API: only the members that the Economie parts call.
package org.bukkit.event;

public interface Listener {
}
