/*
 * IntentException that also keeps an integer error code beside the message and Intent it passes to
 * its parent.
 */
package app.availability;

import android.content.Intent;

public class ProviderRepairableException extends IntentException {
    private final int errorCode;

    public ProviderRepairableException(int code, String message, Intent intent) {
        super(message, intent);
        this.errorCode = code;
    }

}
