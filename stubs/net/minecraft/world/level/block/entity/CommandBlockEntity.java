// Stand-in for Minecraft's CommandBlockEntity: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A command block's data: its command. */
public class CommandBlockEntity extends BlockEntity {
    public static final BlockEntityType<CommandBlockEntity> TYPE = new BlockEntityType<>(CommandBlockEntity::new, Set.of(Blocks.COMMAND_BLOCK));

    private final Commands commandBlock = new Commands();

    public CommandBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    public Commands getCommandBlock() {
        return commandBlock;
    }

    /** The command a command block runs. */
    public static final class Commands {
        private String command = "";
        private boolean trackOutput = true;

        public String getCommand() {
            return command;
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public boolean isTrackOutput() {
            return trackOutput;
        }

        public void setTrackOutput(boolean trackOutput) {
            this.trackOutput = trackOutput;
        }
    }
}
