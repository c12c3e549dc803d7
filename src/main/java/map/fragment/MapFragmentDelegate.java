/*
 * Bridges a fragment's lifecycle to a remote MapDelegate: each lifecycle callback forwards to the
 * delegate, and any RemoteException is rethrown as the unchecked RuntimeRemoteException. Callbacks
 * that carry state copy the caller's Bundle into a fresh Bundle, let the delegate read and write
 * that copy, and then copy it back, so the delegate never holds the caller's Bundle. onCreate also
 * injects the map options stored in the fragment arguments. getMapAsync lets callers obtain the
 * map once it is ready.
 */
package map.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mapapi.BundleHelper;
import mapapi.MapDelegate;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMapOptions;

import remote.RuntimeRemoteException;

import lifecycle.LifecycleDelegate;
import lifecycle.ObjectWrapper;
import lifecycle.WrappedView;

final class MapFragmentDelegate implements LifecycleDelegate
{
    private final Fragment fragment;
    private final MapDelegate delegate;

    /**
     * Both arguments are required; Preconditions.checkNotNull throws on null, checking the
     * delegate first.
     */
    public MapFragmentDelegate(Fragment fragment, MapDelegate delegate)
    {
        this.delegate = (MapDelegate) Preconditions.checkNotNull(delegate);
        this.fragment = (Fragment)Preconditions.checkNotNull(fragment);
    }

    @Override
    public final void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        // Reads the options stored under MapOptions in attrs, so attrs must be non-null.
        GoogleMapOptions options = attrs.getParcelable("MapOptions");

        try {
            Bundle e = new Bundle();
            BundleHelper.copy(savedInstanceState, e);
            this.delegate.onInflate(ObjectWrapper.wrap(activity), options, e);
            // Copying back after the call keeps any state the delegate wrote into its copy.
            BundleHelper.copy(e, savedInstanceState);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WrappedView wrappedView;
        try {
            Bundle bundle = new Bundle();
            BundleHelper.copy(savedInstanceState, bundle);
            // Relax the thread policy while the remote delegate builds its view.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            // permitAll is layered onto the current policy through the builder, and the finally
            // block restores the saved policy even if view creation throws.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
            try {
                wrappedView = delegate.onCreateView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), bundle);
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            BundleHelper.copy(bundle, savedInstanceState);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // The delegate returns a wrapped object; unwrapping and casting it yields the View handed
        // to the fragment.
        return (View) ObjectWrapper.unwrap(wrappedView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            Bundle bundle = new Bundle();
            BundleHelper.copy(savedInstanceState, bundle);
            Bundle arguments = this.fragment.getArguments();
            // Options from the fragment arguments are added to the state bundle under MapOptions,
            // so the delegate sees them during creation; without those arguments the bundle holds
            // only the saved state.
            if(arguments != null && arguments.containsKey("MapOptions")) {
                BundleHelper.putParcelable(bundle, "MapOptions", arguments.getParcelable("MapOptions"));
            }

            delegate.onCreate(bundle);
            BundleHelper.copy(bundle, savedInstanceState);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume()
    {
        try
        {
            // Lifecycle calls without state are forwarded directly; the same wrap-and-rethrow
            // shape repeats through onLowMemory.
            delegate.onResume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onPause()
    {
        try {
            delegate.onPause();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart()
    {
        try {
            delegate.onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop()
    {
        try {
            delegate.onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroyView()
    {
        try {
            delegate.onDestroyView();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy()
    {
        try {
            delegate.onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory()
    {
        try {
            delegate.onLowMemory();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        try
        {
            Bundle bundle = new Bundle();
            BundleHelper.copy(savedInstanceState, bundle);
            // Uses the same copy-in, call, copy-back order as the other state callbacks, so what
            // the delegate saves ends up in the fragment's outgoing Bundle.
            delegate.onSaveInstanceState(bundle);
            BundleHelper.copy(bundle, savedInstanceState);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void getMapAsync(OnMapReadyListener callback)
    {
        try
        {
            // The listener is wrapped in a MapReadyAdapter together with this delegate before
            // going to the remote side.
            delegate.getMapAsync(new MapReadyAdapter(this, callback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
