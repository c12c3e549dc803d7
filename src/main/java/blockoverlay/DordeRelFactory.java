package blockoverlay;

import app.control.BlockReason;

/**
 * Builds the overlay content for a blocked package and the reason it is blocked.
 */
public interface DordeRelFactory
{
    DordeRelInfo create(String packageName, BlockReason blockReason);
}
