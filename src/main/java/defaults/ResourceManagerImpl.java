package defaults;

import com.jalvivex.mobivement.R;

import resources.ResourceManager;

/**
 * The app's own default resources.
 */
public class ResourceManagerImpl implements ResourceManager {

    @Override
    public int getDefaultIconResId() {
        return R.drawable.ic_default;
    }
}
