package firebase.listeners;

/**
 * Callback with one method for delivered data and one for errors.
 */
public interface DataListener
{
    void onData(DataSnapshot data);

    void onError(com.google.firebase.database.a_2 error);
}
