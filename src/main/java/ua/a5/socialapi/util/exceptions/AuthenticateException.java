/*
 * Unchecked exception type with a no-message and a message constructor.
 */
package ua.a5.socialapi.util.exceptions;

public class AuthenticateException extends RuntimeException {

    public AuthenticateException() {
    }

    public AuthenticateException(String detailMessage) {
        super(detailMessage);
    }
}
