package blockoverlay;

import app.control.BlockReason;

/**
 * Builds the overlay content for a blocked package and the reason it is blocked.
 */
public interface BlockOverlayFactory
{
    BlockOverlayInfo create(String packageName, BlockReason blockReason);
}
