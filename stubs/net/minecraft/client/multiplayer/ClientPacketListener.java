// Stand-in for Minecraft's ClientPacketListener: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.multiplayer;

/** The client's connection to a server; here only its identity matters. */
public class ClientPacketListener {
}
