// Replacement for Fast Android Networking, which no registry here serves: called members only.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
