/*
 * Adapts ValueEventListener to two shorter callbacks: the default onDataChange forwards each
 * snapshot to onData, and onCancelled forwards the error to onError, so implementers write only
 * those two.
 */
package firebase.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public interface DataListener extends ValueEventListener
{
    void onData(DataSnapshot data);

    void onError(DatabaseError error);

    @Override
    default void onDataChange(DataSnapshot snapshot)
    {
        onData(snapshot);
    }

    @Override
    default void onCancelled(DatabaseError error)
    {
        onError(error);
    }
}
