/*
 * Tests ClaimChecks, a static registry of claim providers that answers whether a block is
 * protected and whether a player may interact with it. With no provider registered every
 * interaction is allowed. A registered provider's answers decide the result, and a provider that
 * throws counts as protecting the block and denying the player. Registrations are static, so
 * clearForTests runs after each test to keep providers from carrying over into the next one.
 */
package za.co.weldedor.nerolandcore.protection;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClaimChecksTest {
    private final ServerLevel level = new MinecraftServer(Path.of("unused")).overworld();
    private final ServerPlayer owner = new ServerPlayer(level, UUID.randomUUID());
    private final ServerPlayer stranger = new ServerPlayer(level, UUID.randomUUID());
    private final BlockPos claimed = new BlockPos(10, 64, 10);

    @AfterEach
    void clear() {
        ClaimChecks.clearForTests();
    }

    @Test
    void aClaimProtectsItsBlocksFromStrangersOnly() {
        // Asked before anything is registered, so an empty registry answers true.
        assertTrue(ClaimChecks.mayInteract(stranger, level, claimed), "no provider allows everything");
        ClaimChecks.register(new ClaimCheck() {
            @Override
            public boolean isProtected(ServerLevel in, BlockPos pos) {
                return pos.equals(claimed);
            }

            @Override
            public boolean mayInteract(ServerPlayer player, ServerLevel in, BlockPos pos) {
                // Only the single claimed position is restricted, and there only the owner
                // instance, compared by identity, may act.
                return !pos.equals(claimed) || player == owner;
            }
        });

        assertTrue(ClaimChecks.isProtected(level, claimed));
        // The block above the claim is not protected, so protection is per position, not per area.
        assertFalse(ClaimChecks.isProtected(level, claimed.above()));
        assertTrue(ClaimChecks.mayInteract(owner, level, claimed));
        assertFalse(ClaimChecks.mayInteract(stranger, level, claimed));
    }

    @Test
    void aFailingCheckProtectsAndDenies() {
        ClaimChecks.register(new ClaimCheck() {
            @Override
            public boolean isProtected(ServerLevel in, BlockPos pos) {
                throw new IllegalStateException("claims offline");
            }

            @Override
            public boolean mayInteract(ServerPlayer player, ServerLevel in, BlockPos pos) {
                throw new IllegalStateException("claims offline");
            }
        });

        // Both methods of the check throw, yet ClaimChecks reports the block protected and denies
        // even the owner, so an error counts as a refusal rather than a permission.
        assertTrue(ClaimChecks.isProtected(level, claimed));
        assertFalse(ClaimChecks.mayInteract(owner, level, claimed));
    }
}
