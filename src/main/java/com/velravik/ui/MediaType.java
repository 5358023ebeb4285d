/*
 * Kinds of media a Media can be; only IMAGE exists so far.
 */
package com.velravik.ui;

public enum MediaType {
    IMAGE
}
