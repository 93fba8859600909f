// Stand-in for Minecraft's GameRules: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** A world's game rule values; unset rules read their default. */
public class GameRules {
    public static final GameRule<Boolean> ADVANCE_TIME = new GameRule<>("advance_time", true);
    public static final GameRule<Boolean> ADVANCE_WEATHER = new GameRule<>("advance_weather", true);
    public static final GameRule<Boolean> SPAWN_MOBS = new GameRule<>("spawn_mobs", true);
    public static final GameRule<Boolean> SPAWN_MONSTERS = new GameRule<>("spawn_monsters", true);
    public static final GameRule<Boolean> SPAWN_PHANTOMS = new GameRule<>("spawn_phantoms", true);
    public static final GameRule<Boolean> SPAWN_PATROLS = new GameRule<>("spawn_patrols", true);
    public static final GameRule<Boolean> SPAWN_WANDERING_TRADERS = new GameRule<>("spawn_wandering_traders", true);
    public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>("mob_griefing", true);
    public static final GameRule<Boolean> KEEP_INVENTORY = new GameRule<>("keep_inventory", false);
    public static final GameRule<Integer> RESPAWN_RADIUS = new GameRule<>("respawn_radius", 10);
    public static final GameRule<Boolean> COMMAND_BLOCK_OUTPUT = new GameRule<>("command_block_output", true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    /**
     * The server argument is ignored here, so setting a rule runs no change callback and tells no
     * client, unlike Minecraft, which uses the server to react to the new value.
     */
    public <T> void set(GameRule<T> rule, T value, @Nullable MinecraftServer server) {
        values.put(rule, value);
    }

    public GameRules copy() {
        GameRules copy = new GameRules();
        copy.values.putAll(values);
        return copy;
    }
}
