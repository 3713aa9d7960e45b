// Stand-in for the Bukkit API: a block that is about to fade or melt.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockFadeEvent {

    private final Block block;
    private boolean cancelled;

    public BlockFadeEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
