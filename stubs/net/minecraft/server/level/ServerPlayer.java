// Stand-in for Minecraft's ServerPlayer: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A player on the server side. */
public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final List<Component> messages = new ArrayList<>();
    private int containerCounter;

    private final String name;
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, UUID id) {
        this(level, id, "Player" + id.toString().substring(0, 8));
    }

    public ServerPlayer(ServerLevel level, UUID id, String name) {
        super(level);
        setUUID(id);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    /** The host's part: 0 for a plain player, 2 and up for operators. */
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level().getServer(), this, permissionLevel, false);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /** Opens the provider's menu; empty when it makes none. */
    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        AbstractContainerMenu menu = provider.createMenu(++containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /** The system messages this player has been sent. */
    public List<Component> receivedMessages() {
        return messages;
    }
}
