/*
 * Runs on each integrated-server start and, for a demo level, builds the showcase exactly once.
 * onServerStarted decides whether the world is a demo, either from a request that DemoWorldCreator
 * queued under the level name or from a DemoWorldState file already on disk. It arms the state
 * with the module ids, and unless the state says it is already built, build lays the hub, the path
 * and one plot per module. It then runs each module, marks the state built and forces a backup.
 * Exhibits that throw are logged and skipped, so the count reported can be lower than the number
 * of plots.
 */
package za.co.weldedor.nerolandcore.demo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.registry.ModBlocks;

/**
 * Turns a freshly created demo level into the showcase, once, when its server first starts.
 * Dedicated servers are skipped.
 */
public final class DemoWorlds {

    /** The name the demo level is created with. */
    public static final String LEVEL_NAME = "Nero Mods Demo";

    /** The fixed seed of demo levels. */
    public static final String SEED = "4206461927";

    private DemoWorlds() {}

    public static void onServerStarted(MinecraftServer server) {
        // Demo requests only come from the client's Create World screen.
        if (server.isDedicatedServer()) return;
        try {
            // take is keyed by level name, so only the world DemoWorldCreator just named
            // LEVEL_NAME consumes the request.
            DemoPending.Request request = DemoPending.take(server.getWorldData().getLevelName());

            // Without a pending request, a demo state file already on disk still marks this
            // world as a demo whose build may not have finished.
            if (request == null && !markerOnDisk(server)) return;

            // The modules are resolved before being stored, so the state keeps the ids of the
            // modules that DemoRegistry.resolve returned. begin is ignored once the state is
            // armed, so a reopened demo keeps its original modules.
            DemoWorldState state = DemoWorldState.get(server);
            if (request != null) {
                state.begin(DemoRegistry.resolve(request.moduleIds()).stream().map(DemoModule::modId).toList());
            }
            // built guards the one-time build; an ordinary world that reached here without a
            // request and with a file whose demo flag is false stops here too.
            if (!state.isDemo() || state.isBuilt()) return;

            int built = build(server, state.modules());
            // Marked built even when some exhibits failed, so a restart does not rebuild over the
            // existing blocks.
            state.markBuilt();
            DemoWorldState.backupNow(server, state);
            WeldedorCoreCommon.LOGGER.info("[Weldedor Core] Demo world built: {} exhibit(s).", built);
        } catch (RuntimeException error) {
            WeldedorCoreCommon.LOGGER.error("[Weldedor Core] The demo world could not be built.", error);
        }
    }

    /**
     * Whether {@link DemoWorldState} already has a file on disk for this level, either in the
     * overworld's data folder, in the dimensions folder, or as a backup.
     */
    private static boolean markerOnDisk(MinecraftServer server) {
        // With the ID "nerolandcore:demo", the names checked are "nerolandcore/demo.dat" and the
        // backup "nerolandcore_demo_backup.dat".
        Path root = server.getWorldPath(LevelResource.ROOT);
        Path storage = DimensionType.getStorageFolder(Level.OVERWORLD, root);
        String stem = DemoWorldState.ID.getNamespace() + "/" + DemoWorldState.ID.getPath() + ".dat";
        String backup = DemoWorldState.ID.toString().replace(':', '_').replace('/', '_') + "_backup.dat";
        return Files.isRegularFile(storage.resolve("data").resolve(stem))
                || Files.isRegularFile(root.resolve("dimensions").resolve("minecraft").resolve("overworld")
                .resolve("data").resolve(stem))
                || Files.isRegularFile(storage.resolve("data").resolve(backup));
    }

