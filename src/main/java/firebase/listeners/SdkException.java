/*
 * Unchecked exception carrying a message and, optionally, the underlying cause.
 */
package firebase.listeners;

public class SdkException extends RuntimeException
{
    public SdkException(String message)
    {
        super(message);
    }

    public SdkException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
