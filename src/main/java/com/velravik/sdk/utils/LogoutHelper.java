/*
 * Declares an empty class that has no members or behavior.
 */
package com.velravik.sdk.utils;

public class LogoutHelper {}
