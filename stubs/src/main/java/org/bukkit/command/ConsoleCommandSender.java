// Stand-in for the Bukkit server API: only the members that the Economie parts call.
package org.bukkit.command;

public class ConsoleCommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
