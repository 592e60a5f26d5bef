// Replacement for Fast Android Networking, which no registry here serves: called members only.
package com.androidnetworking.common;

public enum Priority {
    LOW
}