    /** Returns how many exhibits actually finished building. */
    private static int build(MinecraftServer server, List<String> moduleIds) {
        ServerLevel level = server.overworld();
        List<DemoModule> modules = DemoRegistry.resolve(moduleIds);
        // Plots and modules are paired by index below, so this relies on layout returning one plot
        // per module in the same order.
        List<DemoLayout.Plot> plots = DemoRegistry.layout(modules);

        BlockPos spawn = new BlockPos(0, 65, 0);
        buildHub(level, plots.size());
        buildPath(level, plots);
        // A yaw of -90 faces +X, down the path toward the plots.
        level.setRespawnData(LevelData.RespawnData.of(Level.OVERWORLD, spawn, -90.0F, 0F));

        int finished = 0;
        for (int i = 0; i < plots.size(); i++) {
            DemoLayout.Plot plot = plots.get(i);
            DemoModule module = modules.get(i);
            // The floor and guide are placed before the module runs, so they stay even if that
            // module throws.
            buildPlotFloor(level, plot);

            DemoBuildContext ctx = new DemoBuildContext(
                    level, new BlockPos(plot.minX(), DemoLayout.FLOOR_Y, plot.minZ()), module.footprint(), spawn);
            List<Component> lines = new ArrayList<>();
            lines.add(module.displayName().copy().withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
            List<Component> guide = module.guide();
            if (guide != null) lines.addAll(guide);
            // The guide sits on the path's centre line, three blocks before the plot's near edge.
            ctx.guide(new BlockPos(plot.minX() - 3, 68, 0), lines);

            try {
                module.build(ctx);
                finished++;
            } catch (RuntimeException error) {
                // One broken exhibit must not take the others with it.
                WeldedorCoreCommon.LOGGER.error("[Weldedor Core] Demo module '{}' failed to build.", module.modId(), error);
            }
        }

        // Start the demo at a clear noon.
        CommandSourceStack source = server.createCommandSourceStack().withSuppressedOutput();
        // Output is suppressed so these commands print nothing to chat.
        server.getCommands().performPrefixedCommand(source, "time set noon");
        server.getCommands().performPrefixedCommand(source, "weather clear");

        return finished;
    }

    /** The spawn hub: a quartz square with a deepslate rim, corner pillars and labels. */
    private static void buildHub(ServerLevel level, int exhibits) {
        int r = DemoLayout.HUB_RADIUS;
        int y = DemoLayout.FLOOR_Y;
        BlockState floor = Blocks.SMOOTH_QUARTZ.defaultBlockState();
        BlockState rim = Blocks.POLISHED_DEEPSLATE.defaultBlockState();
        // Bounds are inclusive, so a radius of 8 lays a 17 × 17 square whose outermost ring is
        // rim.
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                boolean edge = Math.abs(x) == r || Math.abs(z) == r;
                level.setBlockAndUpdate(new BlockPos(x, y, z), edge ? rim : floor);
            }
        }
        // Lantern-topped pillars at the four corners.
        for (int sx = -1; sx <= 1; sx += 2) {
            // sx and sz take only -1 and 1, giving the four corners; each pillar is two alloy
            // blocks with a lantern on top, standing on the rim.
            for (int sz = -1; sz <= 1; sz += 2) {
                BlockPos base = new BlockPos(sx * r, y + 1, sz * r);
                level.setBlockAndUpdate(base, ModBlocks.NERO_ALLOY_BLOCK.get().defaultBlockState());
                level.setBlockAndUpdate(base.above(), ModBlocks.NERO_ALLOY_BLOCK.get().defaultBlockState());
                level.setBlockAndUpdate(base.above(2), Blocks.SEA_LANTERN.defaultBlockState());
            }
        }
        // The three labels sit at the same spot, stacked 0.3 apart downward; the .5 offsets centre
        // them on a block.
        DemoBuildContext.label(level, new Vec3(4.5, y + 3, 0.5),
                Component.translatable("demo.nerolandcore.hub.title").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD));
        DemoBuildContext.label(level, new Vec3(4.5, y + 2.7, 0.5),
                Component.translatable("demo.nerolandcore.hub.walk"));
        DemoBuildContext.label(level, new Vec3(4.5, y + 2.4, 0.5),
                Component.translatable("demo.nerolandcore.hub.count", exhibits));
    }

    private static void buildPath(ServerLevel level, List<DemoLayout.Plot> plots) {
        // The path runs along +X from x = 9 to the layout's end, PATH_HALF_WIDTH blocks either
        // side of z = 0.
        int end = DemoLayout.pathEndX(plots);
        BlockState stone = Blocks.POLISHED_ANDESITE.defaultBlockState();
        for (int x = 9; x <= end; x++) {
            for (int z = -DemoLayout.PATH_HALF_WIDTH; z <= DemoLayout.PATH_HALF_WIDTH; z++) {
                level.setBlockAndUpdate(new BlockPos(x, DemoLayout.FLOOR_Y, z), stone);
            }
        }
    }

    private static void buildPlotFloor(ServerLevel level, DemoLayout.Plot plot) {
        BlockState floor = Blocks.SMOOTH_STONE.defaultBlockState();
        BlockState rim = Blocks.STONE_BRICKS.defaultBlockState();
        for (int x = plot.minX(); x <= plot.maxX(); x++) {
            for (int z = plot.minZ(); z <= plot.maxZ(); z++) {
                // Bounds are inclusive; any block on the plot's outer ring becomes rim.
                boolean edge = x == plot.minX() || x == plot.maxX() || z == plot.minZ() || z == plot.maxZ();
                level.setBlockAndUpdate(new BlockPos(x, DemoLayout.FLOOR_Y, z), edge ? rim : floor);
            }
        }
    }
}
