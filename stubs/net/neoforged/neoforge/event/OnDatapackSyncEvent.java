// Stand-in for NeoForge's OnDatapackSyncEvent: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.event;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.Event;

/** Posted when data packs are sent to a joining player; listeners pick the recipe types sent along. */
public class OnDatapackSyncEvent extends Event {
    private final ServerPlayer player;
    private final Set<RecipeType<?>> sentRecipes = new LinkedHashSet<>();

    public OnDatapackSyncEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void sendRecipes(RecipeType<?>... types) {
        sentRecipes.addAll(List.of(types));
    }

    public Set<RecipeType<?>> getSentRecipes() {
        return sentRecipes;
    }
}
