package com.webtrends.mobile.analytics;

/**
 * Stand-in for the Webtrends SDK's exception for a parameter it refuses.
 */
public class IllegalWebtrendsParameterValueException extends Exception {

    public IllegalWebtrendsParameterValueException(String message) {
        super(message);
    }
}
