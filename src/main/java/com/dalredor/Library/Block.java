package com.dalredor.Library;

// Generic object that can be submitted to asynchronous processing via a callback.
public class Block<T> {

    // Callback method that can be overridden by a subclass to perform processing for this task.
    protected void onComplete(T result) {
    }
}
