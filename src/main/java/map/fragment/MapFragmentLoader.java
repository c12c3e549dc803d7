/*
 * Creates a fragment's map delegate lazily, once a creator callback from LazyLoader and an
 * activity set through access$3000 both exist. Each of these two arrivals calls initialize, which
 * builds a delegate only while none exists and then drains the map requests queued in the
 * meantime. Until that happens, requestMap only queues listeners.
 */
package map.fragment;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import mapapi.MapCreator;
import mapapi.MapDelegate;

import availability.ServiceNotAvailableException;

import lifecycle.CreatorCallback;
import lifecycle.LazyLoader;
import lifecycle.ObjectWrapper;

import remote.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

final class MapFragmentLoader extends LazyLoader
{
    Activity activity;

    private final Fragment fragment;

    private final List pendingCallbacks = new ArrayList();

    protected CreatorCallback creatorCallback;

    MapFragmentLoader(Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final void onCreatorReady(CreatorCallback creatorCallback)
    {
        this.creatorCallback = creatorCallback;
        this.initialize();
    }

    public final void requestMap(OnMapReadyListener callback)
    {
        // With a delegate present, the request goes straight through; otherwise it waits in
        // pendingCallbacks.
        if (this.getDelegate() != null)
        {
            ((MapFragmentDelegate)
                    this.getDelegate()).getMapAsync(callback);
        } else
        {
            this.pendingCallbacks.add(callback);
        }
    }

    public final void initialize()
    {
        // A missing activity or creator callback defers the work to the other entry point, and an
        // existing delegate prevents a second one from being created.
        if(this.activity != null && this.creatorCallback != null && this.getDelegate() == null)
        {
            try
            {
                MapsInitializer.initialize(this.activity);
                java.util.Iterator iterator = null;
                MapDelegate simpleDelegate = MapCreator.create(this.activity, null).getMapDelegate(ObjectWrapper.wrap(this.activity));

                if(simpleDelegate != null)
                {
                    // The loop below casts getDelegate, so it depends on onDelegateCreated making
                    // the new delegate visible through getDelegate.
                    this.creatorCallback.onDelegateCreated(new MapFragmentDelegate(this.fragment, simpleDelegate));
                    // Hand every callback queued before the delegate existed to the new delegate.
                    for(iterator = this.pendingCallbacks.iterator(); iterator.hasNext(); ((MapFragmentDelegate)this.getDelegate()).getMapAsync((OnMapReadyListener)iterator.next()));
                    // Clearing the queue stops the same listeners from being sent again.
                    this.pendingCallbacks.clear();
                }
            }
            catch (RemoteException e)
            {
                throw new RuntimeRemoteException(e);
            }
            catch (ServiceNotAvailableException e)
            {
                // If the maps service is unavailable, initialization ends quietly and the queued
                // listeners stay pending.
                return;
            }
        }
    }

    static void access$3000(MapFragmentLoader loader, Activity activity)
    {
        loader.activity = activity;
        loader.initialize();
    }
}
