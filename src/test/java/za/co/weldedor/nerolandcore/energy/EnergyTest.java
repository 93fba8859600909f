/*
 * Checks the item energy lookup's provider chain and EnergyRate's sliding 20-tick average.
 * ItemEnergyLookup holds its providers statically, so clear() empties it after each test.
 */
package za.co.weldedor.nerolandcore.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnergyTest {
    private static final Item CELL = new Item(new Item.Properties());

    /**
     * A plain buffer: insert is capped by free space and extract by the stored amount. A simulated
     * call reports the amount without changing it.
     */
    private static NeroEnergyStorage buffer(long capacity) {
        return new NeroEnergyStorage() {
            private long amount;

            @Override public long getAmount() { return amount; }
            @Override public long getCapacity() { return capacity; }
            @Override public long insert(long n, boolean simulate) {
                long taken = Math.min(n, capacity - amount);
                if (!simulate) amount += taken;
                return taken;
            }
            @Override public long extract(long n, boolean simulate) {
                long given = Math.min(n, amount);
                if (!simulate) amount -= given;
                return given;
            }
        };
    }

    @AfterEach
    void clear() {
        ItemEnergyLookup.clearForTests();
    }

    @Test
    void lookupFindsTheBufferAStackHolds() {
        NeroEnergyStorage cell = buffer(1000);
        // The provider answers only for CELL, so other items and the empty stack get null.
        ItemEnergyLookup.register(stack -> stack.getItem() == CELL ? cell : null);

        assertSame(cell, ItemEnergyLookup.find(new ItemStack(CELL)));
        assertNull(ItemEnergyLookup.find(new ItemStack(new Item(new Item.Properties()))));
        assertNull(ItemEnergyLookup.find(ItemStack.EMPTY));
    }

    @Test
    void aFailingProviderIsSkippedAndTheNextAnswers() {
        NeroEnergyStorage cell = buffer(10);
        int[] calls = {0};
        // Counts calls. The same broken provider registered twice is asked once, and its exception
        // is passed over, leaving the third provider to answer.
        ItemEnergyProvider broken = stack -> {
            calls[0]++;
            throw new IllegalStateException("broken");
        };
        ItemEnergyLookup.register(broken);
        ItemEnergyLookup.register(broken);
        ItemEnergyLookup.register(stack -> cell);

        assertSame(cell, ItemEnergyLookup.find(new ItemStack(CELL)));
        assertEquals(1, calls[0], "a provider registered twice is asked once");
    }

    @Test
    void rateAveragesTheLastTwentyTicks() {
        // Ticks 100 to 119 record 20 each, and tick 119 gets a second 20, making 40; the -50
        // leaves it at 40. The average is (19 x 20 + 40) / 20 = 21. At 138 only tick 119's 40 is
        // still in the window, giving 40 / 20 = 2, and at 139 nothing is.
        EnergyRate rate = new EnergyRate();
        for (long tick = 100; tick < 120; tick++) rate.record(tick, 20);
        rate.record(119, 20);
        rate.record(119, -50);

        assertEquals(21.0, rate.perTick(119));
        assertEquals(2.0, rate.perTick(138), "only tick 119 is still inside the window");
        assertEquals(0.0, rate.perTick(139));
        // Tick 139 is 20 ticks after 119 and reuses its slot, which is reset to 5, giving 5 / 20 =
        // 0.25.
        rate.record(139, 5);
        assertEquals(0.25, rate.perTick(139), "the slot of tick 119 is reset, not added to");
    }
}
