package za.co.weldedor.nerolandcore.demo;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * The toolbox a module's {@link DemoModule#build(DemoBuildContext) build} works with: block
 * placement relative to the plot origin, floating labels, guides and travel pads.
 */
public final class DemoBuildContext {
    /** Maximum guide lines; further lines are dropped. */
    public static final int MAX_GUIDE_LINES = 6;
    /** Vertical spacing (blocks) between stacked guide lines. */
    public static final double LINE_SPACING = 0.3;

    /** How far below the label position the invisible stand is spawned so its name renders there. */
    private static final double NAME_OFFSET = 1.975 + 0.5;

    private final ServerLevel level;
    private final BlockPos origin;
    private final DemoFootprint footprint;
    private final BlockPos hubSpawn;

    /**
     * Immutable copies, so a caller reusing a mutable position afterwards cannot move the plot or
     * the hub spawn.
     */
    public DemoBuildContext(ServerLevel level, BlockPos origin, DemoFootprint footprint, BlockPos hubSpawn) {
        this.level = level;
        this.origin = origin.immutable();
        this.footprint = footprint;
        this.hubSpawn = hubSpawn.immutable();
    }

    public ServerLevel level() {
        return level;
    }

    public MinecraftServer server() {
        return level.getServer();
    }

    /** The plot's origin; {@link #at} offsets are relative to it. */
    public BlockPos origin() {
        return origin;
    }

    public DemoFootprint footprint() {
        return footprint;
    }

    /** The spawn that return pads lead back to. */
    public BlockPos hubSpawn() {
        return hubSpawn;
    }

    /** The origin offset by {@code dx}, {@code dy}, {@code dz}. */
    public BlockPos at(int dx, int dy, int dz) {
        return origin.offset(dx, dy, dz);
    }

    public void set(BlockPos pos, BlockState state) {
        // setBlockAndUpdate notifies neighbours and sends the change to clients.
        level.setBlockAndUpdate(pos, state);
    }

    /** One floating name at the bottom centre of {@code pos}. */
    public void label(BlockPos pos, Component text) {
        label(level, Vec3.atBottomCenterOf(pos), text);
    }

    /**
     * A column of floating labels, starting at the bottom centre of {@code top} and stepping down
     * by {@link #LINE_SPACING} per line.
     *
     * @param top where the first line floats
     * @param lines up to {@link #MAX_GUIDE_LINES} lines; more are dropped, null lines are skipped
     */
    public void guide(ServerLevel in, BlockPos top, List<Component> lines) {
        if (lines == null) {
            return;
        }
        // Example: with top at y 70 the lines float at 70, 69.7, 69.4 and so on, down to 68.5 for
        // the sixth.
        Vec3 at = Vec3.atBottomCenterOf(top);
        // The cap counts list entries, so null lines still use up one of the six slots and leave a
        // gap in the column.
        int count = Math.min(lines.size(), MAX_GUIDE_LINES);
        for (int i = 0; i < count; i++) {
            Component line = lines.get(i);
            if (line != null) {
                label(in, at.add(0, -LINE_SPACING * i, 0), line);
            }
        }
    }

    public void guide(BlockPos top, List<Component> lines) {
        guide(level, top, lines);
    }

    /**
     * A pressure plate over a command block that teleports the nearest player within 3 blocks to
     * {@code destination} in {@code dimension}.
     *
     * @param plate the pressure plate the player steps on
     * @param dimension where the teleport lands
     */
    public void travelPad(ServerLevel in, BlockPos plate, ResourceKey<Level> dimension, Vec3 destination,
            float yaw, float pitch) {
        // Locale.ROOT always writes '.' as the decimal separator, so the coordinates parse in any
        // default locale. Example: (10.5, 64, -3.25) with yaw -90 gives "tp @s 10.50 64.00 -3.25
        // -90.0 0.0".
        String command = String.format(Locale.ROOT,
                "execute as @p[distance=..3] in %s run tp @s %.2f %.2f %.2f %.1f %.1f",
                dimension.identifier(), destination.x, destination.y, destination.z, yaw, pitch);
        BlockPos below = plate.below();
        // The command block goes in first because its block entity only exists once the block is
        // placed. The plate goes on last, resting on top of it.
        in.setBlockAndUpdate(below, Blocks.COMMAND_BLOCK.defaultBlockState());
        // When no command block entity is found, the plate is still placed but it carries no
        // command.
        if (in.getBlockEntity(below) instanceof CommandBlockEntity block) {
            block.getCommandBlock().setCommand(command);
            block.getCommandBlock().setTrackOutput(false);
            // Marks the block entity changed so the command is saved with the chunk.
            block.setChanged();
        }
        in.setBlockAndUpdate(plate, Blocks.POLISHED_BLACKSTONE_PRESSURE_PLATE.defaultBlockState());
    }

    public void travelPad(BlockPos plate, ResourceKey<Level> dimension, Vec3 destination, float yaw, float pitch) {
        travelPad(level, plate, dimension, destination, yaw, pitch);
    }

    /** Pad back to the hub spawn in the overworld, arriving at yaw -90. */
    public void returnPad(ServerLevel in, BlockPos plate) {
        // Lands at the centre of the hub spawn block, x + 0.5 and z + 0.5, facing yaw -90.
        travelPad(in, plate, Level.OVERWORLD, Vec3.atBottomCenterOf(hubSpawn), -90.0F, 0.0F);
    }

    /**
     * One floating name at {@code at}: an invisible, gravity-free, invulnerable armor stand with a
     * visible custom name.
     */
    public static void label(ServerLevel in, Vec3 at, Component text) {
        // The stand is spawned NAME_OFFSET (2.475) lower so its name renders at at.y. Example:
        // at.y 67 puts the stand at 64.525.
        ArmorStand stand = new ArmorStand(in, at.x, at.y - NAME_OFFSET, at.z);
        stand.setCustomName(text);
        stand.setCustomNameVisible(true);
        stand.setInvisible(true);
        stand.setNoGravity(true);
        // No gravity and invulnerable, so the label stays where it is put and cannot be destroyed
        // by damage.
        stand.setPermanentlyInvulnerable(true);
        in.addFreshEntity(stand);
    }
}
